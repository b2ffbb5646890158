/*
 * Checks the app's push handling in three parts. First, binding when MainActivity starts with
 * stored user details. Second, the settings switch unbinding and rebinding. Third, how a delivered
 * message becomes a notification whose intent opens MainActivity on a given fragment or tab.
 * Messages are sent as broadcasts to the app's own package, and each step is followed by
 * Host.idle() before its effects are asserted.
 */
package com.pelvania.gz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushConstants;
import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {
	/**
	 * The one application through which the tests and helpers read preferences, sent broadcasts
	 * and notifications.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void mainStartBindsPushAndTheSettingSwitchTurnsItOffAndOn() throws Exception {
		// The ID number, phone and user id are stored before MainActivity is built, since the
		// binding asserted just after is expected once its setup and idle have run.
		PreferenceUtils.setValue(app, PreferenceUtils.idCardNumber, "440106199003071231");
		PreferenceUtils.setValue(app, PreferenceUtils.phone, "13912345678");
		PreferenceUtils.setValue(app, PreferenceUtils.userId, "1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle();
		assertTrue(PreferenceUtils.hasBPushInfo(app));
		// Kept to show later that the channel id stored after rebinding equals this one.
		String channelId = PreferenceUtils.getStringInfo(app, PreferenceUtils.bChannelId);

		main.findViewById(R.id.bottom_menu_setting).performClick();
		ImageView pushSwitch = (ImageView) main.findViewById(R.id.fragment_setting_push_iv);
		assertEquals(R.drawable.on, imageOf(pushSwitch));
		pushSwitch.performClick();
		Host.idle();
		assertEquals(R.drawable.off, imageOf(pushSwitch));
		// Switching off must clear the flag read by checkGetPush and leave an unbind request as
		// the last ACTION_RECEIVE broadcast.
		assertFalse(BPushUtils.checkGetPush(app));
		assertEquals(PushConstants.METHOD_UNBIND, lastPushAnswer().getStringExtra(PushConstants.EXTRA_METHOD));

		// Removing the stored channel id first means the equality check below passes only if
		// switching push back on writes the id again.
		PreferenceUtils.removeValue(app, PreferenceUtils.bChannelId);
		pushSwitch.performClick();
		Host.idle();
		assertEquals(R.drawable.on, imageOf(pushSwitch));
		assertTrue(BPushUtils.checkGetPush(app));
		assertEquals(channelId, PreferenceUtils.getStringInfo(app, PreferenceUtils.bChannelId));
	}

	@Test
	public void pushedMessageNotifiesAndOpensTheUserCentre() throws Exception {
		push(2);
		// The message is expected under notification id 1, with its ticker text taken from the
		// message description.
		Notification notification = shadowOf(notifications()).getNotification(1);
		assertNotNull(notification);
		assertEquals("您的赠票申请已通过", notification.tickerText.toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// The extras maps and ucenterfstartpos carry the target. With these values, MainActivity
		// must show userCenterFragment and hide mainfragment.
		assertEquals("1", open.getStringExtra("maps"));
		assertEquals("0", open.getStringExtra("ucenterfstartpos"));
		MainActivity main = Host.start(open);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("userCenterFragment").isVisible());
		assertFalse(main.getSupportFragmentManager().findFragmentByTag("mainfragment").isVisible());
	}

	@Test
	public void aSecondMessageOpensItsOwnTab() throws Exception {
		push(3);
		push(5);
		// After two messages, the notification held under id 1 is read and its saved intent
		// started. Pager index 1 is the tab that intent must select.
		MainActivity main = Host.start(shadowOf(shadowOf(notifications()).getNotification(1).contentIntent).getSavedIntent());
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("mainfragment").isVisible());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.fragment_main_pager)).getCurrentItem());
	}

	@Test
	public void pushOffBindsNothingAndAMessageOfNoPageNotifiesNothing() throws Exception {
		// With the flag off, startBPushWork must store neither a channel id nor a user id.
		BPushUtils.setBPushFlag(app, false);
		BPushUtils.startBPushWork(app);
		Host.idle();
		assertNull(PreferenceUtils.getStringInfo(app, PreferenceUtils.bChannelId));
		assertNull(PreferenceUtils.getStringInfo(app, PreferenceUtils.bUserId));

		// A message of type 1 must post no notification at all.
		push(1);
		assertEquals(0, shadowOf(notifications()).size());
	}

	/** The push server delivers a message of that type to the app. */
	private void push(int type) {
		Intent message = new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushConstants.EXTRA_MESSAGE, "{\"title\":\"观众网\",\"description\":\"您的赠票申请已通过\","
						+ "\"custom_content\":{\"type\":" + type + "}}");
		app.sendBroadcast(message);
		Host.idle();
	}

	/**
	 * Scans every broadcast the app sent and keeps the last ACTION_RECEIVE one. It gives null if
	 * there was none, which makes the caller's getStringExtra throw.
	 */
	private Intent lastPushAnswer() {
		Intent last = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (PushConstants.ACTION_RECEIVE.equals(intent.getAction())) {
				last = intent;
			}
		}
		return last;
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Gives the resource id the view's drawable was created from, so the switch state is compared
	 * as R.drawable.on or R.drawable.off.
	 */
	private static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
