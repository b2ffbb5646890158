/*
 * Checks the first-launch path: SplashActivity finishes at once and starts GuideActivity. The
 * guide's three-page pager shows the start button only on the last page, and tapping it closes the
 * guide and starts MainActivity. Host.startNext builds each activity from the start the previous
 * one made.
 */
package com.pelvania.gz.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.start.GuideActivity;
import com.pelvania.gz.activitys.start.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

	@Test
	public void firstLaunchGoesThroughTheGuideToMain() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.isFinishing());
		GuideActivity guide = Host.startNext();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		View start = guide.findViewById(R.id.guide_start_tv);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		// Page 1 of pages 0 to 2 is not the last one, so the start button must still be hidden.
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(guide.isFinishing());
		MainActivity main = Host.startNext();
		assertTrue(main.findViewById(R.id.fragment_main_pager).isShown());
	}
}
