/*
 * Converts a count of seconds into an "hhhh : mm : ss" string, zero-padding hours to at least four
 * digits and minutes and seconds to two.
 */
package com.torbevio.utils;

public class AppUtils {
	public static String getFormattedDuration(int duration) {
		String secs = "";
		String mins = "";
		String hr = "";
		if (duration > 59) {
			int min = duration / 60;
			int sec = duration % 60;
			int h = 0;
			// For example, 3725 gives 62 minutes and 5 seconds here, which becomes 1 hour and 2
			// minutes, so the result is "0001 : 02 : 05".
			if (min >= 60) {
				h = min / 60;
				min = min % 60;
			}
			if (sec < 10) {
				secs = "0" + sec;
			} else {
				secs = "" + sec;
			}
			if (min < 10) {
				mins = "0" + min;
			} else {
				mins = "" + min;
			}
			if (h < 10) {
				hr = "000" + h;
			} else if (h < 100) {
				hr = "00" + h;
			} else if (h < 1000) {
				hr = "0" + h;
			} else {
				hr = "" + h;
			}
		} else {
			if (duration < 10) {
				secs = "0" + duration;
			} else {
				secs = "" + duration;
			}
			mins = "00";
			hr = "0000";
		}
		return hr + " : " + mins + " : " + secs;
	}

}
