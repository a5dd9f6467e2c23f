/*
 * Static helpers that format Dates into fixed patterns, parse strings back, shift dates by
 * calendar units, and compute period bounds and day lists for weeks, months, quarters and years.
 * All the pattern shortcuts route through formatDateTime. The period helpers build on each other:
 * getDaysInWeek starts from getFirstDayOfWeek, getDaysInMonth from getFirstDayOfMonth and
 * getDaysCountOfMonth, splitDayByHour from getBeginOfDay, and splitYearByMonth from
 * getFirstDayOfYear. Calendars and formatters use the default time zone and locale, so results
 * follow the device settings. No state is kept between calls; each method builds its own Calendar
 * or formatter.
 */
package com.tool.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Date helper class
 *
 */
public class DateUtil {
	/**
	 * Formats a Date to a string using the format
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String formatDateTime(Date date, String format) {
		DataUtil.dex();
		// A null date yields the empty string and a null pattern falls back to Date.toString. An
		// invalid pattern makes SimpleDateFormat throw.
		if (date == null) {
			return "";
		} else {
			if (format == null) {
				return date.toString();
			} else {
				// A new formatter is made on every call, so no SimpleDateFormat instance is shared
				// between callers.
				DateFormat df = new SimpleDateFormat(format);
				return df.format(date);
			}
		}
	}

	public static String formatY0M0D(Date date) {
		if (date == null) {
			return "";
		} else {
			return formatDateTime(date, "yyyyMMdd");
		}
	}

	public static String formatYMD(Date date) {
		if (date == null) {
			return "";
		} else {
			return formatDateTime(date, "yyyy-MM-dd");
		}
	}

	public static String formatYMDHM(Date date) {
		if (date == null) {
			return "";
		} else {
			return formatDateTime(date, "yyyy-MM-dd HH:mm");
		}
	}

	public static String formatDateTimeByDate(Date date) {
		if (date == null) {
			return "";
		} else {
			return formatDateTime(date, "yyyy-MM-dd HH:mm:ss");
		}
	}

	public static String formatTimeStampByDate(Date date) {
		if (date == null) {
			return "";
		} else {
			return formatDateTime(date, "yyyy-MM-dd HH:mm:ss.SSS");
		}
	}

	public static Date addMinutes(Date srcDate, int minutes) {
		// 实例化日历, 并指定一个日期
		Calendar cal = Calendar.getInstance();
		cal.setTime(srcDate);
		// A negative count moves backward. Overflow carries into hours and days, so 90 minutes
		// after 23:00 lands at 00:30 on the next day.
		cal.add(Calendar.MINUTE, minutes);
		return cal.getTime();
	}

	public static Date getNextDayFromCurrent(Date currDate, int amount) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(currDate);
		gc.add(GregorianCalendar.DATE, amount);
		return gc.getTime();
	}

	public static Date getNextMonthFromCurrent(Date current, int amount) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(current);
		// Adding months clamps the day to the target month's length, so the 31st plus one month
		// into a 30-day month gives the 30th.
		gc.add(GregorianCalendar.MONTH, amount);
		return gc.getTime();
	}

	public static Date getNextWeekFromCurrent(Date current, int amount) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(current);
		gc.add(GregorianCalendar.WEEK_OF_YEAR, amount);
		return gc.getTime();
	}

	public static Date getNextYearFromCurrent(Date current, int amount) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(current);
		gc.add(GregorianCalendar.YEAR, amount);
		return gc.getTime();
	}

	public static Date getNextHourFromCurrent(Date current, int amount) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(current);
		// Adding to HOUR shifts by whole hours, the same as HOUR_OF_DAY would.
		gc.add(GregorianCalendar.HOUR, amount);
		return gc.getTime();
	}

	public static int getCurrDay() {
		Calendar cal = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, unlike the 0-based index used by
		// getTheDay.
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 将指定的日期字符串转换成日期类型
	 * 
	 * @param str
	 * @param dateFormat
	 * @return
	 */
	public static Date StrToDate(String str, String dateFormat) {
		Date returnValue = null;
		// A null or empty string returns null without parsing. A null or empty pattern falls back
		// to yyyy-MM-dd. A parse failure prints the stack trace and also returns null.
		if (str != null && !"".equals(str)) {
			try {
				if (dateFormat == null || "".equals(dateFormat))
					dateFormat = "yyyy-MM-dd";
				SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
				returnValue = sdf.parse(str);
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		return returnValue;
	}

	/**
	 * 指定的日期字符串转换为yyyy-MM-dd格式日期类型
	 * 
	 * @param str
	 * @return
	 */
	public static Date StrToDate(String str) {
		return StrToDate(str, "yyyy-MM-dd");
	}

	/**
	 * 获取指定两个日期相差天数
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static long getNumOfDays(String date1, String date2) {
		long num = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d1 = null;
		Date d2 = null;
		try {
			d1 = df.parse(date1);
			d2 = df.parse(date2);
			// Both strings parse to UTC midnight, so no daylight-saving change shortens a day. The
			// absolute gap is divided down to whole days with truncation, so argument order does
			// not matter. A ParseException gives -1, which no real gap can be.
			num = Math.abs(d2.getTime() - d1.getTime()) / 1000
					/ (3600 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
			num = -1;
		}

		return num;
	}

	/**
	 * 获取两时间差是否大于10分钟
	 */
	public static boolean compare(Date date1, Date date2) {
		// True only when date2 is more than 600000 ms after date1. Exactly ten minutes, or a date2
		// that is earlier, gives false, and null arguments throw.
		if (date2.getTime() - date1.getTime() > 10 * 60 * 1000) {
			// 大于10分钟
			return true;
		}
		return false;
	}

	/**
	 * 获取指定日期是星期几
	 * 
	 * @param date1
	 *            日期1
	 * @return
	 */
	public static String getTheDay(Date date1) {
		String[] weekDays = { "日", "一", "二", "三", "四", "五", "六" };
		// Date.getDay returns 0 for Sunday through 6 for Saturday, which matches the array order.
		int w = date1.getDay();
		return weekDays[w];
	}

	/**
	 * @Description: 根据年和周获取一周内起始终止日期
	 * @param year
	 *            年份
	 * @param week
	 *            一年中的第week周
	 * @return String[] {起始日期, 终止日期}, week不在1到52之间时返回null
	 */
	public static String[] weekDate(int year, int week) {
		String[] result = null;
		if (week < 1 || week > 52) {

		} else {
			result = new String[2];
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			// Week numbering follows the default locale's first day of week and minimal days in
			// the first week. The Sunday of that week starts the range, and adding 6 days gives
			// the Saturday that ends it.
			c.set(Calendar.WEEK_OF_YEAR, week);
			c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // 1表示周日,2表示周一,7表示周六
			result[0] = formatYMD(c.getTime());
			c.add(Calendar.DATE, 6);
			result[1] = formatYMD(c.getTime());
		}
		return result;
	}

	/**
	 * @Description: 根据年和月获取一月内起始终止日期
	 * @param year
	 *            年份
	 * @param month
	 *            一年中的第month月
	 * @return String[] {起始日期, 终止日期}, month不在1到12之间时返回null
	 */
	public static String[] monthDate(int year, int month) {
		String[] result = null;
		if (month < 1 || month > 12) {

		} else {
			result = new String[2];
			Calendar c = Calendar.getInstance();
			c.set(Calendar.YEAR, year);
			// Calendar months are 0-based, so month 2 becomes 1. Setting day 1, adding a month and
			// stepping back one day reaches the last day: for month 2 in a leap year, day 1 of
			// month 3 minus one gives the 29th.
			c.set(Calendar.MONTH, month - 1);
			c.set(Calendar.DAY_OF_MONTH, 1);
			result[0] = formatYMD(c.getTime());
			c.add(Calendar.MONTH, 1);
			c.add(Calendar.DATE, -1);
			result[1] = formatYMD(c.getTime());
		}
		return result;
	}

	/**
	 * @Description: 根据年和季节获取一季度内起始终止日期
	 * @param year
	 *            年份
	 * @param season
	 *            一年中的第season季节(1,2,3,4)
	 * @return String[] {起始日期, 终止日期}, season不在1到4之间时返回null
	 */
	public static String[] seasonDate(int year, int season) {
		String[] result = null;
		if (season < 1 || season > 4) {
		} else {
			String y = String.valueOf(year);
			result = new String[2];
			// Quarter bounds are fixed strings, so no calendar lookup happens and the year is
			// inserted exactly as the int prints.
			switch (season) {
			case 1:
				result[0] = y + "-01-01";
				result[1] = y + "-03-31";
				break;
			case 2:
				result[0] = y + "-04-01";
				result[1] = y + "-06-30";
				break;
			case 3:
				result[0] = y + "-07-01";
				result[1] = y + "-09-30";
				break;
			case 4:
				result[0] = y + "-10-01";
				result[1] = y + "-12-31";
				break;
			default:
				break;
			}
		}
		return result;
	}

	// 取得所在周开始时间
	public static Date getFirstDayOfWeek(Date someDay) {
		Calendar calendar = Calendar.getInstance();
		// Monday must be the first day of week before DAY_OF_WEEK is set, so a Sunday input maps
		// back to the Monday six days earlier instead of the following day.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(someDay);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return calendar.getTime();
	}

	// 取得所在周的结束时间
	public static Date getLastDatetimeOfWeek(Date someDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.setTime(someDay);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		// With Monday as first day, SUNDAY resolves to the last day of the same week, and the time
		// becomes 23:59:59.999.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return calendar.getTime();
	}

	// 取得所在月份第一天的时间
	public static Date getFirstDayOfMonth(Date someDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(someDay);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.DATE, 1);
		return calendar.getTime();
	}

	// 取得所在月份最后一天的时间
	public static Date getLastDayOfMonth(Date someDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(someDay);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Day 1 is set before the month is added so the step back lands correctly. Otherwise the
		// 31st plus one month in a 30-day month clamps to the 30th, and minus one day gives the
		// 29th of that later month.
		calendar.set(Calendar.DATE, 1);
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DATE, -1);
		return calendar.getTime();
	}

