package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's RouteLine: a route from a starting node to a terminal node (not the vendor's code). */
public abstract class RouteLine {
	private final RouteNode starting;
	private final RouteNode terminal;

	protected RouteLine(RouteNode starting, RouteNode terminal) {
		this.starting = starting;
		this.terminal = terminal;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}
}
