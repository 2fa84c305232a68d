/*
 * A full-width popup holding a date picker and a 24-hour time picker whose time part can be
 * hidden. showAtLocation with a Date first loads that moment into the pickers, or the current time
 * for null, then shows the popup. The sure button builds a Date from the pickers' fields and
 * passes it to the listener. Neither button dismisses the popup itself, so the listener has to.
 */
package com.drarorel.agency.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.drarorel.agency.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom popup with a date and a time picker (the time one hidden when asked). Sure reports the
 * picked moment, cancel reports onCancel.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        ALL
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type, boolean hideTime) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_time_popup, null);
        datePicker = (DatePicker) view.findViewById(R.id.widget_date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.widget_time_picker);
        timePicker.setIs24HourView(true);
        // GONE only hides the time picker; its hour and minute are still read on sure, and they
        // are whatever setTime last put there.
        timePicker.setVisibility(hideTime ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.widget_pop_cancel).setOnClickListener(v -> {
            if (timeSelectListener != null) {
                timeSelectListener.onCancel();
            }
        });
        view.findViewById(R.id.widget_pop_sure).setOnClickListener(v -> {
            if (timeSelectListener != null) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes seconds and milliseconds, so the result is exact to the minute.
                // DatePicker months are 0-based, as Calendar expects.
                calendar.clear();
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                timeSelectListener.onTimeSelect(calendar.getTime());
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            calendar.setTime(date);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        showAtLocation(parent, gravity, x, y);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onCancel();
    }
}
