/*
 * Validates an 18-character ID number in three steps. The first 17 characters must all be digits.
 * Characters 7 to 14 must form a real yyyyMMdd date from 1900 up to now. The last character must
 * equal the check character picked by the weighted digit sum modulo 11.
 */
package com.pelvania.gz.utils;

import com.pelvania.gz.ConstNumbers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验（18位居民身份证）
 */
public class IDCardUtil {
	/**
	 * One weight per body digit; index i multiplies the digit at position i.
	 */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};//前17位的加权因子
	private static final String CHECK_CODES = "10X98765432";//校验码

	/**
	 * 长度18位，前17位为数字，出生日期有效，校验码正确
	 */
	public static boolean isIDCard(String idCard) {
		// The length check comes first, so substring and charAt(17) below cannot go out of range.
		if (idCard == null || idCard.length() != ConstNumbers.SettingType.ID_CARD_LENGTH) {
			return false;
		}
		String body = idCard.substring(0, 17);
		if (!body.matches("\\d{17}") || !isBirthday(body.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		// A sum of 100 gives 100 % 11 = 1, so the last character must be '0'. toUpperCase lets a
		// lowercase x match 'X'.
		return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

	private static boolean isBirthday(String birthday) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects dates like 19990230 instead of rolling them into March.
		format.setLenient(false);
		try {
			Date date = format.parse(birthday);
			// Dates today or later, and years before 1900, are rejected.
			return date.before(new Date()) && Integer.parseInt(birthday.substring(0, 4)) >= 1900;
		} catch (ParseException e) {
			return false;
		}
	}
}
