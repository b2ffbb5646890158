/*
 * String helpers for showing numbers partly hidden.
 */
package com.pelvania.gz.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * 模糊显示号码：保留首尾各n个字符，中间用blur替换；长度不超过2n时原样返回
	 */
	public static String getBlurNumber(String number, char blur, int n) {
		// With n = 3, a 6-character number comes back unchanged.
		if (number == null || number.length() <= 2 * n) {
			return number;
		}
		StringBuilder sb = new StringBuilder(number.substring(0, n));
		for (int i = n; i < number.length() - n; i++) {
			sb.append(blur);
		}
		// Example: "13812345678" with '*' and n = 3 keeps "138", adds 5 stars for positions 3 to
		// 7, then appends "678", giving "138*****678".
		return sb.append(number.substring(number.length() - n)).toString();
	}
}
