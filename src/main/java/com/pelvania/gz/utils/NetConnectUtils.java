/*
 * Checks network connectivity by passing the context to MainActivity's static isConn.
 */
package com.pelvania.gz.utils;

import android.content.Context;

import com.pelvania.gz.activitys.MainActivity;

/**
 * 网络连接检查
 */
public class NetConnectUtils {

	public static boolean checkNetConnection(Context context) {
		return MainActivity.isConn(context);
	}
}
