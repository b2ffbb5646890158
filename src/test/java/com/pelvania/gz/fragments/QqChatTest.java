/*
 * Checks that each QQ entry point opens a chat. The main screen's QQ tab and QqMenuDialog both
 * carry the same four item ids, and assertChats taps each in ITEMS order and expects a VIEW intent
 * whose data is CHAT followed by the matching uin. A third test makes activity resolution strict,
 * so no chat app is found, and expects the not-installed toast from both places.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.widget.dialog.QqMenuDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QqChatTest extends AppTest {

	/**
	 * The order here pairs each item with the uin passed at the same index to assertChats.
	 */
	private static final int[] ITEMS = { R.id.qq_ticket, R.id.qq_baoming, R.id.lateast_info, R.id.qq_hezuo };
	private static final String CHAT = "mqqwpa://im/chat?chat_type=wpa&uin=";

	@Test
	public void qqTabItemsOpenTheirChats() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_menu_qq).performClick();
		Host.idle();
		// The tab's view comes from its fragment, which is found by tag once the idle has let the
		// tab switch commit.
		View tab = main.getSupportFragmentManager().findFragmentByTag("QqFragment").getView();
		assertChats(tab, "100000001", "100000002", "100000003", "100000004");
	}

	@Test
	public void qqMenuDialogItemsOpenTheirChats() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		new QqMenuDialog(main).qqDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's items are searched from its window's decor view. Its uins differ from the
		// tab's, so each place's own ids are checked.
		assertChats(dialog.getWindow().getDecorView(), "10000001", "10000002", "10000003", "10000004");
	}

	@Test
	public void withoutQqAChatItemSaysSo() throws Exception {
		// With activity checking on, starting an intent that no activity resolves throws. The app
		// reports that case with its toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_menu_qq).performClick();
		Host.idle();
		main.getSupportFragmentManager().findFragmentByTag("QqFragment").getView().findViewById(R.id.qq_ticket).performClick();
		assertEquals("您的手机未安装QQ", ShadowToast.getTextOfLatestToast());
		// The toasts are cleared so the second assertion sees only a toast raised by the dialog
		// item.
		ShadowToast.reset();
		new QqMenuDialog(main).qqDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.qq_hezuo).performClick();
		assertEquals("您的手机未安装QQ", ShadowToast.getTextOfLatestToast());
	}

	private static void assertChats(View screen, String... uins) {
		for (int i = 0; i < ITEMS.length; i++) {
			View item = screen.findViewById(ITEMS[i]);
			// isShown is false for an item that exists but sits in a hidden parent, so each item
			// has to be visible on screen.
			assertTrue(item.isShown());
			item.performClick();
			Intent chat = Host.nextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, chat.getAction());
			assertEquals(CHAT + uins[i], chat.getDataString());
		}
	}
}
