package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

/** Stand-in for the Baidu search SDK's TransitRouteLine: a transit route between two nodes (not the vendor's code). */
public class TransitRouteLine extends RouteLine {
	public TransitRouteLine(RouteNode starting, RouteNode terminal) {
		super(starting, terminal);
	}
}
