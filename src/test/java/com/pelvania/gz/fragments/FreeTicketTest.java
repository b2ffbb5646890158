/*
 * Drives the free live-audience ticket form from start to finish under Robolectric. apply() starts
 * the sub screen in its SQZP mode, waits for the form title, fills the name, phone, ID number and
 * address fields and taps submit, and each test then follows what that one submission leads to.
 * The first test reads the reminder through reminderText, checks the login stored in preferences,
 * re-creates the activity and opens the user centre's ticket list. The second destroys the screen
 * before the answer arrives and then waits for the latest dialog to close.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FreeTicketTest extends AppTest {

	/** Opens the free ticket form, waits for its tip, fills it in and taps 提交. */
	private static ActivityController<SubMainActivity> apply() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMainActivity.class);
		intent.putExtra("fragmentoperatetype", SubMainActivity.OPERATE_TYPE_SQZP);
		ActivityController<SubMainActivity> controller = Robolectric.buildActivity(SubMainActivity.class, intent).setup();
		SubMainActivity sub = controller.get();
		final TextView title = (TextView) sub.findViewById(R.id.fragment_sqzp_title);
		// The title starts empty and gets its text only after the form has loaded, so the wait has
		// to come before the assertion, or it would compare against an empty label.
		Host.waitFor("the tip", () -> title.getText().length() > 0);
		assertEquals("免费现场票申请", title.getText().toString());

		((EditText) sub.findViewById(R.id.program_detail_name_et)).setText("王五");
		((EditText) sub.findViewById(R.id.program_detail_phone_et)).setText("13600002222");
		((EditText) sub.findViewById(R.id.program_detail_idnumber_et)).setText("440111199211307895");
		((EditText) sub.findViewById(R.id.program_detail_address_et)).setText("广州市白云区机场路1号");
		sub.findViewById(R.id.sqzp_submit_tv).performClick();
		// It returns the controller rather than the activity so callers can drive the lifecycle
		// afterwards, as the recreate and destroy cases do.
		return controller;
	}

	private static String reminderText(final SubMainActivity sub) throws Exception {
		// The reminder is a DialogFragment tagged reminddialog and exists only once the submission
		// has been answered, so the lookup waits for the tag. Its content view is a plain
		// TextView, which is read through the shadow dialog.
		Host.waitFor("the reminder", () -> sub.getSupportFragmentManager().findFragmentByTag("reminddialog") != null);
		AlertDialog reminder = (AlertDialog) ((DialogFragment) sub.getSupportFragmentManager().findFragmentByTag("reminddialog")).getDialog();
		return ((TextView) shadowOf(reminder).getView()).getText().toString();
	}

	@Test
	public void applicationShowsTheReminderLogsInAndListsTheTicket() throws Exception {
		ActivityController<SubMainActivity> controller = apply();
		final SubMainActivity sub = controller.get();
		String text = "申请已提交（免费现场观众票1张），审核通过后门票将寄到：广州市白云区机场路1号，请留意短信通知";
		assertEquals(text, reminderText(sub));
		// Submitting also logs the applicant in. The wait ends once the ID number in preferences
		// matches the one typed in apply(), and the stored phone must then match as well.
		Host.waitFor("the login", () -> "440111199211307895".equals(PreferenceUtils.getStringInfo(sub, PreferenceUtils.idCardNumber)));
		assertEquals("13600002222", PreferenceUtils.getStringInfo(sub, PreferenceUtils.phone));
		// Re-created by the system, the screen shows the reminder with its text again.
		assertEquals(text, reminderText(controller.recreate().get()));

		// The user centre's ticket list shows the new application.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_menu_center).performClick();
		// The ticket rows are built only after the user centre's list request has been answered,
		// so the state view is looked up by id until it exists.
		Host.waitFor("the ticket list", () -> main.findViewById(R.id.myticket_state) != null);
		assertEquals("审核中", ((TextView) main.findViewById(R.id.myticket_state)).getText().toString());
		assertEquals("免费现场观众票1张", ((TextView) main.findViewById(R.id.myticket_detail)).getText().toString());
	}

	@Test
	public void leavingBeforeTheAnswerArrivesIsNoCrash() throws Exception {
		// The activity is destroyed right after submitting, while the request is still under way.
		// The test passes if the late answer throws nothing and the latest dialog ends up no
		// longer showing.
		apply().pause().stop().destroy();
		Host.waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
