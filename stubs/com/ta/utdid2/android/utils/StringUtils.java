package com.ta.utdid2.android.utils;

/** Stand-in for the utdid library's StringUtils: the empty-string test the app uses (not the vendor's code). */
public class StringUtils {
	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
