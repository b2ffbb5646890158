/*
 * Runs an Alipay PayTask off the main thread, since pay blocks until the payment ends. The outcome
 * goes out as an empty message whose what is 1, 2 or 3, sent to the handler from the last
 * getInstance call. Each getInstance call replaces the stored activity and handler. pay copies
 * them into locals first, so a later getInstance does not redirect a payment already running.
 */
package com.pelvania.gz.utils.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付管理：在子线程中调用支付宝支付，结果通过handler返回
 * 1 支付成功，2 支付失败，3 支付结果确认中
 */
public class AliPayServiceManager {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_CONFIRMING = 3;

	private Activity activity = null;
	private Handler handler = null;
	// 单例模式
	private static AliPayServiceManager instance = null;

	private AliPayServiceManager() {
	}

	/**
	 * 单例模式获得AliPayServiceManager对象，并记下本次支付的界面和结果处理
	 */
	public static AliPayServiceManager getInstance(Activity activity, Handler handler) {
		if (instance == null) {
			instance = new AliPayServiceManager();
		}
		instance.activity = activity;
		instance.handler = handler;
		return instance;
	}

	/**
	 * 调用支付宝进行支付
	 * @param payInfo 服务器返回的支付宝订单信息
	 */
	public void pay(final String payInfo) {
		// Taken before the thread starts, so this payment keeps its own activity and handler.
		final Activity payActivity = activity;
		final Handler resultHandler = handler;
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(payActivity).pay(payInfo);
				resultHandler.sendEmptyMessage(getResultCode(getResultStatus(result)));
			}
		}.start();
	}

	/**
	 * 从支付结果 resultStatus={9000};memo={...};result={...} 中取出resultStatus
	 */
	private static String getResultStatus(String result) {
		// Example: "resultStatus={9000};memo={};result={...}" splits at ';'. The first item starts
		// with "resultStatus=", and removing the braces leaves "9000".
		if (result != null) {
			for (String item : result.split(";")) {
				if (item.startsWith("resultStatus=")) {
					return item.substring("resultStatus=".length()).replace("{", "").replace("}", "");
				}
			}
		}
		// A null result or no resultStatus item gives null, which getResultCode turns into
		// PAY_FAILED.
		return null;
	}

	private static int getResultCode(String resultStatus) {
		// Only "9000" is success and "8000" is confirming; anything else, including null, is a
		// failure.
		if (TextUtils.equals(resultStatus, "9000")) {
			return PAY_SUCCESS;
		} else if (TextUtils.equals(resultStatus, "8000")) {
			return PAY_CONFIRMING;
		}
		return PAY_FAILED;
	}
}
