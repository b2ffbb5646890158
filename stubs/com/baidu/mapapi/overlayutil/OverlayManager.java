package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * Stand-in for the Baidu overlay utilities' shared base of the route overlays (not the vendor's
 * code): it draws nothing, but records itself on the map and centres the map on its route.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	protected final BaiduMap map;
	private RouteLine routeLine;

	protected OverlayManager(BaiduMap map) {
		this.map = map;
	}

	protected void setRouteLine(RouteLine line) {
		this.routeLine = line;
	}

	/** The route line given to setData, or null. */
	public RouteLine getRouteLine() {
		return routeLine;
	}

	public void addToMap() {
		if (map != null && !map.getOverlays().contains(this)) {
			map.getOverlays().add(this);
		}
	}

	/** Centres the map on the middle point between the route's two ends, keeping the zoom. */
	public void zoomToSpan() {
		if (map == null || routeLine == null || routeLine.getStarting() == null || routeLine.getTerminal() == null) {
			return;
		}
		LatLng a = routeLine.getStarting().getLocation();
		LatLng b = routeLine.getTerminal().getLocation();
		if (a == null || b == null) {
			return;
		}
		LatLng middle = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
		map.setMapStatus(new MapStatus.Builder().target(middle).zoom(map.getMapStatus().zoom).build());
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
