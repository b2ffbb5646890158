/*
 * Checks that each bottom-menu item in MainActivity shows exactly one tab fragment, found by its
 * tag. The phone item starts a dial intent and leaves the current tab showing. shownTab is also
 * used by SubMainActivityTest to check which tab main opens on.
 */
package com.pelvania.gz.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainMenuTest extends AppTest {

	/**
	 * Only these tags are checked, so a tab added to the menu must be listed here for shownTab to
	 * see it.
	 */
	private static final String[] TABS = { "mainfragment", "userCenterFragment", "settingfragment", "QqFragment" };

	@Test
	public void bottomMenuSwitchesTheTabsAndThePhoneItemDials() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idle();
		assertEquals("mainfragment", shownTab(main));
		main.findViewById(R.id.bottom_menu_center).performClick();
		assertEquals("userCenterFragment", shownTab(main));
		main.findViewById(R.id.bottom_menu_setting).performClick();
		assertEquals("settingfragment", shownTab(main));
		main.findViewById(R.id.bottom_menu_qq).performClick();
		assertEquals("QqFragment", shownTab(main));
		main.findViewById(R.id.bottom_menu_main).performClick();
		assertEquals("mainfragment", shownTab(main));

		// The phone item starts a dial intent for the number shown below and must not switch away
		// from the main tab.
		main.findViewById(R.id.bottom_menu_phone).performClick();
		Intent dial = Host.nextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		assertEquals("mainfragment", shownTab(main));
	}

	/** The tag of the one tab whose screen is shown; fails when none or several are. */
	static String shownTab(MainActivity main) {
		// Idle first so the fragment transaction the last click committed has run before
		// visibility is read.
		Host.idle();
		String shown = null;
		for (String tag : TABS) {
			Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (tab != null && tab.getView() != null && tab.getView().isShown()) {
				// Two visible tabs fail here. If none is visible, the method returns null, which
				// fails the caller's assertEquals.
				assertTrue("both " + shown + " and " + tag + " are shown", shown == null);
				shown = tag;
			}
		}
		// With no shown tab this is null, not an assertion failure.
		return shown;
	}
}
