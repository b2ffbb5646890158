/*
 * Prints the message to standard output only when BuildConfig.DEBUG is true.
 */
package com.pelvania.gz.utils;

import com.pelvania.gz.BuildConfig;

/**
 * 调试日志
 */
public class LogUtils {

	public static void logRecord(String info) {
		if (BuildConfig.DEBUG) {
			System.out.println(info);
		}
	}
}
