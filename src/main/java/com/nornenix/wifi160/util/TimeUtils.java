package com.nornenix.wifi160.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {

	public static String formatTime(SimpleDateFormat format, long time) {
		return format.format(new Date(time));
	}
}
