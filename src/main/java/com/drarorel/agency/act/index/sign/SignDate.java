/*
 * Builds its layout in code: a title with the current year and month, and a seven-column grid over
 * a list of strings. The adapter maps each position to a day through firstDayCell and colors it by
 * looking the day up in the static BWApplication.signedHm. SignTask runs on the application's
 * executor; on success it stores the day in signedHm and redraws the grid.
 */
package com.drarorel.agency.act.index.sign;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.presenter.api.DoctorApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 签到日历: the current month, with the days held in BWApplication.signedHm marked. Tapping today
 * while it is unsigned signs in through DoctorApi, marks the day and calls OnSignedSuccess.
 */
public class SignDate extends LinearLayout {

    /**
     * Cells in grid order: seven week names, then blanks, then day numbers. The list is shared by
     * the adapter and dayAt.
     */
    private final List<String> cells = new ArrayList<>();
    /**
     * Captured once at construction; both the highlight and the tap check compare against this
     * value.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private final int firstDayCell;
    private final BaseAdapter adapter;
    private OnSignedSuccess onSignedSuccess;

    public SignDate(Context context) {
        this(context, null);
    }

    public SignDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(DateUtil.getCurrentYearAndMonth());
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        addView(title);

        // Week names, blanks up to the first weekday of the month, then the days.
        Collections.addAll(cells, "日", "一", "二", "三", "四", "五", "六");
        // Runs getFirstDayOfMonth() - 1 times. A value of 4 adds three blanks, so the 1st lands at
        // index 10, column 3, under 三.
        for (int i = 1; i < DateUtil.getFirstDayOfMonth(); i++) {
            cells.add("");
        }
        firstDayCell = cells.size();
        for (int day = 1; day <= DateUtil.getCurrentMonthLastDay(); day++) {
            cells.add(String.valueOf(day));
        }
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return cells.size();
            }

            @Override
            public Object getItem(int position) {
                return cells.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused; every property is set on each call so nothing carries
                // over from a previous position.
                TextView tv = convertView == null ? new TextView(getContext()) : (TextView) convertView;
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(0, 24, 0, 24);
                tv.setText(cells.get(position));
                int day = dayAt(position);
                // day > 0 keeps week names and blanks unmarked. The map is looked up by day
                // number, so key 5 marks the cell showing 5.
                boolean signed = day > 0 && BWApplication.signedHm.containsKey(day);
                tv.setBackgroundColor(signed ? Color.parseColor("#FF8400") : Color.TRANSPARENT);
                tv.setTextColor(signed ? Color.WHITE : Color.parseColor(day == today ? "#FF8400" : "#333333"));
                return tv;
            }
        };
        InnerGridView grid = new InnerGridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Only today, while unmarked, starts a sign-in; other days, headers and blanks do
            // nothing.
            if (dayAt(position) == today && !BWApplication.signedHm.containsKey(today)) {
                new SignTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSignedSuccess(OnSignedSuccess onSignedSuccess) {
        this.onSignedSuccess = onSignedSuccess;
    }

    /**
     * Redraws the marks after BWApplication.signedHm has changed.
     */
    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The day of month a cell shows, 0 for week names and blanks.
     */
    private int dayAt(int position) {
        // With firstDayCell 10, position 10 gives 1, position 16 gives 7, and position 5 gives 0.
        return position < firstDayCell ? 0 : position - firstDayCell + 1;
    }

    private class SignTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return new DoctorApi().signPost();
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the exact text "Request Success" counts as success; any other result is shown
            // as a toast.
            if ("Request Success".equals(result)) {
                // today is both key and value. It is stored before refreshData so the redraw sees
                // the new mark.
                BWApplication.signedHm.put(today, today);
                refreshData();
                if (onSignedSuccess != null) {
                    onSignedSuccess.OnSignedSuccess();
                }
            } else {
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
