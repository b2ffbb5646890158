package com.pelvania.gz;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app: the backend replacement runs and the app's HTTP goes to it;
 * after each test the app is back to a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static {
		Host.startBackend();
	}

	@After
	public void resetApp() throws Exception {
		Host.reset();
	}
}
