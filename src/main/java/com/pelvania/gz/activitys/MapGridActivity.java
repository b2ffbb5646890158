/*
 * Shows a Baidu map and plans a route from the device's current position to a target coordinate
 * passed in the launching intent. onCreate reads the "lat"/"lng" extras into target, then initView
 * builds the map, registers a route-result listener and at once requests a driving route. Results
 * come back through the listener. It draws the first route line as an overlay and zooms the map to
 * fit it, or shows a toast when nothing is found. The start point comes from the shared
 * SysInfo.latLng, and transit searches also need the city taken from SysInfo.currlocation.
 */
package com.pelvania.gz.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOvelray;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.pelvania.gz.R;
import com.pelvania.gz.SysInfo;

public class MapGridActivity extends BaseActivity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;// 地图
	public static final String GOTO_PASS_LAT = "lat";
	public static final String GOTO_PASS_LNG = "lng";

	private RoutePlanSearch routePlanSearch = null; // 路线搜索
	private String cityStr = null;// 当前定位所在城市
	private RouteLine route = null;
	private LatLng target = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_grid_layout);
		// Missing extras default to 0, so an intent without them targets latitude 0, longitude 0.
		Double lat = getIntent().getDoubleExtra(GOTO_PASS_LAT, 0);
		Double lng = getIntent().getDoubleExtra(GOTO_PASS_LNG, 0);
		// target must be set before initView, because initView starts the search that reads it.
		target = new LatLng(lat, lng);

		initView();
	}

	protected void initView() {
		// This fixed centre and zoom only apply until a route arrives, when zoomToSpan moves the
		// camera to fit the route.
		MapStatus mMapStatus = new MapStatus.Builder()
				.target(new LatLng(39.904965, 116.327764)).zoom(13.5f).build();

		BaiduMapOptions bo = new BaiduMapOptions().zoomControlsEnabled(false)// 隐藏控制缩放的按钮
				.mapStatus(mMapStatus);
		// The MapView is built in code and added to the container so that the options above apply
		// at construction.
		mMapView = new MapView(this, bo);
		LinearLayout mainContainer = (LinearLayout) findViewById(R.id.main_contailer);
		mainContainer.addView(mMapView);
		mBaiduMap = mMapView.getMap();
		// 初始化搜索模块，注册事件监听
		routePlanSearch = RoutePlanSearch.newInstance();
		// The listener has to be registered before serachRoadPlanByLatLng runs below, since search
		// results are delivered only through these callbacks.
		routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

			@Override
			public void onGetWalkingRouteResult(WalkingRouteResult result) {
				// A null result or any error code returns early, so the NO_ERROR check that
				// follows always holds when reached.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(MapGridActivity.this,
							"抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					// Only the first route line is kept in route and drawn; any alternatives in
					// the result are ignored.
					route = result.getRouteLines().get(0);
					WalkingRouteOverlay overlay = new WalkingRouteOverlay(
							mBaiduMap);
					// The new overlay replaces any earlier marker click listener, but earlier
					// overlays are not removed from the map here.
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();

				}
			}

			@Override
			public void onGetDrivingRouteResult(DrivingRouteResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(MapGridActivity.this,
							"抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					route = result.getRouteLines().get(0);
					DrivingRouteOvelray overlay = new DrivingRouteOvelray(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}
			}

			@Override
			public void onGetTransitRouteResult(TransitRouteResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(MapGridActivity.this,
							"抱歉，未找到结果", Toast.LENGTH_SHORT).show();
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					route = result.getRouteLines().get(0);
					TransitRouteOverlay overlay = new TransitRouteOverlay(
							mBaiduMap);
					mBaiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}
			}
		});
		// cityStr stays null when no location has been obtained yet; only transit searches refuse
		// to run without it.
		if(SysInfo.currlocation!=null){
			cityStr = SysInfo.currlocation.getCity();
		}
		// Startup always requests a driving route (type 1).
		serachRoadPlanByLatLng(1);
	}

	/** 释放地图和路线搜索 */
	@Override
	protected void onDestroy() {
		// The route search is released before the map view, and super.onDestroy runs last.
		routePlanSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	/** 根据经纬度来搜索路线
	 * @param type
	 *            1驾车，2公交，3步行 */
	@SuppressLint("NewApi")
	public void serachRoadPlanByLatLng(int type) {
		// Only transit (type 2) needs a city; driving and walking searches proceed even when
		// cityStr is empty.
		if (TextUtils.isEmpty(cityStr) && type == 2) {
			Toast.makeText(MapGridActivity.this, "Sorry，没有定位到您当前的城市", Toast.LENGTH_SHORT).show();
		} else {
			System.out.println("SysInfo.latLng:"+SysInfo.latLng+"   "+target);
			// The start node is the shared SysInfo.latLng, which this method uses as-is without
			// checking it.
			PlanNode stNode = PlanNode.withLocation(SysInfo.latLng);
			PlanNode enNode = PlanNode.withLocation(target);
			// A type outside 1 to 3 builds both nodes but starts no search, so no callback
			// follows.
			if (type == 1) {
				routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
						.from(stNode).to(enNode));
			}
			if (type == 2) {
				routePlanSearch
						.transitSearch((new TransitRoutePlanOption()).from(
								stNode).city(cityStr).to(enNode));
			}
			if (type == 3) {
				routePlanSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(stNode).to(enNode));
			}
		}
	}

}
