package com.pelvania.gz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.fragments.main.MainFragment;
import com.pelvania.gz.fragments.main.UserCenterFragment;
import com.pelvania.gz.fragments.main.sqzp.SqzpVipDetailFragment;
import com.pelvania.gz.location.LBSLocation;
import com.pelvania.gz.utils.NetAskProcessDialog;
import com.pelvania.gz.utils.pay.alipay.AliPayServiceManager;
import com.pelvania.gz.utils.pay.weipay.WeiPayManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Does Android's part for the app under Robolectric, for the tests and the start command: starts the
 * backend replacement and points the app's HTTP at it (the proxy setting), builds the activities that
 * the app starts, and lets the main looper run while answers arrive.
 */
public class Host {

	/** Starts the backend replacement once and sets the proxy properties the app's HTTP clients read. */
	public static void startBackend() {
		int port = BackendServer.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Back to a fresh install: the backend's seed, and the app's statics that outlive one app object in a JVM. */
	public static void reset() throws Exception {
		BackendServer.reset();
		NetAskProcessDialog.getInstance().stopNetAskingProcess();
		MainActivity.startPos = 0;
		MainActivity.intent = null;
		MainActivity.mainActivity = null;
		MainFragment.startPos = 0;
		UserCenterFragment.startPos = 0;
		UserCenterFragment.userCenterFragment = null;
		SqzpVipDetailFragment.isWeiPay = null;
		SqzpVipDetailFragment.weiPaySuccess = false;
		SysInfo.latLng = null;
		SysInfo.currlocation = null;
		clearSingleton(LBSLocation.class);
		clearSingleton(WeiPayManager.class);
		clearSingleton(AliPayServiceManager.class);
		PayTask.setAnswer(null);
		WXAPIFactory.setWeChatInstalled(false);
		WXAPIFactory.setPayAnswer(-2);
		// ButterKnife ignores clicks until a runnable posted by the last click has run; a test that
		// ends right after a click leaves it unrun, and every later test's bound clicks would be lost.
		Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		clicksEnabled.setAccessible(true);
		clicksEnabled.set(null, true);
	}

	private static void clearSingleton(Class<?> type) throws Exception {
		Field instance = type.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper run until the condition holds (answers from the backend arrive on it). */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		idle();
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
			idle();
		}
	}

	/** Lets the main looper run for that many real milliseconds, while the app's timer ticks arrive on it. */
	public static void runFor(long millis) throws Exception {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
		}
		idle();
	}

	/** The next activity intent the app asked Android to start. */
	public static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds the activity the intent names, as Android would, up to resumed. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Builds the activity the app asked for last. */
	public static <T extends Activity> T startNext() throws Exception {
		Intent intent = nextStartedActivity();
		assertNotNull("the app started no activity", intent);
		return start(intent);
	}
}
