package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu Map SDK's BaiduMap: keeps the camera status, the marker-click listener and the overlays added to it (not the vendor's code). */
public class BaiduMap {
	private final List<Object> overlays = new ArrayList<Object>();
	private MapStatus mapStatus;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapStatus status) {
		this.mapStatus = status != null ? status : new MapStatus.Builder().build();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	/** The overlays on this map, in the order they were added; overlays add themselves to this list. */
	public List<Object> getOverlays() {
		return overlays;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatus status) {
		if (status != null) {
			this.mapStatus = status;
		}
	}
}
