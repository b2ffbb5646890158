/*
 * Checks how SubMainActivity leaves depending on its isbegin extra. With isbegin true, back, the
 * header back arrow and the bottom menu finish it and start MainActivity. The menu items also set
 * MainActivity.startPos so main opens on the chosen tab. With isbegin false it only finishes, and
 * the phone item dials and then returns to main.
 */
package com.pelvania.gz.activitys;

import static com.pelvania.gz.activitys.MainMenuTest.shownTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SubMainActivityTest extends AppTest {

	@Test
	public void backAndBottomMenuReturnToMainOnTheChosenTab() throws Exception {
		// Three parallel arrays: the menu item, the startPos value it must set, and the tag of the
		// tab main then shows.
		int[] items = { R.id.bottom_menu_setting, R.id.bottom_menu_qq, R.id.bottom_menu_center, R.id.bottom_menu_main };
		int[] positions = { 2, 3, 1, 0 };
		String[] tabs = { "settingfragment", "QqFragment", "userCenterFragment", "mainfragment" };
		for (int i = 0; i < items.length; i++) {
			SubMainActivity sub = open(true);
			sub.findViewById(items[i]).performClick();
			assertTrue(sub.isFinishing());
			// startPos is a static field set before main starts; main uses it to pick its opening
			// tab, which shownTab confirms.
			assertEquals(positions[i], MainActivity.startPos);
			MainActivity main = Host.startNext();
			assertEquals(tabs[i], shownTab(main));
		}

		SubMainActivity sub = open(true);
		sub.findViewById(R.id.submain_header_back_iv).performClick();
		assertTrue(sub.isFinishing());
		assertEquals(MainActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());

		sub = open(true);
		pressBack(sub);
		assertTrue(sub.isFinishing());
		assertEquals(MainActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutIsbeginTheyOnlyFinishAndThePhoneItemDials() throws Exception {
		SubMainActivity sub = open(false);
		sub.findViewById(R.id.submain_header_back_iv).performClick();
		assertTrue(sub.isFinishing());
		sub = open(false);
		pressBack(sub);
		assertTrue(sub.isFinishing());
		sub = open(false);
		sub.findViewById(R.id.bottom_menu_center).performClick();
		assertTrue(sub.isFinishing());
		// Even without isbegin the item still sets startPos, but no activity is started.
		assertEquals(1, MainActivity.startPos);
		assertNull(Host.nextStartedActivity());

		sub = open(true);
		sub.findViewById(R.id.bottom_menu_phone).performClick();
		assertTrue(sub.isFinishing());
		// The phone item first starts the dial intent and then, since isbegin is true,
		// MainActivity; the starts are read in that order.
		Intent dial = Host.nextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
		assertEquals(MainActivity.class.getName(), Host.nextStartedActivity().getComponent().getClassName());
		assertEquals(1, MainActivity.startPos);
	}

	private static SubMainActivity open(boolean isBegin) {
		// OPERATE_TYPE_ADVNOTICE with a help page path; only isbegin differs between callers and
		// decides whether leaving returns to main.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMainActivity.class)
				.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_ADVNOTICE)
				.putExtra("path", "http://203.0.113.17:8080/cctvgz/pages/help.html")
				.putExtra("isbegin", isBegin);
		return Robolectric.buildActivity(SubMainActivity.class, intent).setup().get();
	}

	private static void pressBack(SubMainActivity sub) {
		// A full press, down then up, as a hardware back key sends it.
		sub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
