package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (not the vendor's code). It plays the cashier without
 * paying: every order is cancelled by the user unless a test sets another answer.
 */
public class PayTask {
	private static volatile String answer = null;

	public PayTask(Activity activity) {
	}

	/** Test hook: the resultStatus the next payments answer ("9000" paid, "8000" pending, ...); null resets to "6001", cancelled. */
	public static void setAnswer(String resultStatus) {
		answer = resultStatus;
	}

	public String pay(String orderInfo) {
		String status;
		String memo;
		if (orderInfo == null || orderInfo.length() == 0) {
			status = "4000";
			memo = "订单信息错误";
		} else {
			status = answer != null ? answer : "6001";
			memo = memoOf(status);
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}

	private static String memoOf(String status) {
		if ("9000".equals(status)) {
			return "支付成功";
		} else if ("8000".equals(status)) {
			return "正在处理中";
		} else if ("6001".equals(status)) {
			return "用户取消";
		}
		return "支付失败";
	}
}
