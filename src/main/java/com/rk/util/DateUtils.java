/*
 * Static helpers that format the current time or a given Date with a caller-chosen pattern, parse
 * date strings back into Dates, and turn a yyyy-MM-dd HH:mm:ss timestamp into a Chinese
 * relative-time phrase. Every method builds a fresh SimpleDateFormat, so the class holds no state
 * and calls can come in any order. Parse failures are printed and become null or a fixed error
 * text rather than being thrown.
 */
package com.rk.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 常用的日期时间工具类
 */
public class DateUtils {
	
	/**
	 * 获取当前时间
	 * 
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		// Uses the full second-precision pattern, the same one that toRelativeTime and
		// parseDateTime read back.
		return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 当前系统时间
	 * 
	 * @see 可根据不同的日期格式要求，格式化当前系统时间
	 */
	public static String formatCurrentTime(String dateFormatStr) {
		// 获取当前系统时间
		Date date = new Date();
		// 定义时间显示格式
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
		// 对当前时间进行格式化
		return dateFormat.format(date);
	}
	
	/**
	 * 将日期时间转换为与现在相差时间的字符串
	 * 
	 * @param dateStr
	 *            形如 yyyy-MM-dd HH:mm:ss 的日期字符串
	 * @return 与现在相差时间的字符串
	 */
	public static String toRelativeTime(String dateStr) {
		// A null or empty input gives "", and an unparseable one gives "格式错误".
		if (StringUtils.isEmpty(dateStr)) {
			return "";
		}
		// Each call builds its own SimpleDateFormat, so no format instance is shared between
		// threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return "格式错误";
		}
		
		// Both Calendars, like the parser, use the default time zone, so the string is read as
		// local time.
		Calendar called = Calendar.getInstance();
		called.setTime(date);
		Calendar current = Calendar.getInstance();
		
		// Each unit is the remainder left after the larger units. For example, 90,061,000 ms gives
		// 1 day, 1 hour, 1 minute and 1 second.
		long diff = current.getTimeInMillis() - called.getTimeInMillis();
		long day = diff / (24 * 60 * 60 * 1000);
		long hour = (diff / (60 * 60 * 1000) - day * 24);
		long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		// A year counts as 365 days and a month as 31, and the largest non-zero unit wins: 40 days
		// gives "1个月前", 400 days gives "1年前".
		long year = day / 365;
		long month = day / 31;
		
		// Year is checked before month because month is also non-zero whenever year is.
		if (year != 0) {
			return year + "年前";
		}
		if (month != 0) {
			return month + "个月前";
		}
		if (day != 0) {
			return day + "天前";
		}
		if (hour != 0) {
			return hour + "小时前";
		}
		if (min != 0) {
			return min + "分钟前";
		}
		if (sec != 0) {
			return sec + "秒前";
		}
		
		// Reached only when the difference is under one second in either direction.
		return "10秒前";
	}
	
	/**
	 * 将日期根据格式化要求做相关转换
	 * 
	 * @param date
	 *            要格式化的日期
	 */
	public static String formatDate(Date date, String dateFormatStr) {
		// An invalid pattern makes the SimpleDateFormat constructor throw, and nothing here
		// catches it.
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
		return dateFormat.format(date);
	}
	
	/**
	 * 将字符串转换为日期
	 * 
	 * @param dateString
	 *            形如 yyyy-MM-dd 的日期字符串
	 */
	public static Date parseDate(String dateString) {
		// Input that StringUtils.isEmpty accepts yields null without parsing, and a parse failure
		// also yields null after its stack trace is printed.
		if (!StringUtils.isEmpty(dateString)) {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = format.parse(dateString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return date;
		}
		return null;
	}
	
	/**
	 * 将带时间的字符串转换为日期
	 * @param dateString 支持 yyyy-MM-dd 或者 yyyy-MM-dd HH:mm:ss 格式
	 */
	public static Date parseDateTime(String dateString) {
		Date date = null;
		if (!StringUtils.isEmpty(dateString)) {
			// Strings of 10 characters or fewer use the date-only format. Longer ones must match
			// the full date-time format, otherwise null is returned.
			if (dateString.length() <= 10) {
				// Goes through parseDate, so a date-only string gives midnight local time of that
				// day.
				date = parseDate(dateString);
			} else {
				DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					date = format.parse(dateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return date;
	}
	
}
