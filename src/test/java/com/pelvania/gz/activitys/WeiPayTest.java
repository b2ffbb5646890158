/*
 * Checks the WeChat route through the same VIP form and PayActivity as AliPayTest. WXAPIFactory is
 * told whether WeChat is installed and what it answers. Paying finishes PayActivity and starts
 * WXPayEntryActivity, which closes itself. The form learns the outcome only when it resumes: it
 * shows the member dialog on success, or a failure toast and no dialog otherwise. A payment body
 * that is not JSON is refused with a toast.
 */
package com.pelvania.gz.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.activitys.pay.PayActivity;
import com.pelvania.gz.utils.PreferenceUtils;
import com.pelvania.gz.utils.pay.weipay.WeiPayManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WeiPayTest extends AppTest {

	@Test
	public void weChatPaymentShowsTheMemberDialogWhenTheFormResumes() throws Exception {
		// The stored id and phone match the form values; the dialog masks them, e.g.
		// 440106199003071231 becomes 440 + 12 stars + 231.
		PreferenceUtils.setValue(RuntimeEnvironment.getApplication(), PreferenceUtils.idCardNumber, "440106199003071231");
		PreferenceUtils.setValue(RuntimeEnvironment.getApplication(), PreferenceUtils.phone, "13912345678");
		WXAPIFactory.setWeChatInstalled(true);
		// This pay answer is the one this test expects to end in the member dialog.
		WXAPIFactory.setPayAnswer(0);
		ActivityController<SubMainActivity> vipForm = AliPayTest.openVipForm();
		Intent payIntent = AliPayTest.applyForVip(vipForm.get(), "李四", "13912345678", "440106199003071231");
		PayActivity pay = Host.start(payIntent);
		pay.findViewById(R.id.pay_weixin_ll).performClick();
		// Selecting WeChat switches its flag image to pay_flg.
		assertEquals(R.drawable.pay_flg, imageOf(pay, R.id.weixin_flg));
		pay.findViewById(R.id.pay_btn).performClick();
		Host.waitFor("the WeChat request", pay::isFinishing);
		Activity weChatAnswer = Host.startNext();
		assertEquals("com.pelvania.gz.wxapi.WXPayEntryActivity", weChatAnswer.getClass().getName());
		assertTrue(weChatAnswer.isFinishing());
		// The result does not come back through an activity result here; the form checks it on
		// resume, so pause and resume trigger the dialog.
		vipForm.pause().resume();
		Host.idle();
		assertEquals("恭喜您注册成为中视观众VIP会员,用户名为身份证号440************231,密码为手机号139*****678",
				AliPayTest.memberDialogText(vipForm.get()));
	}

	@Test
	public void weChatMissingKeepsAlipayAndCancelledPaymentFails() throws Exception {
		ActivityController<SubMainActivity> vipForm = AliPayTest.openVipForm();
		Intent payIntent = AliPayTest.applyForVip(vipForm.get(), "王小明", "13800138000", "440104198506124561");
		PayActivity withoutWeChat = Host.start(payIntent);
		// Without WeChat installed the tap is refused with a toast, and Alipay stays the selected
		// method.
		withoutWeChat.findViewById(R.id.pay_weixin_ll).performClick();
		assertEquals("您的手机不支持微信支付", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.pay_flg, imageOf(withoutWeChat, R.id.zhifubao_flg));
		assertEquals(R.drawable.pay_default, imageOf(withoutWeChat, R.id.weixin_flg));

		// No pay answer is set in this test; the resumed form is expected to report 支付失败 and add
		// no vipfragment.
		WXAPIFactory.setWeChatInstalled(true);
		PayActivity pay = Host.start(payIntent);
		pay.findViewById(R.id.pay_weixin_ll).performClick();
		pay.findViewById(R.id.pay_btn).performClick();
		Host.waitFor("the WeChat request", pay::isFinishing);
		Host.startNext();
		vipForm.pause().resume();
		Host.idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(vipForm.get().getSupportFragmentManager().findFragmentByTag("sqzpvipdetailfragment")
				.getChildFragmentManager().findFragmentByTag("vipfragment"));
	}

	@Test
	public void paymentDataThatIsNotJsonFailsWithAToast() {
		// A non-JSON payment body makes pay return false and toast that the payment credentials
		// could not be obtained.
		assertFalse(WeiPayManager.getInstance(RuntimeEnvironment.getApplication(), null).pay("<html><body>502 Bad Gateway</body></html>"));
		assertEquals("微信支付获取支付凭据失败", ShadowToast.getTextOfLatestToast());
	}

	private static int imageOf(Activity activity, int id) {
		// Returns the drawable resource id the flag ImageView was set from.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
