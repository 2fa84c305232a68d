package com.drarorel.agency.widget.recorder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the report screens: a day picker and the yyyy-MM-dd text their date ranges use.
 */
public class TimeUtils {

    /**
     * A date picker opened on selectedDate. The picked day reaches the lister with the given type,
     * so one lister can tell a start pick (1) from an end pick (2). The caller shows it.
     */
    public static DatePickerDialog getTimePicker(Context context, final int type, Calendar selectedDate, final TimerLister lister) {
        return new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            if (lister != null) {
                lister.onTimeSelect(type, picked.getTime(), view);
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
    }

    /** The day as yyyy-MM-dd, e.g. 2024-05-01. */
    public static String getTimes(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public interface TimerLister {
        void onTimeSelect(int position, Date date, View v);
    }
}
