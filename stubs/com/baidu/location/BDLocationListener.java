package com.baidu.location;

/** Stand-in for the Baidu Location SDK's BDLocationListener: receives location fixes (not the vendor's code). */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
