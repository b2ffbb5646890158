/*
 * Exercises the three lists under the user centre (tickets, VIP orders and sign-ups) as the demo
 * user or a freshly registered one. The helpers find a page fragment by type in the centre's child
 * fragment manager, count and fetch the data rows of a pull-to-refresh list around its headers and
 * footers, count requests by the progress dialogs shown, and wait on the HTTP client's own request
 * handles. applyElsewhere adds tickets through a direct HTTP call outside the app, so a list can
 * be checked against data it has not loaded yet. The tests cover row taps, paging past the first
 * ten, tab switches, pause and resume, re-creation, and login changes made on another screen.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.MapGridActivity;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.activitys.WuLiuActivity;
import com.pelvania.gz.fragments.bottom.RaterEnrollFragemnt;
import com.pelvania.gz.fragments.bottom.RegistrationFragment;
import com.pelvania.gz.fragments.bottom.TicketFragment;
import com.pelvania.gz.utils.NetUtils;
import com.pelvania.gz.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A tall screen, so every row of the seed's lists is laid out. */
@Config(qualifiers = "w360dp-h800dp")
public class UserListsTest extends AppTest {

	@Test
	public void ticketAndOrderRowsOpenTheirLogistics() throws Exception {
		MainActivity main = UserCenterAuthTest.openUserCentre();
		UserCenterAuthTest.submitAuthDialog(main, R.id.fragment_center_login_tv, "logindialog", UserCenterAuthTest.DEMO_ID, UserCenterAuthTest.DEMO_PHONE);
		// No tab is tapped before the wait, so the ticket page is the one shown right after login.
		View tickets = page(main, TicketFragment.class);
		PullToRefreshListView ticketList = (PullToRefreshListView) tickets.findViewById(R.id.bottom_fragment_list);
		Host.waitFor("the three tickets", () -> rows(ticketList) == 3);
		assertEquals("审核中", text(ticketList, 0, R.id.myticket_state));
		assertEquals("没有更多数据了", ((TextView) tickets.findViewById(R.id.loadmore_tv)).getText().toString());
		// The count is taken before the pull, so the assertion checks that exactly one new request
		// starts with it.
		int requests = requests();
		pullDown(ticketList);
		assertEquals(requests + 1, requests());
		// The wait ends only once the rows are back at three and refreshing has stopped, so the
		// taps below hit rows from the reloaded answer.
		Host.waitFor("the tickets again", () -> rows(ticketList) == 3 && !ticketList.isRefreshing());

		row(ticketList, 0).findViewById(R.id.myticket_detail).performClick();
		// Row 0 is the pending ticket with no tracking data: its tap shows a toast and starts
		// nothing.
		assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
		assertNull(Host.nextStartedActivity());
		row(ticketList, 1).findViewById(R.id.myticket_detail).performClick();
		// Row 1 leads to an external tracking page built from the carrier and the waybill number.
		// Row 2 leads to the app's own logistics page, which WuLiuActivity loads into its web
		// view.
		assertEquals("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1029384756", Host.nextStartedActivity().getStringExtra("path"));
		row(ticketList, 2).findViewById(R.id.myticket_detail).performClick();
		WuLiuActivity logistics = Host.startNext();
		String own = "http://203.0.113.10:8080/cctvgz/client/order/logistic.do?ticketapplyid=1";
		assertEquals(own, logistics.getIntent().getStringExtra("path"));
		assertEquals(own, shadowOf((WebView) logistics.findViewById(R.id.wuliu_web)).getLastLoadedUrl());

		main.findViewById(R.id.fragment_center_vip_rb).performClick();
		// The order page is looked up once the VIP tab is chosen. Its single row is a paid order,
		// and its info label opens that order's logistics page.
		PullToRefreshListView orderList = (PullToRefreshListView) page(main, RaterEnrollFragemnt.class).findViewById(R.id.bottom_fragment_list);
		Host.waitFor("the order", () -> rows(orderList) == 1);
		assertEquals("已支付", text(orderList, 0, R.id.order_state_tv));
		row(orderList, 0).findViewById(R.id.order_info_tv).performClick();
		assertEquals("http://203.0.113.10:8080/cctvgz/client/order/logistic.do?orderraterid=1", Host.nextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void signUpRowsCallTheContactAndShowTheMap() throws Exception {
		MainActivity main = UserCenterAuthTest.openUserCentre();
		UserCenterAuthTest.submitAuthDialog(main, R.id.fragment_center_login_tv, "logindialog", UserCenterAuthTest.DEMO_ID, UserCenterAuthTest.DEMO_PHONE);
		main.findViewById(R.id.fragment_center_enroll_rb).performClick();
		Host.idle();
		PullToRefreshListView signUps = (PullToRefreshListView) page(main, RegistrationFragment.class).findViewById(R.id.bottom_fragment_list);
		Host.waitFor("the two sign-ups", () -> rows(signUps) == 2);
		assertEquals("广州故事会", text(signUps, 0, R.id.item_program_name));
		assertEquals("新年特别节目", text(signUps, 1, R.id.item_program_name));

		// Each sign-up row carries its own contact and location: the phone label starts a call,
		// and the locate icon starts the map screen with the session's coordinates.
		row(signUps, 0).findViewById(R.id.item_contactphone).performClick();
		Intent call = Host.nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-87654321", call.getDataString());
		row(signUps, 0).findViewById(R.id.item_address_locate).performClick();
		Intent map = Host.nextStartedActivity();
		assertEquals(MapGridActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(23.0497, map.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(113.3846, map.getDoubleExtra("lng", 0), 1e-9);
	}

	@Test
	public void twelveTicketsShowWholeAfterSwitchingTabsAndComingBack() throws Exception {
		// The demo user's 3 tickets of the seed, and 9 more applied for elsewhere.
		for (int i = 0; i < 9; i++) {
			applyElsewhere(UserCenterAuthTest.DEMO_PHONE, UserCenterAuthTest.DEMO_ID);
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = UserCenterAuthTest.openUserCentre(controller);
		UserCenterAuthTest.submitAuthDialog(main, R.id.fragment_center_login_tv, "logindialog", UserCenterAuthTest.DEMO_ID, UserCenterAuthTest.DEMO_PHONE);
		View tickets = page(main, TicketFragment.class);
		PullToRefreshListView ticketList = (PullToRefreshListView) tickets.findViewById(R.id.bottom_fragment_list);
		Host.waitFor("the first page", () -> rows(ticketList) == 10);

		// Switching away and back must neither reload nor cut the list: once the answers settle,
		// it still holds the first ten rows.
		main.findViewById(R.id.fragment_center_vip_rb).performClick();
		main.findViewById(R.id.fragment_center_ticket_rb).performClick();
		waitForAnswers();
		assertEquals(10, rows(ticketList));
		// A pause and resume also keeps those ten rows, and load more then brings the count to all
		// twelve.
		controller.pause().resume();
		waitForAnswers();
		tickets.findViewById(R.id.loadmore_tv).performClick();
		waitForAnswers();
		assertEquals(12, rows(ticketList));
	}

	@Test
	public void aSignUpAfterLogoutShowsInTheSignUpTabOnReturn() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = UserCenterAuthTest.openUserCentre(controller);
		UserCenterAuthTest.submitAuthDialog(main, R.id.fragment_center_login_tv, "logindialog", UserCenterAuthTest.DEMO_ID, UserCenterAuthTest.DEMO_PHONE);
		main.findViewById(R.id.fragment_center_enroll_rb).performClick();
		PullToRefreshListView signUps = (PullToRefreshListView) page(main, RegistrationFragment.class).findViewById(R.id.bottom_fragment_list);
		Host.waitFor("the demo user's sign-ups", () -> rows(signUps) == 2);
		main.findViewById(R.id.fragment_center_exit_tv).performClick();

		// The main screen is paused while another screen signs up a different user, and that
		// sign-up logs the new user in. On resume, the sign-up tab has to show that user's list.
		controller.pause();
		SubMainActivity sub = ProgramSignUpTest.openProgram();
		ProgramSignUpTest.chooseSession(sub, 2);
		ProgramSignUpTest.enroll(sub, "李四", "13700001111", "440104198506124561", "gz105");
		ProgramSignUpTest.reminder(sub);
		Host.waitFor("the login", () -> PreferenceUtils.checkIsLogin(sub));
		controller.resume();
		waitForAnswers();
		// The new user's single sign-up replaces the demo user's two.
		assertEquals(1, rows(signUps));
		assertEquals("广州故事会", text(signUps, 0, R.id.item_program_name));
	}

	@Test
	public void aListPastItsEndSaysSoAndAsksNoMore() throws Exception {
		MainActivity main = UserCenterAuthTest.openUserCentre();
		UserCenterAuthTest.submitAuthDialog(main, R.id.fragment_center_regist_tv, "registdialog", "440111199211307895", "13800002222");
		View tickets = page(main, TicketFragment.class);
		TextView loadMore = (TextView) tickets.findViewById(R.id.loadmore_tv);
		// A fresh user has no tickets, so the first answer already ends the list: the footer shows
		// the no-more text with zero rows.
		Host.waitFor("the end of the new user's tickets", () -> loadMore.getText().toString().equals("没有更多数据了"));
		PullToRefreshListView ticketList = (PullToRefreshListView) tickets.findViewById(R.id.bottom_fragment_list);
		assertEquals(0, rows(ticketList));
		int requests = requests();
		ListView list = ticketList.getRefreshableView();
		// Both a scroll coming to rest and a tap on the footer are tried. With the end reached,
		// neither may start a request, so the progress-dialog count is unchanged and no refresh is
		// running.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		loadMore.performClick();
		Host.idle();
		assertEquals(requests, requests());
		assertFalse(ticketList.isRefreshing());

		// Applied for elsewhere: choosing the tab again loads the list that was empty.
		applyElsewhere("13800002222", "440111199211307895");
		// The freshly added ticket shows up only after the tab is chosen again, which reloads the
		// list that was empty.
		main.findViewById(R.id.fragment_center_vip_rb).performClick();
		main.findViewById(R.id.fragment_center_ticket_rb).performClick();
		waitForAnswers();
		assertEquals(1, rows(ticketList));
	}

	@Test
	public void recreatedUserCentreShowsTheListsAndFollowsLogout() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		UserCenterAuthTest.openUserCentre(controller);
		UserCenterAuthTest.submitAuthDialog(controller.get(), R.id.fragment_center_login_tv, "logindialog", UserCenterAuthTest.DEMO_ID, UserCenterAuthTest.DEMO_PHONE);
		controller.get().findViewById(R.id.fragment_center_enroll_rb).performClick();
		// The list is fetched through the activity each time, since it only exists once the
		// sign-up page has been created.
		Host.waitFor("the two sign-ups", () -> rows(list(controller.get(), RegistrationFragment.class)) == 2);

		// Re-created by the system: its pages come back on the 节目报名 tab, then 票务信息.
		MainActivity main = controller.recreate().get();
		// Re-creation builds new page views, so each wait looks the list up again from the new
		// activity instead of keeping the old reference.
		Host.waitFor("the two sign-ups again", () -> rows(list(main, RegistrationFragment.class)) == 2);
		main.findViewById(R.id.fragment_center_ticket_rb).performClick();
		Host.waitFor("the three tickets", () -> rows(list(main, TicketFragment.class)) == 3);
		main.findViewById(R.id.fragment_center_exit_tv).performClick();
		waitForAnswers();
		// Logging out while the ticket page shows empties its list once the outstanding answers
		// have arrived.
		assertEquals(0, rows(list(main, TicketFragment.class)));
	}

	private static void applyElsewhere(String phone, String idCardNumber) throws Exception {
		// openStream returns once the server has answered, so the ticket exists before the next
		// step; the stream is closed without reading the body. The call runs on the test thread,
		// outside the app's client, so waitForAnswers does not track it.
		new URL("http://203.0.113.17:8080/cctvgz/client/ticket/apply/apply.do?name=zs&address=gz&phone="
				+ phone + "&idcardnumber=" + idCardNumber).openStream().close();
	}

	private static PullToRefreshListView list(MainActivity main, Class<? extends Fragment> type) {
		return (PullToRefreshListView) page(main, type).findViewById(R.id.bottom_fragment_list);
	}

	/**
	 * Lets the main looper run until the app's HTTP client has answered every request under way (the
	 * client keeps a handle on each request by its screen; a request just handed to its threads is not
	 * counted as active by them yet).
	 */
	@SuppressWarnings("unchecked")
	private static void waitForAnswers() throws Exception {
		// The app's client is a static field, hence get(null), and requestMap is a private field
		// of the library's client; both are read by reflection. The map holds the request handles
		// grouped by context.
		Field client = NetUtils.class.getDeclaredField("client");
		client.setAccessible(true);
		Field requestMap = AsyncHttpClient.class.getDeclaredField("requestMap");
		requestMap.setAccessible(true);
		Map<Context, List<RequestHandle>> requests = (Map<Context, List<RequestHandle>>) requestMap.get(client.get(null));
		Host.waitFor("the answers", () -> {
			// Copies of the map's values and of each handle list are iterated, because the lists
			// can change while the wait lets other work run.
			for (List<RequestHandle> handles : new ArrayList<List<RequestHandle>>(requests.values())) {
				for (RequestHandle handle : new ArrayList<RequestHandle>(handles)) {
					if (!handle.isFinished()) {
						return false;
					}
				}
			}
			return true;
		});
		// A last idle runs the callbacks that the finished requests posted, so the views show
		// their answers before the caller asserts.
		Host.idle();
	}

	/** Each request shows the 正在加载... dialog: counting them counts requests. */
	private static int requests() {
		int requests = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only ProgressDialog instances are counted, not reminder or auth dialogs. Shown
			// dialogs accumulate, so the count only grows, and tests compare it before and after
			// an action.
			requests += dialog instanceof ProgressDialog ? 1 : 0;
		}
		return requests;
	}

	private static View page(MainActivity main, Class<? extends Fragment> type) {
		Fragment centre = main.getSupportFragmentManager().findFragmentByTag("userCenterFragment");
		// The child fragments are matched by type; if no page matches, the test fails with that
		// page's class name.
		for (Fragment page : centre.getChildFragmentManager().getFragments()) {
			if (type.isInstance(page)) {
				return page.getView();
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	private static int rows(PullToRefreshListView list) {
		ListView view = list.getRefreshableView();
		// Headers and footers count as list items. For example, a getCount of 5 with one header
		// and one footer gives 3 rows.
		return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}

	private static View row(PullToRefreshListView list, int position) {
		ListView view = list.getRefreshableView();
		// Child views exist only for laid-out rows and are indexed from the first visible item, so
		// the position is shifted by the header count and by getFirstVisiblePosition. For example,
		// one header, position 2 and first visible 0 give child 3.
		return view.getChildAt(view.getHeaderViewsCount() + position - view.getFirstVisiblePosition());
	}

	private static String text(PullToRefreshListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(View list) {
		long now = SystemClock.uptimeMillis();
		// All events share one timestamp: a press at y 0, fifty moves of 10 px each down to y 500,
		// then a release there. The list therefore sees a gradual drag rather than a single jump.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 0, 0));
		for (int y = 10; y <= 500; y += 10) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 500, 0));
	}
}
