/*
 * Gregorian calendar helpers: a leap-year test, the day count of a month, and the weekday of a
 * month's first day. The last two store their result in a field before returning it.
 */
package com.drarorel.agency.act.index.adapter;

import java.util.Calendar;

public class SpecialCalendar {
	private int dayOfWeek = 0;
	private int daysOfMonth = 0;

	/**
	 * 判断公历闰年
	 * 
	 * @param year
	 */
	public  boolean isLeapYear(int year) {
		// Century years are leap only when divisible by 400, and other years when divisible by 4:
		// 2000 and 2024 are leap, 1900 is not.
		if (year % 100 == 0 && year % 400 == 0) {

			return true;

		} else if (year % 100 != 0 && year % 4 == 0)

		{

			return true;

		}

		else

		{

			return false;

		}

	}

	/**
	 * 获取当月天数
	 * 
	 * @param isLeapyear
	 * @param month
	 */
	public  int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysOfMonth = 30;
			break;
		case 2:
			if (isLeapyear) {
				daysOfMonth=29;
			} else {
				daysOfMonth=28;
			}

			break;
		// For a month outside 1 to 12 the field stays unchanged, so the result is the previous
		// call's value, or 0 on a new instance.
		default:
			break;
		}

		return daysOfMonth;
	}

	/**
	 * 获取指定月份第一天对应的星期（0 为周日）
	 * @param year
	 * @param month
	 */
	public  int getWeekdayOfMonth(int year, int month) {

		Calendar calendar = Calendar.getInstance();
		// Calendar months count from 0, hence month - 1; DAY_OF_WEEK starts at 1, hence the
		// subtraction below.
		calendar.set(year, month - 1, 1);
		dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return dayOfWeek;
	}
}