	// 取得所在天的开始时间
	public static Date getBeginOfDay(Date someDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(someDay);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 取得两日期之间(含起始日期)的所有日期
	 * 
	 */
	public static Date[] getDaysInInterval(Date beginDate, Date endDate) {
		List<Date> days = new ArrayList<Date>();
		// dateLength counts whole days of local time from begin to end, truncated, so a
		// daylight-saving change between them costs no day. The loop then emits dateLength + 1
		// dates, starting at beginDate with its time of day. A 2.5-day gap gives 3 dates, and an
		// end earlier by a full day or more gives an empty array.
		TimeZone zone = TimeZone.getDefault();
		int dateLength = (int) ((endDate.getTime() + zone.getOffset(endDate.getTime()) - beginDate.getTime()
				- zone.getOffset(beginDate.getTime())) / (1000 * 60 * 60 * 24));
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(beginDate);
		for (int i = 0; i <= dateLength; i++) {
			calendar.add(Calendar.DATE, i == 0 ? 0 : 1);
			days.add(calendar.getTime());
		}
		return days.toArray(new Date[days.size()]);
	}

	/**
	 * 取得相同周中所有日期，周日为该周结束时间
	 */
	public static Date[] getDaysInWeek(Date someDay) {
		List<Date> daysInWeek = new ArrayList<Date>();
		Date firstDay = getFirstDayOfWeek(someDay);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(firstDay);
		for (int i = 0; i < 7; i++) {
			// The first step adds zero, and each later step adds one day from the Monday, giving
			// Monday through Sunday at midnight.
			calendar.add(Calendar.DAY_OF_WEEK, i == 0 ? 0 : 1);
			daysInWeek.add(calendar.getTime());
		}
		return daysInWeek.toArray(new Date[daysInWeek.size()]);
	}

	/**
	 * 取得截至指定日期(含)的前七天
	 */
	public static Date[] getSevenDaysPrior(Date someDay) {
		List<Date> daysInWeek = new ArrayList<Date>();

		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(someDay);
		// Going back seven days and adding one before each entry yields the six preceding days
		// plus someDay itself, oldest first.
		calendar.add(Calendar.DATE, -7);
		for (int i = 0; i < 7; i++) {
			calendar.add(Calendar.DATE, 1);
			daysInWeek.add(calendar.getTime());
		}
		return daysInWeek.toArray(new Date[daysInWeek.size()]);
	}

	/**
	 * 取得相同月中所有日期
	 */
	public static Date[] getDaysInMonth(Date someDay) {
		List<Date> daysInMonth = new ArrayList<Date>();
		Date firstDay = getFirstDayOfMonth(someDay);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(firstDay);
		// The month length is recomputed from someDay on every iteration; for a 30-day month the
		// loop emits day 1 through day 30.
		for (int i = 0; i < getDaysCountOfMonth(someDay); i++) {
			calendar.add(Calendar.DATE, i == 0 ? 0 : 1);
			daysInMonth.add(calendar.getTime());

		}
		return daysInMonth.toArray(new Date[daysInMonth.size()]);
	}

	/**
	 * 将一天按小时切分,返回当天0点至23点的整点时间
	 * 
	 * @param someDay
	 * @return
	 */
	public static Date[] splitDayByHour(Date someDay) {
		List<Date> dates = new ArrayList<Date>();
		Date begin = getBeginOfDay(someDay);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(begin);
		for (int i = 0; i < 24; i++) {
			// Produces 24 entries at hourly steps from the day's midnight; the first step adds
			// zero so the midnight itself is included.
			calendar.add(Calendar.HOUR_OF_DAY, i == 0 ? 0 : 1);
			dates.add(calendar.getTime());
		}
		return dates.toArray(new Date[dates.size()]);
	}

	// 求所在年的开始日期
	public static Date getFirstDayOfYear(Date someDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(someDay);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.DAY_OF_YEAR, 1);
		return calendar.getTime();
	}

