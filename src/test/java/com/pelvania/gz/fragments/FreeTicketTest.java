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

public class FreeTicketTest extends AppTest {

	@Test
	public void applicationShowsTheReminderLogsInAndListsTheTicket() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMainActivity.class);
		intent.putExtra("fragmentoperatetype", SubMainActivity.OPERATE_TYPE_SQZP);
		final SubMainActivity sub = Host.start(intent);
		final TextView title = (TextView) sub.findViewById(R.id.fragment_sqzp_title);
		Host.waitFor("the tip", () -> title.getText().length() > 0);
		assertEquals("免费现场票申请", title.getText().toString());

		((EditText) sub.findViewById(R.id.program_detail_name_et)).setText("王五");
		((EditText) sub.findViewById(R.id.program_detail_phone_et)).setText("13600002222");
		((EditText) sub.findViewById(R.id.program_detail_idnumber_et)).setText("440111199211307895");
		((EditText) sub.findViewById(R.id.program_detail_address_et)).setText("广州市白云区机场路1号");
		sub.findViewById(R.id.sqzp_submit_tv).performClick();
		Host.waitFor("the reminder", () -> sub.getSupportFragmentManager().findFragmentByTag("reminddialog") != null);
		AlertDialog reminder = (AlertDialog) ((DialogFragment) sub.getSupportFragmentManager().findFragmentByTag("reminddialog")).getDialog();
		assertEquals("申请已提交（免费现场观众票1张），审核通过后门票将寄到：广州市白云区机场路1号，请留意短信通知",
				((TextView) shadowOf(reminder).getView()).getText().toString());
		Host.waitFor("the login", () -> "440111199211307895".equals(PreferenceUtils.getStringInfo(sub, PreferenceUtils.idCardNumber)));
		assertEquals("13600002222", PreferenceUtils.getStringInfo(sub, PreferenceUtils.phone));

		// The user centre's ticket list shows the new application.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_menu_center).performClick();
		Host.waitFor("the ticket list", () -> main.findViewById(R.id.myticket_state) != null);
		assertEquals("审核中", ((TextView) main.findViewById(R.id.myticket_state)).getText().toString());
		assertEquals("免费现场观众票1张", ((TextView) main.findViewById(R.id.myticket_detail)).getText().toString());
	}
}
