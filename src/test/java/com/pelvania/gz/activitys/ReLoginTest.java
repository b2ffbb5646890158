/*
 * Checks that starting MainActivity logs in again with the id card number and phone stored in
 * preferences, and then stores the VIP flag isAudientor it gets back. The test passes once that
 * flag turns true.
 */
package com.pelvania.gz.activitys;

import android.content.Context;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReLoginTest extends AppTest {

	@Test
	public void startingMainLogsInWithTheStoredUserAndStoresItsVipState() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceUtils.setValue(app, PreferenceUtils.idCardNumber, "440106199003071231");
		PreferenceUtils.setValue(app, PreferenceUtils.phone, "13912345678");
		// The flag starts false, so seeing it become true proves MainActivity wrote it after
		// starting.
		PreferenceUtils.setBooleanValue(app, PreferenceUtils.isAudientor, false);
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.waitFor("the stored VIP state", () -> PreferenceUtils.getBooleanInfo(app, PreferenceUtils.isAudientor));
	}
}
