package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu Location SDK's LocationClient (not the vendor's code). It reports Android's
 * own location: the last known GPS or network fix on start(), then every update of those providers
 * until stop(), each on the main thread, with the city from Geocoder when it knows one. Without the
 * location permission it reports nothing.
 */
public class LocationClient {
	private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started = false;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			report(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		Location last = null;
		for (String provider : PROVIDERS) {
			try {
				if (last == null) {
					last = manager.getLastKnownLocation(provider);
				}
				if (manager.getAllProviders().contains(provider)) {
					manager.requestLocationUpdates(provider, 1000L, 0f, updates, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				// no permission: no fix
			} catch (IllegalArgumentException e) {
				// provider not on this device
			}
		}
		if (last != null) {
			final Location fix = last;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (started) {
						report(fix);
					}
				}
			});
		}
	}

	public void stop() {
		if (!started) {
			return;
		}
		started = false;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			try {
				manager.removeUpdates(updates);
			} catch (SecurityException e) {
				// nothing was subscribed
			}
		}
	}

	private void report(Location location) {
		BDLocation fix = new BDLocation(location.getLatitude(), location.getLongitude(),
				cityOf(location.getLatitude(), location.getLongitude()));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}

	private String cityOf(double latitude, double longitude) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
			if (addresses != null && !addresses.isEmpty()) {
				return addresses.get(0).getLocality();
			}
		} catch (Exception e) {
			// no geocoder service or no network: city unknown
		}
		return null;
	}
}
