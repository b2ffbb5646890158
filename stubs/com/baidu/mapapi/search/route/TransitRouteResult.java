package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's TransitRouteResult: the answer to a transit search (not the vendor's code). */
public class TransitRouteResult extends SearchResult {
	private final List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();

	TransitRouteResult(ERRORNO error, TransitRouteLine line) {
		this.error = error;
		if (line != null) {
			routeLines.add(line);
		}
	}

	public List<TransitRouteLine> getRouteLines() {
		return routeLines;
	}
}
