/*
 * Shows a date-time picker popup as soon as the activity's window gains focus and returns the
 * picked moment to the caller as a formatted string under "time" with RESULT_OK. The "ishide"
 * extra switches to date-only: the format drops the time part, and the flag is passed to
 * TimePopupWindow. Cancelling finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.drarorel.agency.act.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.widget.picker.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChooseTimeActivity extends BaseActivity {
    /**
     * An instance field rather than a constant because onCreate may shorten it. The popup is built
     * later, on focus, so it always sees the final format.
     */
    public String FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";

    private TimePopupWindow pwTime;
    private boolean ishide = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_time);
        ishide = getIntent().getBooleanExtra("ishide", false);//是否隐藏时间  只显示日期
        if (ishide) {
            FORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd";
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The popup waits for focus so that the parent_ll anchor is attached. Each regain of focus
        // dismisses any earlier popup and builds a fresh one at the current time, so only one is
        // shown.
        if (hasFocus) {
            if (pwTime != null) {
                pwTime.dismiss();
            }
            initTimeView(TimePopupWindow.Type.ALL, FORMAT_YYYY_MM_DD_HH_MM);
            pwTime.showAtLocation(findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0, new Date());
        }
    }

    /**
     * 时间选择器
     */
    private void initTimeView(TimePopupWindow.Type type, final String format) {
        pwTime = new TimePopupWindow(this, type, ishide);
        pwTime.setTime(new Date());
        //时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("time", getTime(date, format));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                pwTime.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                pwTime.dismiss();
                finish();
            }
        });
    }

    public static String getTime(Date date, String format) {
        // A new formatter is built on every call and uses the default locale and time zone.
        SimpleDateFormat sd = new SimpleDateFormat(format);
        return sd.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
