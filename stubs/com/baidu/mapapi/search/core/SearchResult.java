package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's SearchResult: the error code every search answer carries (not the vendor's code). */
public class SearchResult {
	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}
}
