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
			memo = "\u8ba2\u5355\u4fe1\u606f\u9519\u8bef"; // order info wrong
		} else {
			status = answer != null ? answer : "6001";
			memo = memoOf(status);
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}

	private static String memoOf(String status) {
		if ("9000".equals(status)) {
			return "\u652f\u4ed8\u6210\u529f"; // paid
		} else if ("8000".equals(status)) {
			return "\u6b63\u5728\u5904\u7406\u4e2d"; // processing
		} else if ("6001".equals(status)) {
			return "\u7528\u6237\u53d6\u6d88"; // user cancelled
		}
		return "\u652f\u4ed8\u5931\u8d25"; // failed
	}
}
