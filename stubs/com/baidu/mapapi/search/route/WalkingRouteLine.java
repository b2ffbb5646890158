package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

/** Stand-in for the Baidu search SDK's WalkingRouteLine: a walking route between two nodes (not the vendor's code). */
public class WalkingRouteLine extends RouteLine {
	public WalkingRouteLine(RouteNode starting, RouteNode terminal) {
		super(starting, terminal);
	}
}
