/*
 * Sends POST requests through one shared AsyncHttpClient and shows the shared progress dialog
 * before each one. The static block reads the http.proxyHost and http.proxyPort system properties
 * once, when the class loads. They must therefore be set before NetUtils is first used.
 */
package com.pelvania.gz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelvania.gz.utils.net.MyBaseResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求工具类
 * 所有请求共用一个AsyncHttpClient；设置了系统属性http.proxyHost/http.proxyPort时经由该代理访问
 */
public class NetUtils {
	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		String proxyHost = System.getProperty("http.proxyHost");
		String proxyPort = System.getProperty("http.proxyPort");
		// The proxy is used only when both properties are present and non-empty.
		if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort)) {
			// A non-numeric port makes parseInt throw here, which fails the loading of this class.
			client.setProxy(proxyHost, Integer.parseInt(proxyPort));
		}
	}

	/**
	 * 带参数请求网络，请求期间显示网络进度框
	 * @param context 发起请求的界面（Activity时显示进度框）
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param handler 结果处理
	 */
	public static void askNetGetInfoWithParam(Context context, String url, RequestParams params, MyBaseResponseHandler handler) {
		// The dialog appears only when the context is a live Activity; see NetAskProcessDialog.
		NetAskProcessDialog.getInstance().startNetAskingProcess(context);
		// Always sent as a POST with form parameters, whatever the method name suggests.
		client.post(context, url, params, handler);
	}
}
