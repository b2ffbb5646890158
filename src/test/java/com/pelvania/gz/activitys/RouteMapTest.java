/*
 * Checks MapGridActivity's driving route from the current location to a point passed in its
 * intent. A location fix is put into the shadow LocationManager and LBSLocation publishes it into
 * SysInfo. The map in main_contailer then holds a single route overlay from that fix to the
 * target. Without a started location the screen toasts that no result was found. A route answer
 * arriving after destroy shows nothing.
 */
package com.pelvania.gz.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOvelray;
import com.pelvania.gz.AppTest;
import com.pelvania.gz.Host;
import com.pelvania.gz.R;
import com.pelvania.gz.SysInfo;
import com.pelvania.gz.location.LBSLocation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RouteMapTest extends AppTest {
	/**
	 * Shared by routeTo and the LocationManager setup; the field is set when each test instance is
	 * built.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void routeRunsFromTheCurrentLocationToTheGivenPoint() throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(23.1291);
		fix.setLongitude(113.2644);
		// LBSLocation reads this last known network fix when it starts.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		// Idle lets the location update reach SysInfo.currlocation and SysInfo.latLng before they
		// are read.
		LBSLocation.getInstance(app, null).startLocation();
		Host.idle();
		assertEquals(23.1291, SysInfo.currlocation.getLatitude(), 1e-9);
		assertEquals(113.2644, SysInfo.latLng.longitude, 1e-9);

		MapGridActivity map = Host.start(routeTo(23.1066, 113.3245));
		BaiduMap baiduMap = mapOf(map);
		// Exactly one overlay is expected: the driving route, whose start and end points are then
		// compared with the fix and the target.
		assertEquals(1, baiduMap.getOverlays().size());
		DrivingRouteOvelray route = (DrivingRouteOvelray) baiduMap.getOverlays().get(0);
		LatLng start = route.getRouteLine().getStarting().getLocation();
		LatLng end = route.getRouteLine().getTerminal().getLocation();
		assertEquals(23.1291, start.latitude, 1e-9);
		assertEquals(113.2644, start.longitude, 1e-9);
		assertEquals(23.1066, end.latitude, 1e-9);
		assertEquals(113.3245, end.longitude, 1e-9);
	}

	@Test
	public void withoutACurrentLocationNoRouteIsFound() throws Exception {
		// No location is started in this test, so the route search is expected to find nothing: a
		// toast and an empty overlay list.
		MapGridActivity map = Host.start(routeTo(23.1066, 113.3245));
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
		assertTrue(mapOf(map).getOverlays().isEmpty());
	}

	@Test
	public void aRouteAnsweredAfterTheScreenIsClosedIsDropped() {
		// Only create runs; destroy comes before idle, so any queued route answer is handled after
		// the screen is gone and must not toast.
		ActivityController<MapGridActivity> controller = Robolectric.buildActivity(MapGridActivity.class, routeTo(23.1066, 113.3245)).create();
		controller.destroy();
		Host.idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	private Intent routeTo(double lat, double lng) {
		// The target point travels as two double extras, read by MapGridActivity under these keys.
		return new Intent(app, MapGridActivity.class).putExtra(MapGridActivity.GOTO_PASS_LAT, lat)
				.putExtra(MapGridActivity.GOTO_PASS_LNG, lng);
	}

	/** The map the activity put into its container. */
	private static BaiduMap mapOf(MapGridActivity activity) {
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.main_contailer);
		// The container may hold other views, so its direct children are scanned for the MapView.
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i) instanceof MapView) {
				return ((MapView) container.getChildAt(i)).getMap();
			}
		}
		throw new AssertionError("no map in main_contailer");
	}
}