	public static Date[] splitYearByMonth(Date someDay) {
		List<Date> dates = new ArrayList<Date>();
		Date firstDay = getFirstDayOfYear(someDay);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(firstDay);
		for (int i = 0; i < 12; i++) {
			// Starts at the year's first day and adds one month per step, giving the first day of
			// each of the 12 months.
			calendar.add(Calendar.MONTH, i == 0 ? 0 : 1);
			dates.add(calendar.getTime());
		}
		return dates.toArray(new Date[dates.size()]);
	}

	/**
	 * 取得月天数
	 * 
	 * @param someDay
	 * @return
	 */
	public static int getDaysCountOfMonth(Date someDay) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(someDay);
		calendar.set(Calendar.DATE, 1);
		// roll lowers the day without carrying into the month field, so from day 1 it wraps to the
		// last day of the same month. That day number is the month's length: 28, 29, 30 or 31.
		calendar.roll(Calendar.DATE, -1);
		return calendar.get(Calendar.DATE);
	}

	/**
	 * Prints sample results for the current date to standard output for a manual check.
	 */
	public static void main(String[] args) {
		System.out.println(getFirstDayOfWeek(new Date()));
		System.out.println(getLastDatetimeOfWeek(new Date()));
		System.out.println(getFirstDayOfMonth(new Date()));
		System.out.println(getDaysCountOfMonth(new Date()));
	}
}
