/*
 * Tests DateUtil's formatting, parsing, date shifting and period helpers on fixed dates around the
 * 2024 leap day, and checks what its main method prints. at() parses with a millisecond pattern so
 * tests can name exact instants. days() formats dates with formatDateTimeByDate's to-the-second
 * pattern. The two tests that change process-wide state, the default time zone and System.out, put
 * it back in a finally block.
 */
package com.tool.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.TimeZone;

public class DateUtilTest {

	private static Date at(String text) {
		return DateUtil.StrToDate(text, "yyyy-MM-dd HH:mm:ss.SSS");
	}

	private static String[] days(Date[] dates) {
		String[] days = new String[dates.length];
		for (int i = 0; i < dates.length; i++) {
			days[i] = DateUtil.formatDateTimeByDate(dates[i]);
		}
		return days;
	}

	@Test
	public void formatsAndParses() {
		// 2024-02-29 fell on a Thursday, which getTheDay gives as the one-character name the test
		// expects.
		Date date = at("2024-02-29 08:05:09.123");
		assertEquals("20240229", DateUtil.formatY0M0D(date));
		assertEquals("2024-02-29 08:05", DateUtil.formatYMDHM(date));
		assertEquals("2024-02-29 08:05:09.123", DateUtil.formatTimeStampByDate(date));
		// A null date formats as "", and a null pattern falls back to Date.toString().
		assertEquals("", DateUtil.formatDateTime(null, "yyyy"));
		assertEquals(date.toString(), DateUtil.formatDateTime(date, null));
		assertEquals("2024-02-29", DateUtil.formatYMD(DateUtil.StrToDate("2024-02-29")));
		// An empty pattern falls back to yyyy-MM-dd. Text that does not match, like "29/02/2024",
		// and empty text both parse to null.
		assertEquals("2024-03-01", DateUtil.formatYMD(DateUtil.StrToDate("2024-03-01", "")));
		assertNull(DateUtil.StrToDate("29/02/2024"));
		assertNull(DateUtil.StrToDate(""));
		assertEquals("四", DateUtil.getTheDay(date));
	}

