package com.obvevex.jiqimall.utility;

public class DateTimeUtil {

	/** Seconds since 1970, as the server's timestamps. */
	public static String getTimeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
