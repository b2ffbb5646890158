/*
 * Exercises signing up for a recording session through the sub screen's LMBM mode. openProgram
 * starts the screen for program 2 and waits for its three sessions, chooseSession and enroll stand
 * in for the user's taps, and reminder reads and dismisses the answer dialog; UserListsTest reuses
 * these static helpers. The tests cover the session details, the map and call intents, a sign-up
 * that logs the user in, the refusals of a bad ID number, a wrong key and a repeated sign-up, and
 * a second answer that arrives while the reminder is up.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MapGridActivity;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProgramSignUpTest extends AppTest {

	/** Opens program 2 (sessions 103 with key gz103, 104 without key, 105 with key gz105) as its list row does. */
	static SubMainActivity openProgram() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMainActivity.class);
		intent.putExtra("fragmentoperatetype", SubMainActivity.OPERATE_TYPE_LMBM);
		intent.putExtra("programid", "2");
		SubMainActivity sub = Host.start(intent);
		final GridView sessions = (GridView) sub.findViewById(R.id.program_detail_gr);
		// The grid's children exist only after the program detail has been answered and laid out.
		// Waiting for exactly three makes getChildAt(0) to getChildAt(2) in the callers return
		// views.
		Host.waitFor("the sessions", () -> sessions.getChildCount() == 3);
		return sub;
	}

	static void chooseSession(SubMainActivity sub, int position) {
		GridView sessions = (GridView) sub.findViewById(R.id.program_detail_gr);
		// The click goes through the grid's own performItemClick with the child view and its
		// position, so the screen's item listener runs as it would for a tap; the id argument is
		// passed as 0.
		sessions.performItemClick(sessions.getChildAt(position), position, 0);
	}

	static void enroll(SubMainActivity sub, String name, String phone, String idNumber, String key) {
		((EditText) sub.findViewById(R.id.program_detail_name_et)).setText(name);
		((EditText) sub.findViewById(R.id.program_detail_phone_et)).setText(phone);
		((EditText) sub.findViewById(R.id.program_detail_idnumber_et)).setText(idNumber);
		((EditText) sub.findViewById(R.id.program_detail_secretkey_et)).setText(key);
		// Every field is filled before the tap, including the key. The tests pass an empty key for
		// the session that has none.
		sub.findViewById(R.id.program_enroll_tv).performClick();
	}

	/** Waits for the reminder dialog, returns its text and taps 知道了. */
	static String reminder(final SubMainActivity sub) throws Exception {
		Host.waitFor("the reminder", () -> sub.getSupportFragmentManager().findFragmentByTag("reminddialog") != null);
		AlertDialog dialog = (AlertDialog) ((DialogFragment) sub.getSupportFragmentManager().findFragmentByTag("reminddialog")).getDialog();
		String text = ((TextView) shadowOf(dialog).getView()).getText().toString();
		// Tapping the positive button dismisses the dialog, and the idle that follows lets the
		// fragment removal run. This frees the reminddialog tag, so a later reminder call in the
		// same screen finds the new dialog and not this one.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		return text;
	}

	private static String text(SubMainActivity sub, int id) {
		return ((TextView) sub.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheSessionsAndSignUpShowsTheReminderThenLogsIn() throws Exception {
		final SubMainActivity sub = openProgram();
		GridView sessions = (GridView) sub.findViewById(R.id.program_detail_gr);
		// Before any session is chosen, the screen shows one session's address. Choosing position
		// 2 replaces the address, contact and requirement with the third session's.
		assertEquals("2027-01-07 14:00", ((TextView) sessions.getChildAt(0).findViewById(R.id.date_tv)).getText().toString());
		assertEquals("广州市海珠区新港西路135号", text(sub, R.id.program_detail_addresstv));
		chooseSession(sub, 2);
		assertEquals("广州市天河区中山大道西1号演播厅", text(sub, R.id.program_detail_addresstv));
		assertEquals("王老师", text(sub, R.id.program_detail_contactname_tv));
		assertEquals("家庭为单位报名，每户2至4人", text(sub, R.id.program_detail_requesttv));

		sub.findViewById(R.id.program_detail_addressiv).performClick();
		Intent map = Host.nextStartedActivity();
		assertEquals(MapGridActivity.class.getName(), map.getComponent().getClassName());
		// A delta of 0 demands the exact coordinates, so the extras must carry the session's
		// values unchanged.
		assertEquals(23.1291, map.getDoubleExtra("lat", 0), 0);
		assertEquals(113.3245, map.getDoubleExtra("lng", 0), 0);
		sub.findViewById(R.id.program_detail_contactphone_tv).performClick();
		Intent call = Host.nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138001", call.getDataString());

		// Session 105 needs its key, so the correct one is given. The expected reminder joins that
		// session's time, its address, the program name and the contact shown above.
		enroll(sub, "李四", "13700001111", "440104198506124561", "gz105");
		assertEquals("报名成功！请于2027-01-09 10:00携带身份证到广州市天河区中山大道西1号演播厅参加《广州故事会》录制，如有疑问请联系王老师（13800138001）", reminder(sub));
		Host.waitFor("the login", () -> PreferenceUtils.checkIsLogin(sub));
		assertEquals("440104198506124561", PreferenceUtils.getStringInfo(sub, PreferenceUtils.idCardNumber));
		assertEquals("13700001111", PreferenceUtils.getStringInfo(sub, PreferenceUtils.phone));
	}

	@Test
	public void signUpRefusesABadIdNumberAWrongKeyAndASecondSignUp() throws Exception {
		SubMainActivity sub = openProgram();
		// This ID number differs from the demo ID only in its last digit. The screen rejects it
		// with a toast before any request is made: the progress dialog is not showing and, after
		// idling, no reminder fragment exists.
		enroll(sub, "李四", "13700001111", "440106199003071232", "gz103");
		assertEquals("请正确信息后提交填写", ShadowToast.getTextOfLatestToast());
		assertFalse("no request (its progress dialog)", ShadowDialog.getLatestDialog().isShowing());
		Host.idle();
		assertNull(sub.getSupportFragmentManager().findFragmentByTag("reminddialog"));

		chooseSession(sub, 2);
		// With a well-formed ID, the wrong key does reach the server, and the refusal comes back
		// as a reminder rather than a toast.
		enroll(sub, "李四", "13700001111", "440104198506124561", "gz999");
		assertEquals("报名口令不正确", reminder(sub));

		chooseSession(sub, 1);
		// The test expects this ID to be signed up for the keyless session already, so the answer
		// refuses it.
		enroll(sub, "张三", "13912345678", "440106199003071231", "");
		assertEquals("该身份证号已报名此场次", reminder(sub));
	}

	@Test
	public void aSecondAnswerWhileTheReminderShowsKeepsIt() throws Exception {
		final SubMainActivity sub = openProgram();
		chooseSession(sub, 1);
		enroll(sub, "张三", "13912345678", "440106199003071231", "");
		Host.waitFor("the reminder", () -> sub.getSupportFragmentManager().findFragmentByTag("reminddialog") != null);
		// Enroll is tapped again while the first reminder is showing, so a second answer arrives
		// on top of it. Once that request's dialog has closed, a single reminder is still found,
		// and it carries the refusal text.
		sub.findViewById(R.id.program_enroll_tv).performClick();
		Host.waitFor("the second answer", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("该身份证号已报名此场次", reminder(sub));
	}
}
