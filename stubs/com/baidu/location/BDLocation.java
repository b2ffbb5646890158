package com.baidu.location;

/** Stand-in for the Baidu Location SDK's BDLocation: one location fix and its city, when known (not the vendor's code). */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city of this fix, or null when unknown. */
	public String getCity() {
		return city;
	}
}
