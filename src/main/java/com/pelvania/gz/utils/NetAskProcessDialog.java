/*
 * Keeps at most one progress dialog open for the whole app. Starting a new dialog dismisses the
 * old one, and stopping it clears the reference. Contexts that are not Activities, and Activities
 * already finishing, get no dialog, since a dialog needs a live Activity window.
 */
package com.pelvania.gz.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求进度框（单例）
 */
public class NetAskProcessDialog {
	private static NetAskProcessDialog instance = null;
	private ProgressDialog progressDialog = null;

	private NetAskProcessDialog() {
	}

	public static synchronized NetAskProcessDialog getInstance() {
		if (instance == null) {
			instance = new NetAskProcessDialog();
		}
		return instance;
	}

	/**
	 * 显示网络进度框，只在Activity中显示
	 */
	public void startNetAskingProcess(Context context) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		// Dismisses any earlier dialog first, so repeated starts never stack dialogs.
		stopNetAskingProcess();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
		// Touches outside the dialog do not close it; the back key is not blocked here.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 停止网络进度框
	 */
	public void stopNetAskingProcess() {
		if (progressDialog != null) {
			try {
				// dismiss can throw once the owning Activity's window is gone. The exception is
				// swallowed so the reference is still cleared.
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			progressDialog = null;
		}
	}
}
