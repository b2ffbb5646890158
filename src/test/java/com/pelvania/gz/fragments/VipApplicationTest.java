/*
 * Drives the VIP membership purchase from start to finish. The form screen loads its title, then
 * the user fills in and submits the form. The order handed to the pay screen is checked first in
 * its intent extras and then in what the pay screen shows.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.SubMainActivity;
import com.pelvania.gz.activitys.pay.PayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class VipApplicationTest extends AppTest {

	@Test
	public void applicationOpensPayActivityWithTheOrder() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMainActivity.class);
		// The operate type extra selects what SubMainActivity shows. Every view looked up below
		// must exist under this type, or findViewById returns null and the casts or clicks fail.
		intent.putExtra("fragmentoperatetype", SubMainActivity.OPERATE_TYPE_GZPW);
		SubMainActivity sub = Host.start(intent);
		final TextView title = (TextView) sub.findViewById(R.id.fragment_gzpw_title);
		// The title is checked only once it has text, so it may be filled after the activity
		// starts without the assertion racing it.
		Host.waitFor("the tip", () -> title.getText().length() > 0);
		assertEquals("中视观众VIP会员", title.getText().toString());

		((EditText) sub.findViewById(R.id.program_detail_name_et)).setText("赵六");
		((EditText) sub.findViewById(R.id.program_detail_phone_et)).setText("13500003333");
		((EditText) sub.findViewById(R.id.program_detail_idnumber_et)).setText("44010619900307124X");
		((EditText) sub.findViewById(R.id.program_detail_address_et)).setText("广州市荔湾区中山八路2号");
		sub.findViewById(R.id.gzpw_submit_tv).performClick();
		final ShadowActivity host = shadowOf(sub);
		// The wait covers a submit that finishes after performClick returns. peek leaves the
		// intent queued so that the next line can take it.
		Host.waitFor("the pay screen", () -> host.peekNextStartedActivityForResult() != null);
		Intent pay = host.getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The regex must match the whole string: GZ followed by exactly 13 digits. The order
		// number itself is the failure message, so a mismatch shows it.
		assertTrue(pay.getStringExtra("ordernumber"), pay.getStringExtra("ordernumber").matches("GZ\\d{13}"));
		assertEquals("中视观众VIP会员", pay.getStringExtra("name"));
		// Delta 0 demands exactly 365.0, and the default 0 makes a missing extra fail rather than
		// pass.
		assertEquals(365.0, pay.getDoubleExtra("payprice", 0), 0);

		// Starting PayActivity from the captured intent ties its labels to the extras just
		// checked.
		PayActivity payActivity = Host.start(pay);
		assertEquals("中视观众VIP会员", ((TextView) payActivity.findViewById(R.id.pay_info_name_tv)).getText().toString());
		// The label keeps the decimal of a double, so 365.0 shows as ￥365.0, not ￥365.
		assertEquals("￥365.0", ((TextView) payActivity.findViewById(R.id.pay_info_price_tv)).getText().toString());
	}
}
