package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

/** Stand-in for the Baidu search SDK's DrivingRouteLine: a driving route between two nodes (not the vendor's code). */
public class DrivingRouteLine extends RouteLine {
	public DrivingRouteLine(RouteNode starting, RouteNode terminal) {
		super(starting, terminal);
	}
}
