/*
 * Runs UpdateService directly with a download path and waits until it stops itself, then checks
 * the outcome. Success means a saved apk followed by an install request; failure means a toast and
 * no activity started.
 */
package com.pelvania.gz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pelvania.gz.AppTest;
import com.pelvania.gz.ConstNumbers;
import com.pelvania.gz.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class UpdateDownloadTest extends AppTest {

	@Test
	public void downloadsTheNewVersionAndAsksToInstallIt() throws Exception {
		UpdateService service = startUpdate("http://203.0.113.17:8080/cctvgz/client/update/android/download.do");
		// The service stopping itself marks the end of the download attempt, so the file and
		// started activities are checked only after it.
		Host.waitFor("the download", () -> shadowOf(service).isStoppedBySelf());
		File apk = new File(ConstNumbers.DIR.UPDATE_DIR, "cctvgz.apk");
		// Only sizes are compared: the saved cctvgz.apk must be exactly as long as the local
		// cctvgz-1.1.apk, so a truncated download fails here.
		assertEquals(new File("stubs/backend/files/cctvgz-1.1.apk").length(), apk.length());
		Intent install = Host.nextStartedActivity();
		// The install request is an ACTION_VIEW with the Android package MIME type, and its data
		// must be the file URI of that exact saved file.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
	}

	@Test
	public void failedDownloadSaysSoAndInstallsNothing() throws Exception {
		UpdateService service = startUpdate("http://203.0.113.17:8080/cctvgz/client/update/android/missing.apk");
		Host.waitFor("the download", () -> shadowOf(service).isStoppedBySelf());
		assertEquals("新版本下载失败", ShadowToast.getTextOfLatestToast());
		// A failed download must start no activity, so the queue of started activities stays
		// empty.
		assertNull(Host.nextStartedActivity());
	}

	/**
	 * Builds the service with the path extra, runs onCreate, then delivers one start command with
	 * flags 0 and start id 1. Callers wait for the service to stop itself before checking results.
	 */
	private static UpdateService startUpdate(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).putExtra("path", path);
		return Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
	}
}
