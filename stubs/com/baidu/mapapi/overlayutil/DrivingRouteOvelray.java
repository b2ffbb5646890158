package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/** Stand-in for the Baidu overlay utilities' DrivingRouteOvelray: records a driving route on the map (not the vendor's code). */
public class DrivingRouteOvelray extends OverlayManager {
	public DrivingRouteOvelray(BaiduMap map) {
		super(map);
	}

	public void setData(DrivingRouteLine line) {
		setRouteLine(line);
	}
}
