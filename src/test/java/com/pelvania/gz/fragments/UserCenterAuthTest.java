/*
 * Drives the user centre's login, register, change-account and logout flows on the main screen's
 * 我的 tab. openUserCentre switches a main screen to that tab, and submitAuthDialog opens one of the
 * three auth dialogs by its label, fills it and taps its button. badge reads which drawable the
 * login-state image was created from. Each test checks the header's masked ID number, the badge,
 * the visibility of the labels and what preferences hold; UserListsTest reuses these helpers and
 * the demo credentials.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class UserCenterAuthTest extends AppTest {
	/**
	 * These are the credentials the tests expect the server to accept for user 1, who shows the
	 * VIP badge.
	 */
	static final String DEMO_ID = "440106199003071231";
	static final String DEMO_PHONE = "13912345678";

	@Test
	public void loginShowsTheMaskedNumberAndVipBadgeAndLogoutForgetsIt() throws Exception {
		MainActivity main = openUserCentre();
		TextView header = (TextView) main.findViewById(R.id.fragment_center_idnumber_tv);
		View exit = main.findViewById(R.id.fragment_center_exit_tv);
		assertEquals("亲 ! 你还未登录哦", header.getText().toString());
		submitAuthDialog(main, R.id.fragment_center_login_tv, "logindialog", DEMO_ID, DEMO_PHONE);
		// The masked header keeps the first three and the last three digits of the 18-digit ID,
		// with twelve asterisks between them: 440, then 12 times *, then 231.
		Host.waitFor("the logged-in header", () -> header.getText().toString().equals("440************231"));
		assertEquals(R.drawable.login_state_vip, badge(main));
		assertEquals(View.GONE, main.findViewById(R.id.fragment_center_login_tv).getVisibility());
		assertEquals(View.VISIBLE, exit.getVisibility());
		assertEquals("1", PreferenceUtils.getStringInfo(main, PreferenceUtils.userId));

		exit.performClick();
		// Logout is checked without any wait, so the header, the badge and the login label must
		// change on the tap itself.
		assertEquals("亲 ! 你还未登录哦", header.getText().toString());
		assertEquals(R.drawable.login_state_nologin, badge(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_center_login_tv).getVisibility());
		assertFalse(PreferenceUtils.checkIsLogin(main));
	}

	@Test
	public void registerLogsInTheNewUserAndChangeAccountSwitchesToTheOther() throws Exception {
		MainActivity main = openUserCentre();
		TextView header = (TextView) main.findViewById(R.id.fragment_center_idnumber_tv);
		// A new registration becomes user 2 and gets the plain logged-in badge, not the VIP one.
		submitAuthDialog(main, R.id.fragment_center_regist_tv, "registdialog", "440104198506124561", "13800001111");
		Host.waitFor("the new user's header", () -> header.getText().toString().equals("440************561"));
		assertEquals(R.drawable.login_state_logined, badge(main));
		assertEquals("2", PreferenceUtils.getStringInfo(main, PreferenceUtils.userId));

		// Change account opens its own dialog under relogindialog, and signing in there replaces
		// the stored user, phone included.
		submitAuthDialog(main, R.id.fragment_center_changeaccount_tv, "relogindialog", DEMO_ID, DEMO_PHONE);
		Host.waitFor("the demo user's header", () -> header.getText().toString().equals("440************231"));
		assertEquals(R.drawable.login_state_vip, badge(main));
		assertEquals(DEMO_PHONE, PreferenceUtils.getStringInfo(main, PreferenceUtils.phone));
	}

	@Test
	public void aTakenIdNumberOrAWrongPhoneIsRefused() throws Exception {
		MainActivity main = openUserCentre();
		// Registering an ID number that already has an account gives 注册失败. The login that follows
		// uses that ID with a wrong phone.
		submitAuthDialog(main, R.id.fragment_center_regist_tv, "registdialog", DEMO_ID, "13800001111");
		Host.waitFor("注册失败", () -> "注册失败".equals(ShadowToast.getTextOfLatestToast()));

		submitAuthDialog(main, R.id.fragment_center_login_tv, "logindialog", DEMO_ID, "13900000000");
		Host.waitFor("登录失败", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal stores anything: the ID number and user id stay null in preferences, and
		// the header keeps the logged-out text.
		assertNull(PreferenceUtils.getStringInfo(main, PreferenceUtils.idCardNumber));
		assertNull(PreferenceUtils.getStringInfo(main, PreferenceUtils.userId));
		assertEquals("亲 ! 你还未登录哦", ((TextView) main.findViewById(R.id.fragment_center_idnumber_tv)).getText().toString());
	}

	/** A fresh main screen showing its 我的 tab. */
	static MainActivity openUserCentre() {
		return openUserCentre(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** The same, on a main screen whose lifecycle the test drives. */
	static MainActivity openUserCentre(ActivityController<MainActivity> controller) {
		MainActivity main = controller.get();
		main.findViewById(R.id.bottom_menu_center).performClick();
		Host.idle();
		return main;
	}

	/** Taps a user-centre label (登录, 注册, 更换账号), fills the dialog it opens (by its tag) and taps the dialog's button. */
	static void submitAuthDialog(MainActivity main, int label, String tag, String idCardNumber, String phone) {
		main.findViewById(label).performClick();
		// The idle lets the dialog fragment's transaction commit, so findFragmentByTag finds it.
		Host.idle();
		Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
		((EditText) dialog.findViewById(R.id.fragment_auth_dialog_idcardnumber_et)).setText(idCardNumber);
		((EditText) dialog.findViewById(R.id.fragment_auth_dialog_phone_et)).setText(phone);
		dialog.findViewById(R.id.fragment_auth_dialog_auth_tv).performClick();
	}

	private static int badge(MainActivity main) {
		// getCreatedFromResId is the shadow drawable's record of the resource it was loaded from,
		// which lets the test compare it with R.drawable constants.
		return shadowOf(((ImageView) main.findViewById(R.id.fragment_center_loginstate_iv)).getDrawable()).getCreatedFromResId();
	}
}
