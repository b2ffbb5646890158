package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.Random;

/**
 * Stand-in for the Baidu Push SDK's PushManager (not the vendor's code). It plays the push server's
 * binding: startWork answers the app's receiver with a user id and channel id made once per process,
 * stopWork answers an unbind.
 */
public class PushManager {
	private static final Random RANDOM = new Random();
	private static String userId;
	private static String channelId;

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = answer(context, PushConstants.METHOD_BIND);
		intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
		synchronized (PushManager.class) {
			if (userId == null) {
				userId = numericId();
				channelId = numericId();
			}
			intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
			intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
		}
		context.sendBroadcast(intent);
	}

	public static void stopWork(Context context) {
		context.sendBroadcast(answer(context, PushConstants.METHOD_UNBIND));
	}

	private static Intent answer(Context context, String method) {
		Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConstants.EXTRA_METHOD, method);
		intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushConstants.EXTRA_REQUEST_ID, numericId());
		return intent;
	}

	private static String numericId() {
		synchronized (RANDOM) {
			return String.valueOf(1000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9000000000L);
		}
	}
}
