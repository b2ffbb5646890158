/*
 * Singleton that installs itself as the JVM's default uncaught-exception handler. It logs each
 * crash with the package and thread name, then hands the crash on to the handler that was
 * installed before it.
 */
package com.pelvania.gz.utils;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录异常后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance = null;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Not remembering itself when init runs twice keeps uncaughtException from calling itself
		// forever.
		if (current != this) {
			defaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Uses the context stored by init, so init must have run before any crash reaches here.
		Log.e(TAG, "程序异常退出：" + context.getPackageName() + " " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