	@Test
	public void shiftsAndCompares() {
		// 23:00 plus 90 minutes crosses both midnight and the month end, giving 2024-03-01 00:30.
		assertEquals("2024-03-01 00:30:00", DateUtil.formatDateTimeByDate(DateUtil.addMinutes(at("2024-02-29 23:00:00.000"), 90)));
		// Adding a month or a year clamps to the shorter month: Jan 31 + 1 month is Feb 29 in a
		// leap year, and Feb 29 2024 + 1 year is Feb 28 2025.
		assertEquals("2024-02-29", DateUtil.formatYMD(DateUtil.getNextMonthFromCurrent(at("2024-01-31 12:00:00.000"), 1)));
		assertEquals("2025-02-28", DateUtil.formatYMD(DateUtil.getNextYearFromCurrent(at("2024-02-29 12:00:00.000"), 1)));
		// 29 days from 2024-02-01 to 2024-03-01 with the later date first, and 14 below with the
		// earlier date first, so argument order does not change the sign. Unparseable input gives
		// -1.
		assertEquals(29, DateUtil.getNumOfDays("2024-03-01", "2024-02-01"));
		assertEquals(-1, DateUtil.getNumOfDays("2024-03-01", "bad"));
		TimeZone zone = TimeZone.getDefault();
		// In New York, daylight time began on 2024-03-10, so Mar 1 to Mar 15 is one hour short of
		// 14 × 24 hours. The day count still has to be 14, and the inclusive interval 15 days.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(14, DateUtil.getNumOfDays("2024-03-01", "2024-03-15"));
			assertEquals(15, DateUtil.getDaysInInterval(at("2024-03-01 00:00:00.000"), at("2024-03-15 00:00:00.000")).length);
		} finally {
			TimeZone.setDefault(zone);
		}
		Date start = at("2024-05-01 10:00:00.000");
		// compare is true only when the second date is more than ten minutes after the first:
		// exactly 10:10:00.000 gives false, one millisecond later gives true.
		assertFalse(DateUtil.compare(start, at("2024-05-01 10:10:00.000")));
		assertTrue(DateUtil.compare(start, at("2024-05-01 10:10:00.001")));
	}

	@Test
	public void periodsFollowTheirRules() {
		// 2024-12-22 is a Sunday; its week runs from Monday 2024-12-16 00:00 to the Sunday at
		// 23:59:59.999, so week[6] is that Sunday at midnight.
		Date sunday = at("2024-12-22 15:30:00.000");
		assertEquals("2024-12-16 00:00:00", DateUtil.formatDateTimeByDate(DateUtil.getFirstDayOfWeek(sunday)));
		assertEquals("2024-12-22 23:59:59.999", DateUtil.formatTimeStampByDate(DateUtil.getLastDatetimeOfWeek(sunday)));
		Date[] week = DateUtil.getDaysInWeek(sunday);
		assertEquals(7, week.length);
		assertEquals("2024-12-22 00:00:00", DateUtil.formatDateTimeByDate(week[6]));

		// A date already on the last day of its month returns that same day, for both 31- and
		// 30-day months.
		assertEquals("2024-03-31", DateUtil.formatYMD(DateUtil.getLastDayOfMonth(at("2024-03-31 10:00:00.000"))));
		assertEquals("2024-04-30", DateUtil.formatYMD(DateUtil.getLastDayOfMonth(at("2024-04-30 10:00:00.000"))));
		assertEquals(29, DateUtil.getDaysCountOfMonth(at("2024-02-10 00:00:00.000")));
		assertEquals(28, DateUtil.getDaysCountOfMonth(at("2023-02-10 00:00:00.000")));
		assertEquals(30, DateUtil.getDaysInMonth(at("2024-04-15 00:00:00.000")).length);
		// monthDate and seasonDate return the first and last day as yyyy-MM-dd; month 13, quarter
		// 5 and week 53 all return null.
		assertArrayEquals(new String[] { "2024-02-01", "2024-02-29" }, DateUtil.monthDate(2024, 2));
		assertArrayEquals(new String[] { "2023-02-01", "2023-02-28" }, DateUtil.monthDate(2023, 2));
		assertNull(DateUtil.monthDate(2024, 13));
		assertArrayEquals(new String[] { "2024-07-01", "2024-09-30" }, DateUtil.seasonDate(2024, 3));
		assertNull(DateUtil.seasonDate(2024, 5));
		assertNull(DateUtil.weekDate(2024, 53));
		// Week 10 of 2024 spans six days from first to last and starts on a Sunday, unlike the
		// Monday start of getFirstDayOfWeek.
		String[] weekDates = DateUtil.weekDate(2024, 10);
		assertEquals(6, DateUtil.getNumOfDays(weekDates[0], weekDates[1]));
		assertEquals("日", DateUtil.getTheDay(DateUtil.StrToDate(weekDates[0])));

		// The seven days end on the given date and keep its time of day, crossing Feb 29 in this
		// case.
		assertArrayEquals(new String[] { "2024-02-25 09:00:00", "2024-02-26 09:00:00", "2024-02-27 09:00:00",
				"2024-02-28 09:00:00", "2024-02-29 09:00:00", "2024-03-01 09:00:00", "2024-03-02 09:00:00" },
				days(DateUtil.getSevenDaysPrior(at("2024-03-02 09:00:00.000"))));
		// The interval counts the calendar days it touches: Mar 1 00:00 to Mar 3 12:00 gives 3,
		// and a reversed range gives an empty array.
		assertEquals(3, DateUtil.getDaysInInterval(at("2024-03-01 00:00:00.000"), at("2024-03-03 12:00:00.000")).length);
		assertEquals(0, DateUtil.getDaysInInterval(at("2024-03-03 00:00:00.000"), at("2024-03-01 00:00:00.000")).length);
		// 24 entries on the hour from midnight, so hours[23] is 23:00 whatever the input time;
		// splitYearByMonth gives the twelve first days of the months.
		Date[] hours = DateUtil.splitDayByHour(at("2024-03-03 17:45:00.000"));
		assertEquals("2024-03-03 23:00:00", DateUtil.formatDateTimeByDate(hours[23]));
		Date[] months = DateUtil.splitYearByMonth(at("2024-08-08 08:00:00.000"));
		assertEquals("2024-12-01", DateUtil.formatYMD(months[11]));
	}

	@Test
	public void mainPrintsFourLines() {
		// stdout is swapped for a buffer and restored in finally, so a failure inside main cannot
		// leave later output captured.
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			DateUtil.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// \R splits on any line ending; the fourth line must equal the number of days in the
		// current month.
		String[] lines = printed.toString().trim().split("\\R");
		assertEquals(4, lines.length);
		assertEquals(String.valueOf(DateUtil.getDaysCountOfMonth(new Date())), lines[3]);
	}
}
