/*
 * Wraps one Baidu LocationClient behind a lazily created singleton. The listener registered in the
 * constructor copies each non-null fix into the shared SysInfo fields. It then forwards the fix to
 * whatever listener came with the most recent getInstance call. startLocation restarts the client
 * to request new fixes.
 */
package com.pelvania.gz.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.pelvania.gz.SysInfo;

/**
 * 百度定位：每次定位结果保存到SysInfo.currlocation和SysInfo.latLng，并转给调用者的监听
 */
public class LBSLocation {
	private static LBSLocation instance = null;
	private LocationClient locationClient;
	private BDLocationListener listener;

	private LBSLocation(Context context) {
		// Holds the application context, so the long-lived singleton does not keep an Activity
		// alive.
		locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null result leaves the SysInfo fields and the extra listener untouched.
				if (location == null) {
					return;
				}
				SysInfo.currlocation = location;
				SysInfo.latLng = new LatLng(location.getLatitude(), location.getLongitude());
				if (listener != null) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/**
	 * @param listener 定位结果的额外监听，可为null
	 */
	public static synchronized LBSLocation getInstance(Context context, BDLocationListener listener) {
		if (instance == null) {
			instance = new LBSLocation(context);
		}
		// Each call replaces the forwarded listener, even with null, so only the latest caller
		// hears results.
		instance.listener = listener;
		return instance;
	}

	public void startLocation() {
		// Stopping first means a call while the client is already running restarts it.
		locationClient.stop();
		locationClient.start();
	}
}
