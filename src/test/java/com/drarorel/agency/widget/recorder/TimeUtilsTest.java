/*
 * Turns a stored yyyy-MM-dd text into a Calendar and opens TimeUtils' date picker on it.
 * Confirming unchanged must give the listener the same text, and a changed pick the new text, each
 * tagged with the type number passed in. It then checks which way DateUtil.isErrorCompareTimer
 * compares the same two dates.
 */
package com.drarorel.agency.widget.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.drarorel.agency.Stand;
import com.drarorel.agency.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The report screens' date range: a stored yyyy-MM-dd text reopens the picker, the pick comes back as text. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void aPickReachesTheListerAsTheReportsDateText() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        String stored = "2024-03-05";
        String[] ymd = stored.split("-");
        Calendar calendar = Calendar.getInstance();
        // as SalesmanPointAty and the other report screens reopen a stored date
        calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        List<String> got = new ArrayList<>();
        DatePickerDialog picker = TimeUtils.getTimePicker(screen, 2, calendar, (type, date, v) -> got.add(type + " " + TimeUtils.getTimes(date)));
        picker.show();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.idle();
        picker.show();
        // updateDate also takes a 0-based month, so 11 is December and this pick must read
        // 2024-12-31.
        picker.getDatePicker().updateDate(2024, 11, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.idle();
        assertEquals("[2 2024-03-05, 2 2024-12-31]", got.toString());
        // With these two dates it is true when the first argument is after the second and false
        // when it is before.
        assertTrue(DateUtil.isErrorCompareTimer("2024-12-31", stored));
        assertFalse(DateUtil.isErrorCompareTimer(stored, "2024-12-31"));
    }
}
