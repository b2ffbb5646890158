/*
 * Receives WeChat's callbacks: handleIntent sends each incoming intent to onReq or onResp on this
 * activity. For a pay response it sets SqzpVipDetailFragment's static isWeiPay flag and
 * weiPaySuccess. Every response then finishes the activity. An intent the API cannot handle also
 * finishes it at once.
 */
package com.pelvania.gz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvania.gz.fragments.main.sqzp.SqzpVipDetailFragment;
import com.pelvania.gz.utils.pay.weipay.WeiPayManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：记下支付结果后关闭，由SqzpVipDetailFragment在onResume中显示结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WeiPayManager.appid);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current when an existing instance receives a new intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			SqzpVipDetailFragment.isWeiPay = true;
			// errCode 0 is success; any nonzero code, such as a cancel, is stored as failure.
			SqzpVipDetailFragment.weiPaySuccess = resp.errCode == 0;
		}
		finish();
	}
}
