/*
 * Turns an HTTP status code into a short toast: 404, 500 and 301 each get their own text, and
 * every other code, including 200, shows nothing.
 */
package com.pelvania.gz.utils.net;

import android.content.Context;
import android.widget.Toast;

/**
 * 健康网络响应情况的工具类
 */
public class HttpResponseStatusUtils {
	/**
	 * 根据服务器返回值呈现响应的信息
	 *@param errorCode
	 *@param context
	 */
	public static void giveResponseAccordingResponseCode(int errorCode, Context context) {
		switch (errorCode) {
		case 404:
			Toast.makeText(context, "链接位置错误,请下载最新版本.", Toast.LENGTH_SHORT).show();
			break;
		case 500 :
			Toast.makeText(context, "服务器内部出现错误.", Toast.LENGTH_SHORT).show();
			break;
		case 301:
			Toast.makeText(context, "请求的网页已永久移动到新位置,请下载最新版本.", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
