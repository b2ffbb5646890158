/*
 * Checks the ticket kinds list on the main screen. After the three kinds are laid out, their price
 * and tip labels are compared. Tapping row 0 starts the sub screen in SQZP mode, the free form,
 * and tapping row 2 starts it in GZPW mode.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.SubMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TicketKindsTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void kindsListShowsTheKindsAndOpensTheFreeOrVipForm() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView kinds = (ListView) main.findViewById(R.id.fragment_main_sqzp_lv);
		// getChildCount counts only laid-out rows, so waiting for three also makes getChildAt(0)
		// to getChildAt(2) below return views.
		Host.waitFor("the ticket kinds", () -> kinds.getChildCount() == 3);
		assertEquals("免  费", text(kinds.getChildAt(0), R.id.fragment_sqzp_item_pricetv));
		assertEquals("免费观众票(审核通过后邮寄)", text(kinds.getChildAt(0), R.id.fragment_sqzp_item_tiptv));
		assertEquals("每人每月限申请一张", text(kinds.getChildAt(0), R.id.fragment_sqzp_item_tiptiptv));
		assertEquals("365元", text(kinds.getChildAt(1), R.id.fragment_sqzp_item_pricetv));
		assertEquals("VIP家庭票(限VIP会员)", text(kinds.getChildAt(2), R.id.fragment_sqzp_item_tiptv));

		shadowOf(kinds).performItemClick(0);
		Intent form = Host.nextStartedActivity();
		assertEquals(SubMainActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(SubMainActivity.OPERATE_TYPE_SQZP, form.getIntExtra("fragmentoperatetype", 0));
		shadowOf(kinds).performItemClick(2);
		// A started intent is taken after each tap, so each assertion sees the intent of its own
		// tap; row 1, the priced kind, is not tapped.
		assertEquals(SubMainActivity.OPERATE_TYPE_GZPW, Host.nextStartedActivity().getIntExtra("fragmentoperatetype", 0));
	}
}
