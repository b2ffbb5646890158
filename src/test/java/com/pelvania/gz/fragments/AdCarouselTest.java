/*
 * Checks the ad carousels and notices on the guide tab's two pager pages in MainActivity. Page 0
 * holds ads and a notice of type 1, page 1 those of type 2. Both carousels load three ads and
 * advance together every three seconds, and stop once the screen is destroyed. Type-1 items open
 * SubMainActivity with the server base plus their relative path. Type-2 items open
 * AdvDetailActivity with a full URL.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.AdvDetailActivity;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.widget.ChildViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdCarouselTest extends AppTest {

	/** The view of the guide tab's page: 0 the ticket page (ads of type 1), 1 the program page (type 2). */
	private static View guidePage(MainActivity main, int position) {
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
		// so pages are found by building that tag.
		return main.getSupportFragmentManager().findFragmentByTag("mainfragment").getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.fragment_main_pager + ":" + position).getView();
	}

	private static void tap(View view) {
		long time = SystemClock.uptimeMillis();
		// A down and up at the same point 50 ms apart, sent through dispatchTouchEvent so the
		// ChildViewPager's own touch handling sees a tap; performClick would skip it.
		MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0);
		MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, 50, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
	}

	private static void assertOpensSubMainPage(Intent intent, String path) {
		assertEquals(SubMainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("fragmentoperatetype", 0));
		assertEquals("http://203.0.113.17:8080/cctvgz/" + path, intent.getStringExtra("path"));
		// The default passed is true, so this only passes when isbegin is explicitly false:
		// leaving these pages does not reopen main.
		assertFalse(intent.getBooleanExtra("isbegin", true));
	}

	private static void assertOpensAdvDetail(Intent intent, String url) {
		assertEquals(AdvDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("path"));
	}

	@Test
	public void carouselShowsTheAdsAdvancesEvery3sAndATapOpensTheAd() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ChildViewPager tickets = (ChildViewPager) guidePage(main, 0).findViewById(R.id.advertisement_indicator_viewpager);
		final ChildViewPager programs = (ChildViewPager) guidePage(main, 1).findViewById(R.id.advertisement_indicator_viewpager);
		// Ads load asynchronously; wait until both carousels hold three items each.
		Host.waitFor("the ads", () -> tickets.getAdapter().getCount() == 3 && programs.getAdapter().getCount() == 3);
		assertEquals(0, tickets.getCurrentItem());
		tap(tickets);
		// A tap on item 0 of the ticket carousel opens the first type-1 ad.
		assertOpensSubMainPage(Host.nextStartedActivity(), "pages/adv1_1.html");
		// Both carousels must move from item 0 to item 1 on their timer without being touched.
		Host.waitFor("the carousels to advance", () -> tickets.getCurrentItem() == 1 && programs.getCurrentItem() == 1);

		tap(tickets);
		assertOpensSubMainPage(Host.nextStartedActivity(), "pages/adv1_2.html");
		tap(programs);
		// On the program page the same position opens the second type-2 ad, in AdvDetailActivity
		// with its full URL.
		assertOpensAdvDetail(Host.nextStartedActivity(), "http://203.0.113.17:8080/cctvgz/pages/adv2_2.html");
	}

	@Test
	public void theCarouselStopsWhenItsScreenIsDestroyed() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		final ChildViewPager tickets = (ChildViewPager) guidePage(controller.get(), 0).findViewById(R.id.advertisement_indicator_viewpager);
		Host.waitFor("the ads", () -> tickets.getAdapter().getCount() == 3);
		controller.pause().stop().destroy();
		// The item shown right after destroy must not change while the clock runs past the
		// three-second period.
		int shown = tickets.getCurrentItem();
		Host.runFor(3500);
		assertEquals(shown, tickets.getCurrentItem());
	}

	@Test
	public void noticeShowsTheTypesNoticeAndATapOpensIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView ticketNotice = (TextView) guidePage(main, 0).findViewById(R.id.notic_container);
		final TextView programNotice = (TextView) guidePage(main, 1).findViewById(R.id.notic_container);
		// Notices load asynchronously; wait until both text views are filled.
		Host.waitFor("the notices", () -> ticketNotice.getText().length() > 0 && programNotice.getText().length() > 0);
		assertEquals("本月免费现场票申请将于月底截止", ticketNotice.getText().toString());
		assertEquals("栏目剧报名成功后请保持手机畅通", programNotice.getText().toString());

		// The notice row's container, not the text view, handles the tap.
		guidePage(main, 0).findViewById(R.id.notice_container_ll).performClick();
		assertOpensSubMainPage(Host.nextStartedActivity(), "pages/notice1.html");
		guidePage(main, 1).findViewById(R.id.notice_container_ll).performClick();
		assertOpensAdvDetail(Host.nextStartedActivity(), "http://203.0.113.17:8080/cctvgz/pages/notice2.html");
	}
}
