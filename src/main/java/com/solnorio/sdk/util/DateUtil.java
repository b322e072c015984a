/*
 * Static helpers that read calendar fields from epoch milliseconds, build milliseconds from a
 * year, month and day, and format times with SimpleDateFormat patterns, all in the default time
 * zone and locale.
 */
package com.solnorio.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {
	
	private static String DATE_FORMAT_DAY = "yyyy-MM-dd";
	private static String DATE_FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
	
	private static int getYear(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.YEAR);
	}
	
	private static int getMonth(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		// Calendar.MONTH is zero-based, so January gives 0, while toMillis expects the one-based
		// form.
		return cal.get(Calendar.MONTH);
	}
	
	private static int getDayOfMonth(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		return cal.get(Calendar.DAY_OF_MONTH);
	}
	
	private static long toMillis(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// month - 1 converts one-based input to Calendar's index, so 3 becomes 2, which is March;
		// hour, minute, second and millisecond keep the current time's values.
		cal.set(year, month - 1, day);
		return cal.getTimeInMillis();
	}
	
	/** yyyy-MM-dd HH:mm:ss */
	private static String now() {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_FULL);
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
	private static String formatTime(long time, String fmt) {
		// Each call builds its own SimpleDateFormat, so no formatter instance is shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(new Date(time));
	}
	
	private static String formatNow(String fmt) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	
}
