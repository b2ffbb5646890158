/*
 * Pins down three helper rules with accepted and rejected inputs: IDCardUtil.isIDCard,
 * MatchUtils.isPhone and StringUtils.getBlurNumber, including empty and null input.
 */
package com.pelvania.gz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the forms and lists rest on: ID numbers, phone numbers, masked numbers. */
public class RulesTest {

	/**
	 * An 18-character number is accepted only with a real calendar date, a birth year not in the
	 * future and a matching final check character, X in either case. Lengths 17 and 19, a letter
	 * before the end, empty and null all give false without throwing.
	 */
	@Test
	public void isIDCardTakesOnlyAWellFormedNumberWithAPastBirthDateAndItsCheckDigit() {
		assertTrue(IDCardUtil.isIDCard("440106199003071231"));
		assertTrue(IDCardUtil.isIDCard("44010619900307124X"));
		assertTrue(IDCardUtil.isIDCard("44010619900307124x"));
		// Leap years follow the century rule: 2000 is one, 1900 is not.
		assertTrue(IDCardUtil.isIDCard("440104200002291235"));// 29 Feb of a leap year
		assertFalse(IDCardUtil.isIDCard("440106199003071232"));// wrong check digit
		assertFalse(IDCardUtil.isIDCard("440106199013071235"));// month 13, right check digit
		assertFalse(IDCardUtil.isIDCard("440106199002301234"));// 30 Feb
		assertFalse(IDCardUtil.isIDCard("440104190002291239"));// 29 Feb of 1900, not a leap year
		assertFalse(IDCardUtil.isIDCard("440106209901011237"));// born in 2099
		assertFalse(IDCardUtil.isIDCard("44010619900307123"));
		assertFalse(IDCardUtil.isIDCard("4401061990030712311"));
		assertFalse(IDCardUtil.isIDCard("4401061990030712A1"));
		assertFalse(IDCardUtil.isIDCard(""));
		assertFalse(IDCardUtil.isIDCard(null));
	}

	/**
	 * Accepted forms are 11 digits starting with 1, or a 3- or 4-digit area code starting with 0,
	 * hyphen optional, then 7 or 8 digits. For example, 0755-1234567 is 4+7 and 020-12345678 is
	 * 3+8. A 5-digit local part is rejected.
	 */
	@Test
	public void isPhoneTakesAMobileOrALandlineWithItsAreaCode() {
		assertTrue(MatchUtils.isPhone("13912345678"));
		assertTrue(MatchUtils.isPhone("020-12345678"));
		assertTrue(MatchUtils.isPhone("02012345678"));
		assertTrue(MatchUtils.isPhone("0755-1234567"));
		assertFalse(MatchUtils.isPhone("1391234567"));// too short
		assertFalse(MatchUtils.isPhone("020-12345"));
		assertFalse(MatchUtils.isPhone("23912345678"));// not starting with 1
		assertFalse(MatchUtils.isPhone("139123456789"));
		assertFalse(MatchUtils.isPhone(null));
	}

	/**
	 * n characters stay at each end, and everything between becomes the mask character: 18
	 * characters with n of 3 give 12 stars, and 11 give 5. When the length is at most 2n there is
	 * nothing between, so 123456 and 12 come back unchanged, and null gives null.
	 */
	@Test
	public void getBlurNumberMasksTheMiddleKeepingNAtEachEnd() {
		assertEquals("440************231", StringUtils.getBlurNumber("440106199003071231", '*', 3));
		assertEquals("139*****678", StringUtils.getBlurNumber("13912345678", '*', 3));
		assertEquals("1#3", StringUtils.getBlurNumber("123", '#', 1));
		assertEquals("123456", StringUtils.getBlurNumber("123456", '*', 3));
		assertEquals("12", StringUtils.getBlurNumber("12", '*', 3));
		assertNull(StringUtils.getBlurNumber(null, '*', 3));
	}
}
