/*
 * Checks the start ad on launches after the guide has been seen. SplashActivity shows an ad
 * picture with a label counting 3, 2, 1 and then opens MainActivity. Back during the countdown
 * leaves without opening main. Tapping the ad opens its page in SubMainActivity and stores the
 * ad's relative path. Tapping the label skips straight to main.
 */
package com.pelvania.gz.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.start.SplashActivity;
import com.pelvania.gz.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartAdTest extends AppTest {

	@Before
	public void guideSeen() {
		// A stored isfirstin value marks the guide as seen, so the splash takes the ad path
		// instead of opening GuideActivity as in LaunchTest.
		PreferenceUtils.setValue(RuntimeEnvironment.getApplication(), "isfirstin", "isfirstin");
	}

	/** A later launch: builds the splash and waits until the start ad and its countdown label show. */
	private static SplashActivity launchUntilTheAdShows() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances the main looper clock a little so delayed posts made during setup can run
		// before waiting for the ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Host.waitFor("the start ad", () -> splash.findViewById(R.id.splash_time_count_tv).getVisibility() == View.VISIBLE);
		return splash;
	}

	@Test
	public void startAdCountsDownThenGoesToMain() throws Exception {
		final SplashActivity splash = launchUntilTheAdShows();
		final TextView count = (TextView) splash.findViewById(R.id.splash_time_count_tv);
		ImageView ad = (ImageView) splash.findViewById(R.id.splash_adv_iv);
		assertEquals(View.VISIBLE, ad.getVisibility());
		// The failure placeholder would also make the ImageView visible, so its resource id is
		// ruled out.
		assertNotEquals("the picture, not the failure placeholder", R.drawable.no_img_tip, shadowOf(ad.getDrawable()).getCreatedFromResId());
		// The label counts down 3, 2, 1, each with two spaces and the skip word, and the splash
		// finishes after 1.
		assertEquals("3  跳过", count.getText().toString());
		Host.waitFor("the countdown's 2", () -> count.getText().toString().equals("2  跳过"));
		Host.waitFor("the countdown's 1", () -> count.getText().toString().equals("1  跳过"));
		Host.waitFor("the end of the countdown", splash::isFinishing);
		assertEquals(MainActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backDuringTheCountdownLeavesWithoutOpeningMain() throws Exception {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Host.waitFor("the start ad", () -> controller.get().findViewById(R.id.splash_time_count_tv).getVisibility() == View.VISIBLE);
		// Back first, then the full teardown; running the clock well past the countdown afterwards
		// must start nothing.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		Host.runFor(3500);
		assertNull(Host.nextStartedActivity());
	}

	@Test
	public void adTapOpensItsPageAndTheStoredAdShowsWithSkip() throws Exception {
		SplashActivity splash = launchUntilTheAdShows();
		splash.findViewById(R.id.splash_adv_iv).performClick();
		Intent page = Host.nextStartedActivity();
		assertEquals(SubMainActivity.class.getName(), page.getComponent().getClassName());
		// An ad page opens SubMainActivity with fragment type 1 and the full URL, and isbegin true
		// so leaving that page returns to main.
		assertEquals(1, page.getIntExtra("fragmentoperatetype", 0));
		assertEquals("http://203.0.113.17:8080/cctvgz/pages/startadv.html", page.getStringExtra("path"));
		assertTrue(page.getBooleanExtra("isbegin", false));
		assertTrue(splash.isFinishing());
		// Only the relative path is stored; the full URL above is the server base plus this path.
		assertEquals("pages/startadv.html", PreferenceUtils.getStringInfo(splash, PreferenceUtils.startAdvDetailPath));

		// The next launch sends the stored time; startadv.do answers 101 (no newer ad) and the stored ad shows.
		splash = launchUntilTheAdShows();
		// Tapping the countdown label skips the rest of the countdown and opens main at once.
		splash.findViewById(R.id.splash_time_count_tv).performClick();
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());
	}
}
