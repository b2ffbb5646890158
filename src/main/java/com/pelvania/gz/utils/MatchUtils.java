/*
 * Checks phone number formats with regular expressions; null is never a phone.
 */
package com.pelvania.gz.utils;

/**
 * 格式匹配工具类
 */
public class MatchUtils {

	/**
	 * 手机号（1开头的11位数字）或带区号的固定电话（如020-12345678）
	 */
	public static boolean isPhone(String phone) {
		// The hyphen is optional, so 02012345678 also passes, just as 020-12345678 does.
		return phone != null && (phone.matches("1\\d{10}") || phone.matches("0\\d{2,3}-?\\d{7,8}"));
	}
}
