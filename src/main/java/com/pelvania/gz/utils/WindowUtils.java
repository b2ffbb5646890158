/*
 * Reads the default display's current metrics into a new DisplayMetrics on every call. It returns
 * the width or height in pixels, so the result follows the screen's current orientation.
 */
package com.pelvania.gz.utils;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸工具类
 */
public class WindowUtils {

	public static int getWindowWidth(WindowManager windowManager) {
		return getMetrics(windowManager).widthPixels;
	}

	public static int getWindowHeight(WindowManager windowManager) {
		return getMetrics(windowManager).heightPixels;
	}

	private static DisplayMetrics getMetrics(WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
