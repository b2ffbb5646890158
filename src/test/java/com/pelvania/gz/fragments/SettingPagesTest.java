/*
 * Covers three settings entries. The introduction and help rows each start the sub screen in mode
 * 1 with its web view loaded on that page. The update row raises a second upgrade offer, whose
 * positive button starts UpdateService with the download path and hides the new-version label.
 * updateOffers filters every dialog shown so far by its title, so its count includes the offer the
 * main screen raises on its own at start.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingPagesTest extends AppTest {

	@Test
	public void introductionAndHelpOpenTheirPages() throws Exception {
		MainActivity main = openSettings();
		View introduce = main.findViewById(R.id.fragment_setting_introduce_rl);
		// Until setting.do has answered, a tap only says 暂无该信息: tap as a user would until the page opens.
		Host.waitFor("the introduction page", () -> {
			introduce.performClick();
			// peekNextStartedActivity leaves the intent in the queue, so it is still there for the
			// startNext that follows the wait.
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		SubMainActivity page = Host.startNext();
		assertEquals(1, page.getIntent().getIntExtra("fragmentoperatetype", 0));
		assertEquals("http://203.0.113.17:8080/cctvgz/pages/introduce.html", shadowOf((WebView) page.findViewById(R.id.submain_webview)).getLastLoadedUrl());

		main.findViewById(R.id.fragment_setting_help_rl).performClick();
		page = Host.startNext();
		assertEquals(1, page.getIntent().getIntExtra("fragmentoperatetype", 0));
		assertEquals("http://203.0.113.17:8080/cctvgz/pages/help.html", shadowOf((WebView) page.findViewById(R.id.submain_webview)).getLastLoadedUrl());
	}

	@Test
	public void updateCheckRemindsAndItsDialogStartsTheDownload() throws Exception {
		MainActivity main = openSettings();
		TextView remind = (TextView) main.findViewById(R.id.setting_newversion_remind_tv);
		Host.waitFor("the silent check's remind label", () -> remind.getText().toString().equals("存在新版本"));
		// Waiting for the start's own offer before the tap makes index 1 the offer raised by the
		// settings row.
		Host.waitFor("the start's own offer", () -> updateOffers().size() == 1);

		main.findViewById(R.id.fragment_setting_update_rl).performClick();
		Host.waitFor("the settings' offer", () -> updateOffers().size() == 2);
		AlertDialog dialog = updateOffers().get(1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://203.0.113.17:8080/cctvgz/client/update/android/download.do", service.getStringExtra("path"));
		assertEquals(View.GONE, remind.getVisibility());
	}

	/** The 软件升级 dialogs shown so far. */
	private static List<AlertDialog> updateOffers() {
		List<AlertDialog> offers = new ArrayList<AlertDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// String.valueOf turns a null title into "null", which never matches, so untitled
			// dialogs are skipped instead of throwing.
			if (dialog instanceof AlertDialog && "软件升级".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				offers.add((AlertDialog) dialog);
			}
		}
		return offers;
	}

	/** A fresh main screen showing its 设置 tab. */
	static MainActivity openSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_menu_setting).performClick();
		Host.idle();
		return main;
	}
}
