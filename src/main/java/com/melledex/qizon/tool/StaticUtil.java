/*
 * Independent static helpers for picking a cache directory, parsing date strings into epoch time,
 * reading network time and turning durations or timestamps into display text. Units differ between
 * methods: getEndTime and formatDuring use milliseconds, while getLongTime, getStandardDate,
 * getFormatedDateTime and both timet methods use seconds.
 */
package com.melledex.qizon.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Class info: 方法工具类</p>
 */
@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class StaticUtil {

	/**
	 * 获取缓存目录路径，外部存储可用时使用外部缓存目录
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public static String getDiskCacheDir(Context context) {
		// The external cache is used when storage is mounted or is not removable; otherwise the
		// app's internal cache directory is returned.
		final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable() ? context
				.getExternalCacheDir().getPath() : context.getCacheDir()
				.getPath();
		return cachePath;
	}

	/**
	 * 时间转化成long 如：2016-04-13T14:14:01 转成毫秒时间戳，失败返回-1
	 * 
	 * @param times
	 * @return
	 */
	public static long getEndTime(String times) {

		long time = 0;
		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		try {
			// The string is read in the device's default time zone.
			Date date = timeFormat.parse(times);
			time = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		return time;
	}

	/**
	 * 时间转化成long 把给定格式的时间字符串转成秒级时间戳，失败返回-1
	 * 
	 * @param times
	 * @param formit
	 * @return
	 */
	public static long getLongTime(String times, String formit) {

		long time = 0;
		SimpleDateFormat timeFormat = new SimpleDateFormat(formit);
		try {
			Date date = timeFormat.parse(times);
			// Divides by 1000, so the result is in seconds, unlike getEndTime.
			time = date.getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}

		return time;
	}

	/**
	 * 获取北京时间
	 * 
	 * @return
	 */
	public static long getBjTime() {
		long ld;
		try {
			// Returns the Date header of the server's response; any exception falls back to the
			// device clock, so callers always get a value.
			URL url = new URL("http://www.bjtime.cn");
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.connect(); // 发出连接
			ld = uc.getDate(); // 取得网站日期时间
		} catch (Exception e) {
			e.printStackTrace();
			ld = System.currentTimeMillis();
		}
		return ld;

	}

	/**
	 * 将毫秒时长格式化为 "天 时:分:秒"
	 * 
	 * @param mss
	 * @return
	 */
	public static String formatDuring(long mss) {

		// E.g. 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, formatted as "01 天
		// 01:01:01".
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;

		return (days < 10 ? "0" + days : "" + days) + " 天 "
				+ (hours < 10 ? "0" + hours : "" + hours) + ":"
				+ (minutes < 10 ? "0" + minutes : "" + minutes) + ":"
				+ (seconds < 10 ? "0" + seconds : "" + seconds);

	}

	public static String getStandardDate(long t) {
		StringBuffer sb = new StringBuffer();
		// t is in seconds and is turned into milliseconds elapsed. seconds uses integer division,
		// so its ceil changes nothing, while minute, hour and day round up; e.g. 90 s ago gives
		// minute 2, hour 1, day 1, so "2分钟" is chosen and the ago suffix added.
		long time = (System.currentTimeMillis() - (t * 1000));
		long seconds = (long) Math.ceil(time / 1000);// 秒前
		long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
		long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
		long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前
		// A unit is chosen once its rounded-up count passes 1; more than 3 days switches to a
		// plain yyyy-MM-dd date.
		if (day - 1 > 0) {
			if (day > 3) {
				sb.append(timet(t));
			} else {
				sb.append(day + "天");
			}
		} else if (hour - 1 > 0) {
			if (hour >= 24) {
				sb.append("1天");
			} else {
				sb.append(hour + "小时");
			}
		} else if (minute - 1 > 0) {
			if (minute == 60) {
				sb.append("1小时");
			} else {
				sb.append(minute + "分钟");
			}
		} else if (seconds - 1 > 0) {
			if (seconds == 60) {
				sb.append("1分钟");
			} else {
				sb.append(seconds + "秒");
			}
		} else {
			sb.append("刚刚");
		}
		// The ago suffix is added to every result except the "just now" text and the dated form
		// used beyond 3 days.
		if (!sb.toString().equals("刚刚") && day <= 3) {
			sb.append("前");
		}
		return sb.toString();
	}

	/***
	 * 
	 * @Title: getFormatedDateTime
	 * @Description: 时间转字符串-
	 */
	public static String getFormatedDateTime(String pattern, long dateTime) {
		Log.e("getFormatedDateTime--", "=============" + dateTime);
		String formatted = "";
		// dateTime is in seconds; 0 gives an empty string instead of the epoch date.
		if (dateTime == 0) {
			formatted = "";
		} else {
			SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
			formatted = sDateFormat.format(new Date(dateTime * 1000));
		}
		return formatted;
	}

	/**
	 * 将秒级时间戳字符串转换成 yyyy-MM-dd HH:mm 格式
	 * 
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timet(String time) {
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The string must hold whole seconds that fit in an int, or parseInt throws; the 1000L
		// factor makes the product long so it cannot overflow.
		int seconds = Integer.parseInt(time);
		String times = sdr.format(new Date(seconds * 1000L));
		return times;
	}
	
	/**
	 *  时间戳转时间
	 *  @param seconds 秒级时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String timet(long seconds) {
		// Same seconds input as the String version, but shows the date only, without the time.
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");

		String date = sdr.format(seconds * 1000L);
		return date;
	}
}
