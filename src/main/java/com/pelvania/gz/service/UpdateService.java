/*
 * Started service that downloads the file named in the "path" extra to UPDATE_DIR/cctvgz.apk on a
 * background thread. When the download ends, it posts back to the main thread to open the package
 * installer or show a failure toast. Each request then stops itself with its own startId. Android
 * only stops the service for that id if no newer start request has arrived, so an earlier download
 * ending does not cut off a later one. START_NOT_STICKY keeps a killed service from being
 * restarted with a null intent.
 */
package com.pelvania.gz.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.pelvania.gz.ConstNumbers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新服务：下载"path"指定的新版本APK到更新目录，下载完成后打开安装界面，然后停止服务
 */
public class UpdateService extends Service {
	public static final String APK_NAME = "cctvgz.apk";
	/**
	 * Created while the service object is built on the main thread, so posted runnables run there,
	 * where Toast and startActivity are used.
	 */
	private Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A null intent or a missing "path" ends this start request at once with no download.
		final String path = intent == null ? null : intent.getStringExtra("path");
		if (path == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		Toast.makeText(this, "开始下载新版本", Toast.LENGTH_SHORT).show();
		new Thread() {
			@Override
			public void run() {
				final File apk = download(path);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (apk != null) {
							install(apk);
						} else {
							Toast.makeText(UpdateService.this, "新版本下载失败", Toast.LENGTH_SHORT).show();
						}
						// Runs after both success and failure, so every started request is
						// stopped.
						stopSelf(startId);
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载文件，失败返回null
	 */
	private File download(String path) {
		try {
			File dir = new File(ConstNumbers.DIR.UPDATE_DIR);
			// If the directory cannot be created, opening the output file below throws and the
			// catch returns null.
			dir.mkdirs();
			// The fixed name means each download overwrites the previous APK.
			File apk = new File(dir, APK_NAME);
			HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
			// Times are in milliseconds: 10 s to connect and 30 s between reads. A timeout throws
			// and ends in a null result.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			// Any status other than 200 counts as a failed download.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return null;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1 at the end of the stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			connection.disconnect();
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 打开安装界面
	 */
	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed because the activity is started from a Service context, which has no task of its
		// own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
