package com.nornenix.wifi160.util;

import java.text.SimpleDateFormat;

public final class StringUtils {

	/** null 或 "" */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 如 "2024-05-01 18:30" */
	public static String formatTime(long time) {
		return TimeUtils.formatTime(new SimpleDateFormat("yyyy-MM-dd HH:mm"), time);
	}
}
