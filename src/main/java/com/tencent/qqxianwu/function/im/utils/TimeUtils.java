/*
 * Formats epoch seconds as month, day and 24-hour time, and tests whether two second stamps are
 * more than five minutes apart.
 */
package com.tencent.qqxianwu.function.im.utils;

import android.annotation.SuppressLint;

import java.sql.Date;
import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
	public static String formatMessageTime(long second) {
		Date date = new Date(second * 1000);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		return simpleDateFormat.format(date);
	}
	
	public static boolean isGapOverFiveMinutes(long second1, long second2) {
		// Order matters: (1000, 700) gives 300, which is false, and (700, 1000) is negative, so it
		// is also false.
		return second1-second2 > 300;
	}
}
