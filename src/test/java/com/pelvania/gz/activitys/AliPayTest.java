/*
 * Drives the VIP application form through an Alipay payment under Robolectric. The form
 * (SubMainActivity of the ticket-application type) is filled and submitted, and the PayActivity
 * intent it fires is started by hand. What the pay button does depends on the answer PayTask is
 * set to return before the click. The tests read that outcome from the latest toast, the finishing
 * state and the result code. The three static helpers are shared with WeiPayTest, which reuses the
 * same form and dialog checks.
 */
package com.pelvania.gz.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.pay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AliPayTest extends AppTest {

	@Test
	public void paidVipApplicationShowsTheMemberDialog() throws Exception {
		// Set before anything opens so that the pay click below reads 9000, which this test
		// expects to end in the 支付成功 toast and RESULT_OK.
		PayTask.setAnswer("9000");
		ActivityController<SubMainActivity> vipForm = openVipForm();
		SubMainActivity subMain = vipForm.get();
		// The intent returned is the one the form recorded; it is kept so the result can be sent
		// back under the same request below.
		Intent payIntent = applyForVip(subMain, "王小明", "13800138000", "440104198506124561");
		PayActivity pay = Host.start(payIntent);
		assertEquals("中视观众VIP会员", ((TextView) pay.findViewById(R.id.pay_info_name_tv)).getText().toString());
		assertEquals("￥365.0", ((TextView) pay.findViewById(R.id.pay_info_price_tv)).getText().toString());
		pay.findViewById(R.id.pay_btn).performClick();
		// The Alipay answer arrives off the click's own call, so the test polls until PayActivity
		// finishes rather than checking right after the click.
		Host.waitFor("the Alipay answer", pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// The two activities were started separately, so the pay result and intent are handed to
		// the form with receiveResult; idle then lets the form react and show the dialog.
		shadowOf(subMain).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		Host.idle();
		// Masking keeps the first and last three characters: 440104198506124561 becomes 440 + 12
		// stars + 561, and 13800138000 becomes 138 + 5 stars + 000.
		assertEquals("恭喜您注册成为中视观众VIP会员,用户名为身份证号440************561,密码为手机号138*****000",
				memberDialogText(subMain));
	}

	@Test
	public void pendingPaymentKeepsThePageAndUnpaidCancelsIt() throws Exception {
		SubMainActivity subMain = openVipForm().get();
		PayActivity pay = Host.start(applyForVip(subMain, "王小明", "13800138000", "440104198506124561"));
		// The answer is read at click time, so it can be changed while PayActivity is already
		// open: 8000 leaves the page open with the confirming toast, then null makes the second
		// click fail and cancel.
		PayTask.setAnswer("8000");
		pay.findViewById(R.id.pay_btn).performClick();
		Host.waitFor("the pending answer", () -> "支付结果确认中...".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		PayTask.setAnswer(null);
		pay.findViewById(R.id.pay_btn).performClick();
		Host.waitFor("the unpaid answer", pay::isFinishing);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
	}

	/** The VIP application form: SubMainActivity of type 3, as the guide tab's VIP ticket rows open it. */
	static ActivityController<SubMainActivity> openVipForm() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubMainActivity.class)
				.putExtra(SubMainActivity.OPERATE_TYPE, SubMainActivity.OPERATE_TYPE_GZPW);
		// setup runs create through resume; the idle afterwards drains queued main-looper work so
		// the form's fragments and fields exist before the caller fills them.
		ActivityController<SubMainActivity> controller = Robolectric.buildActivity(SubMainActivity.class, intent).setup();
		Host.idle();
		return controller;
	}

	/** Fills in and submits the VIP form; returns the intent the app opens PayActivity with (for a result). */
	static Intent applyForVip(SubMainActivity subMain, String name, String phone, String idCardNumber) throws Exception {
		((EditText) subMain.findViewById(R.id.program_detail_name_et)).setText(name);
		((EditText) subMain.findViewById(R.id.program_detail_phone_et)).setText(phone);
		((EditText) subMain.findViewById(R.id.program_detail_idnumber_et)).setText(idCardNumber);
		((EditText) subMain.findViewById(R.id.program_detail_address_et)).setText("广州市天河区体育西路1号");
		subMain.findViewById(R.id.gzpw_submit_tv).performClick();
		// Submitting may start PayActivity only after queued work, so wait on peek;
		// getNextStartedActivity then consumes the start so later checks only see newer ones.
		Host.waitFor("PayActivity", () -> shadowOf(subMain).peekNextStartedActivity() != null);
		Intent intent = shadowOf(subMain).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The text of the member dialog that the VIP fragment shows after a payment. */
	static String memberDialogText(SubMainActivity subMain) {
		Fragment vip = subMain.getSupportFragmentManager().findFragmentByTag("sqzpvipdetailfragment");
		// The dialog is a child of the VIP fragment, not of the activity, so it is looked up in
		// that fragment's child manager.
		DialogFragment dialog = (DialogFragment) vip.getChildFragmentManager().findFragmentByTag("vipfragment");
		assertTrue(dialog.getDialog().isShowing());
		// The AlertDialog's content view is expected to be a plain TextView; any other view makes
		// this cast throw.
		return ((TextView) shadowOf((AlertDialog) dialog.getDialog()).getView()).getText().toString();
	}
}
