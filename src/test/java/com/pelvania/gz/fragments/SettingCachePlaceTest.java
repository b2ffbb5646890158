/*
 * Checks that the cache location chosen in settings survives a restart. openSettings builds a
 * fresh main screen on its settings tab, chooseAndRestart picks an item in the location dialog and
 * destroys that screen before opening a new one, and cachePlace reads the label. Starting from
 * SD卡, the test picks item 0 (手机) and then item 1 (SD卡), checking the label after each restart.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingCachePlaceTest extends AppTest {

	@Test
	public void chosenCachePlaceIsShownAfterARestart() throws Exception {
		ActivityController<MainActivity> main = openSettings();
		assertEquals("SD卡", cachePlace(main));
		main = chooseAndRestart(main, 0);
		assertEquals("手机", cachePlace(main));
		main = chooseAndRestart(main, 1);
		assertEquals("SD卡", cachePlace(main));
	}

	private static ActivityController<MainActivity> chooseAndRestart(ActivityController<MainActivity> main, int which) {
		main.get().findViewById(R.id.fragment_setting_cachepath_rl).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("选择缓存的位置", shadowOf(dialog).getTitle());
		// The item order fixes the meaning of which: 0 is 手机 and 1 is SD卡.
		assertArrayEquals(new CharSequence[] { "手机", "SD卡" }, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(which);
		// The old screen goes through pause, stop and destroy before a new one is built, so the
		// label checked next comes from a screen created after the choice, not from the one that
		// made it.
		main.pause().stop().destroy();
		return openSettings();
	}

	private static ActivityController<MainActivity> openSettings() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.bottom_menu_setting).performClick();
		Host.idle();
		return main;
	}

	private static String cachePlace(ActivityController<MainActivity> main) {
		TextView place = (TextView) main.get().findViewById(R.id.cachepath_show_tv);
		assertTrue(place.isShown());
		return place.getText().toString();
	}
}
