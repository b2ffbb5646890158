package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** Stand-in for the Baidu Map SDK's MapView: a plain light-coloured area holding its BaiduMap; it draws no map tiles (not the vendor's code). */
public class MapView extends FrameLayout {
	private final BaiduMap map;

	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xE3));
		map = new BaiduMap(options != null ? options.mapStatus : null);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Releases the map: its overlays and marker-click listener are dropped (the stand-in holds nothing native). */
	public void onDestroy() {
		map.getOverlays().clear();
		map.setOnMarkerClickListener(null);
	}
}
