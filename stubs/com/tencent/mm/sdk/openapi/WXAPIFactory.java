package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (not the vendor's code). Its IWXAPI plays the WeChat
 * client: by default WeChat is not installed and nothing is paid. Once a test installs it, a PayReq
 * starts the app's wxapi.WXPayEntryActivity with the answer that handleIntent turns into a PayResp.
 */
public class WXAPIFactory {
	/** The support level of a WeChat client that can pay. */
	private static final int PAY_SUPPORTED_API = 570425345;
	private static final String EXTRA_COMMAND = "wxapi_stub_command_type";
	private static final String EXTRA_ERR_CODE = "wxapi_stub_err_code";
	private static final String EXTRA_PREPAY_ID = "wxapi_stub_prepay_id";

	private static volatile boolean weChatInstalled = false;
	private static volatile int payAnswer = -2;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context, appId);
	}

	/** Test hook: whether WeChat is installed (default false). */
	public static void setWeChatInstalled(boolean installed) {
		weChatInstalled = installed;
	}

	/** Test hook: the errCode WeChat answers a payment with (default -2, cancelled; 0 paid). */
	public static void setPayAnswer(int errCode) {
		payAnswer = errCode;
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;
		private String appId;

		StandInApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public int getWXAppSupportAPI() {
			return weChatInstalled ? PAY_SUPPORTED_API : 0;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return weChatInstalled;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!weChatInstalled || !(req instanceof PayReq)) {
				return false;
			}
			PayReq pay = (PayReq) req;
			boolean hasPrepayId = pay.prepayId != null && pay.prepayId.length() > 0;
			String pkg = context.getPackageName();
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX);
			intent.putExtra(EXTRA_ERR_CODE, hasPrepayId ? payAnswer : -1);
			intent.putExtra(EXTRA_PREPAY_ID, pay.prepayId);
			try {
				context.startActivity(intent);
				return true;
			} catch (ActivityNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			PayResp resp = new PayResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
			if (handler != null) {
				handler.onResp(resp);
			}
			return true;
		}
	}
}
