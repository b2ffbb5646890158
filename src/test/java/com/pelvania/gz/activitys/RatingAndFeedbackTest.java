/*
 * Checks the rating (EvaluationActivity) and feedback (OpinionActivity) screens opened from the
 * settings tab. loginAsDemoUser writes the three preference values the screens treat as a
 * logged-in user. A valid submit sends the text and closes the screen with 添加成功. Without a login,
 * or with empty text, the submit is refused with a toast, the screen stays open and no loading
 * dialog appears.
 */
package com.pelvania.gz.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.operate.EvaluationActivity;
import com.pelvania.gz.activitys.operate.OpinionActivity;
import com.pelvania.gz.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RatingAndFeedbackTest extends AppTest {

	@Test
	public void ratingSendsStarsAndTextAndCloses() throws Exception {
		// The login is stored before the screen opens so the submit passes its login check.
		loginAsDemoUser();
		fromSettings(R.id.fragment_setting_praise_rl);
		EvaluationActivity rating = Host.startNext();
		// Tapping the fourth star selects stars up to it; the fifth keeps its normal drawable,
		// compared by resource id.
		rating.findViewById(R.id.comment_degree_fourth_iv).performClick();
		assertEquals(R.drawable.groupbuy_comment_selected_iv, star(rating, R.id.comment_degree_fourth_iv));
		assertEquals(R.drawable.groupbuy_comment_normal_iv, star(rating, R.id.comment_degree_fifth_iv));
		((EditText) rating.findViewById(R.id.evaluate_ed)).setText("节目很精彩");
		rating.findViewById(R.id.evaluate_submit).performClick();
		// Sending is asynchronous, so wait for the screen to finish before reading the toast.
		Host.waitFor("the rating to be sent", rating::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackSendsTheTextAndCloses() throws Exception {
		loginAsDemoUser();
		fromSettings(R.id.fragment_setting_opinion_rl);
		OpinionActivity feedback = Host.startNext();
		((EditText) feedback.findViewById(R.id.opinion_ed)).setText("希望增加节目提醒");
		feedback.findViewById(R.id.opinion_submit).performClick();
		Host.waitFor("the feedback to be sent", feedback::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyTextOrNoLoginIsRefusedWithoutARequest() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Opened directly, with no login stored by this test, so both submits must refuse with the
		// not-logged-in toast.
		EvaluationActivity rating = Host.start(new Intent(app, EvaluationActivity.class));
		OpinionActivity feedback = Host.start(new Intent(app, OpinionActivity.class));
		((EditText) rating.findViewById(R.id.evaluate_ed)).setText("节目很精彩");
		((EditText) feedback.findViewById(R.id.opinion_ed)).setText("希望增加节目提醒");
		assertRefused(rating, R.id.evaluate_submit, "您还没有登录");
		assertRefused(feedback, R.id.opinion_submit, "您还没有登录");

		// The screens are not reopened after logging in, so each submit must read the stored login
		// at click time; the empty-text toasts below prove the login check now passes.
		loginAsDemoUser();
		((EditText) rating.findViewById(R.id.evaluate_ed)).setText("");
		((EditText) feedback.findViewById(R.id.opinion_ed)).setText("");
		assertRefused(rating, R.id.evaluate_submit, "你还没输入好评");
		assertRefused(feedback, R.id.opinion_submit, "请输入您要提交的内容");
		// A loading dialog would mean a request started; none of the four refused clicks may show
		// one.
		assertNull("no request (正在加载...) was made", ShadowDialog.getLatestDialog());
	}

	/** Opens a fresh main screen's 设置 tab and taps one of its rows. */
	private static void fromSettings(int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottom_menu_setting).performClick();
		main.findViewById(row).performClick();
	}

	/**
	 * These three preference keys together make up the login the screens check.
	 */
	private static void loginAsDemoUser() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceUtils.setValue(app, PreferenceUtils.userId, "1");
		PreferenceUtils.setValue(app, PreferenceUtils.phone, "13912345678");
		PreferenceUtils.setValue(app, PreferenceUtils.idCardNumber, "440106199003071231");
	}

	private static int star(Activity rating, int id) {
		// getCreatedFromResId gives the drawable resource the ImageView was set from, so selected
		// and normal stars can be told apart.
		return shadowOf(((ImageView) rating.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void assertRefused(Activity screen, int submit, String toast) {
		screen.findViewById(submit).performClick();
		// Idle so any posted work from the click has run before the toast and finishing state are
		// checked.
		Host.idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
