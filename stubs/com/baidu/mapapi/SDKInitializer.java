package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu Map SDK's SDKInitializer: only records that the app initialised it (not the vendor's code). */
public class SDKInitializer {
	private static volatile boolean initialized = false;

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context must not be null");
		}
		initialized = true;
	}

	/** Test hook: whether initialize has been called in this process. */
	public static boolean isInitialized() {
		return initialized;
	}
}
