package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch (not the vendor's code). It plays the route
 * server: each search answers one straight route line from the start to the end location, posted to
 * the main thread; a missing node or location (or a transit search without a city) answers
 * RESULT_NOT_FOUND with no lines. After destroy() no answer is delivered.
 */
public class RoutePlanSearch {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** Releases the search: answers still under way are no longer delivered. */
	public void destroy() {
		listener = null;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final boolean found = canRoute(option.from, option.to);
		final DrivingRouteLine line = found ? new DrivingRouteLine(node(option.from), node(option.to)) : null;
		return mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(new DrivingRouteResult(errorOf(found), line));
				}
			}
		});
	}

	public boolean transitSearch(TransitRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final boolean found = canRoute(option.from, option.to) && option.city != null && option.city.length() > 0;
		final TransitRouteLine line = found ? new TransitRouteLine(node(option.from), node(option.to)) : null;
		return mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(new TransitRouteResult(errorOf(found), line));
				}
			}
		});
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		if (option == null) {
			return false;
		}
		final boolean found = canRoute(option.from, option.to);
		final WalkingRouteLine line = found ? new WalkingRouteLine(node(option.from), node(option.to)) : null;
		return mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(new WalkingRouteResult(errorOf(found), line));
				}
			}
		});
	}

	private static boolean canRoute(PlanNode from, PlanNode to) {
		return from != null && from.location != null && to != null && to.location != null;
	}

	private static RouteNode node(PlanNode plan) {
		return new RouteNode(plan.location);
	}

	private static ERRORNO errorOf(boolean found) {
		return found ? ERRORNO.NO_ERROR : ERRORNO.RESULT_NOT_FOUND;
	}
}
