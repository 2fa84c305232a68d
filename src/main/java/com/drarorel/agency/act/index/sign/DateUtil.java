/*
 * Builds calendar values for the current month from the device clock and default time zone: a
 * year-month label, the month's day count, and the weekday the month starts on.
 */
package com.drarorel.agency.act.index.sign;

import java.util.Calendar;

public class DateUtil {
	
	/**
	 * 获取当前年份和月份 (结果形式是：2016年6月)
	 */
	public static String getCurrentYearAndMonth() {
		Calendar calendar = Calendar.getInstance();
		StringBuilder yearAndMonth = new StringBuilder();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so June is 5 and the +1 gives the label "2016年6月".
		yearAndMonth.append(year).append("年").append(month + 1).append("月");
		return yearAndMonth.toString();
	}

	/**
	 * 获取当前月的最后一天
	 */

	public static int getCurrentMonthLastDay() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);
		// Rolling day 1 back by one wraps within the same month instead of entering the previous
		// one, so it lands on the last day: 29 for a leap-year February.
		calendar.roll(Calendar.DATE, -1);
		int maxDate = calendar.get(Calendar.DATE);
		return maxDate;
	}

	/**
	 * 获取当前月第一天是本周第几天
	 */

	public static int getFirstDayOfMonth() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from Calendar.SUNDAY (1) to SATURDAY (7).
		int fDay = cal.get(Calendar.DAY_OF_WEEK);
		return fDay;
	}
}
