/*
 * Turns "yyyy-MM-dd HH:mm:ss" strings into a short MM-dd form or into a countdown to that moment.
 * Both methods share the two static formats declared first. A countdown goes through longToTime,
 * which shows days, hours and minutes and drops seconds.
 */
package com.melledex.qizon.tool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转化工具类
 * 
 */
public class TimeUtils {

	public static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat format = new SimpleDateFormat("MM-dd");

	public static String formatTime(String time){

		try {
			return format.format(df.parse(time));
		} catch (ParseException e) {
			// Text that cannot be parsed is returned unchanged.
			return time;
		}
	}

	public static String time(String end) {
		String s = "";
		try {

			Date dateend = df.parse(end);
			long deadline = dateend.getTime();
			long time = deadline - System.currentTimeMillis();
			// A time already past gives "0"; a parse failure leaves the result empty.
			if (time < 0) {
				s = "0";
			} else {
					s = longToTime(time);

			}

		} catch (ParseException e) {

		}

		return s;
	}

	/**
	 * long 毫秒转时间 天:时:分（00:00:00）
	 */
	public static String longToTime(long ms) {
		// Works in hundredths of a second, so ss is 100 units per second; e.g. 90061000 ms becomes
		// 9006100 and yields "01:01:01", with the remaining seconds discarded.
		ms = ms / 10;
		Integer ss = 100;
		Integer mi = ss * 60;
		Integer hh = mi * 60;
		Integer dd = hh * 24;

		Long day = ms / dd;
		Long hour = (ms - day * dd) / hh;
		Long minute = (ms - day * dd - hour * hh) / mi;

		StringBuffer sb = new StringBuffer();
		sb.append((day < 10 ? "0" : ""));
		sb.append(day + ":");
		sb.append((hour < 10 ? "0" : ""));
		sb.append(hour + ":");
		sb.append((minute < 10 ? "0" : ""));
		sb.append(minute);

		return sb.toString();
	}

}
