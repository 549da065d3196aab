/*
 * Checks that AppUtils.getFormattedDuration writes a count of seconds as hours padded to four
 * digits, then minutes and seconds padded to two, joined by " : ".
 */
package com.torbevio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {

	@Test
	public void formatsSecondsAsHoursMinutesAndSeconds() {
		assertEquals("0000 : 00 : 07", AppUtils.getFormattedDuration(7));
		assertEquals("0000 : 00 : 59", AppUtils.getFormattedDuration(59));
		assertEquals("0000 : 01 : 00", AppUtils.getFormattedDuration(60));
		assertEquals("0000 : 12 : 05", AppUtils.getFormattedDuration(725));
		// 3725 s is 3600 + 120 + 5, which is 1 hour, 2 minutes and 5 seconds.
		assertEquals("0001 : 02 : 05", AppUtils.getFormattedDuration(3725));
		assertEquals("0123 : 00 : 10", AppUtils.getFormattedDuration(123 * 3600 + 10));
	}
}
