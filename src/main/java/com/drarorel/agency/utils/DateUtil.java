package com.drarorel.agency.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates are "yyyy-MM-dd" texts, as the date pickers and the report requests use them.
 */
public class DateUtil {
    private static final String FORMAT = "yyyy-MM-dd";

    public static String getCurrentDate() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /** First day of the current month. */
    public static String getCurMonthFirstDay() {
        return new SimpleDateFormat("yyyy-MM-'01'", Locale.CHINA).format(new Date());
    }

    /** Start of the current month's range: its first day. */
    public static String getCurMonthDay() {
        return getCurMonthFirstDay();
    }

    /**
     * True when start lies after end. A text that is not a date (empty, a placeholder) never
     * counts as an error.
     */
    public static boolean isErrorCompareTimer(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            return sdf.parse(start).after(sdf.parse(end));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
