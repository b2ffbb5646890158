/*
 * Starts or stops Baidu push, gated by a boolean preference that defaults to on. startBPushWork
 * checks that flag first. setBPushFlag only writes the preference, so turning it off blocks later
 * starts but does not stop a running push; stopBPushWork does that.
 */
package com.pelvania.gz.utils;

import android.content.Context;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;

/**
 * 百度推送开关与启动
 */
public class BPushUtils {
	// 百度云推送的 api key
	public static final String API_KEY = "YOUR_BAIDU_PUSH_API_KEY";
	private static final String BPUSH_FLAG = "bPushFlag";

	/**
	 * 推送开关打开时开始百度推送
	 */
	public static void startBPushWork(Context context) {
		if (checkGetPush(context)) {
			// Logs in with the API key and the application context rather than the caller's
			// context.
			PushManager.startWork(context.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, API_KEY);
		}
	}

	public static void stopBPushWork(Context context) {
		PushManager.stopWork(context.getApplicationContext());
	}

	/**
	 * 是否接收推送，默认接收
	 */
	public static boolean checkGetPush(Context context) {
		// A null context also yields true, the default.
		return PreferenceUtils.getBooleanInfo(context, BPUSH_FLAG, true);
	}

	public static void setBPushFlag(Context context, boolean flag) {
		PreferenceUtils.setBooleanValue(context, BPUSH_FLAG, flag);
	}
}
