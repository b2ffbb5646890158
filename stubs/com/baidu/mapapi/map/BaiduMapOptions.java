package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's BaiduMapOptions: the settings a MapView starts with (not the vendor's code). */
public class BaiduMapOptions {
	boolean zoomControlsEnabled = true;
	MapStatus mapStatus;

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		this.zoomControlsEnabled = enabled;
		return this;
	}

	public BaiduMapOptions mapStatus(MapStatus status) {
		this.mapStatus = status;
		return this;
	}
}
