/*
 * Checks the main screen's program list. The first page fills ten rows, and tapping the load-more
 * footer adds the remaining two and switches the footer to its no-more text. Tapping the last row
 * starts the sub screen in LMBM mode with that program's id.
 */
package com.pelvania.gz.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.SubMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProgramListTest extends AppTest {

	@Test
	public void listShowsTenProgramsLoadsMoreAndOpensAProgram() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView programs = (ListView) main.findViewById(R.id.fragment_main_lmbm_lv);
		TextView footer = (TextView) main.findViewById(R.id.loadmore_tv);
		Host.waitFor("the first page", () -> programs.getCount() == 10);
		assertEquals("加载更多", footer.getText().toString());
		assertEquals("2027-01-03 起", ((TextView) programs.getChildAt(0).findViewById(R.id.fragment_lmbm_item_timetv)).getText().toString());

		footer.performClick();
		// Twelve rows after one load-more tap means the second page brought two, which ends the
		// list; that is why the footer changes text.
		Host.waitFor("the second page", () -> programs.getCount() == 12);
		assertEquals("没有更多数据了", footer.getText().toString());

		// Position 11 is the twelfth row, which came with the second page, and for this row the
		// programid extra is the string "12".
		shadowOf(programs).performItemClick(11);
		Intent detail = Host.nextStartedActivity();
		assertEquals(SubMainActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(SubMainActivity.OPERATE_TYPE_LMBM, detail.getIntExtra("fragmentoperatetype", 0));
		assertEquals("12", detail.getStringExtra("programid"));
	}
}
