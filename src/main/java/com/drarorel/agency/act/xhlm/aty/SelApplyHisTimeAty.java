/*
 * Shows a filter screen for a history list where the user picks one of four status buttons and an
 * optional start and end date, then confirms or resets. Initial values come from the intent extras
 * "selStates", "startTime" and "endTime". They fill the fields selStates, startTime and endTime,
 * which every click handler reads and rewrites. The start and end labels open one shared date
 * picker, and the field flag records which label the picker callback should write into. On
 * confirm, sure() checks the dates, posts an EvSelApplyhisMsg on the default EventBus and closes
 * the screen.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.eventbus.EvSelApplyhisMsg;
import com.drarorel.agency.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles every click itself through onClick, which dispatches on the view id.
 */
public class SelApplyHisTimeAty extends BaseActivity implements View.OnClickListener{
    /**
     * Points to the newest instance, set in onCreate. onDestroy clears it if it still points here.
     */
    public static SelApplyHisTimeAty mInstance;

    private View view;
    private TextView tv1, tv2, tv3, tv4, reset, sure, start, end;
    private TimePickerView pvTime;
    /**
     * Status code of the selected button; "-1" means no button is selected, and "0" to "3" come
     * from the four buttons.
     */
    private String selStates = "-1";
    /**
     * Dates are held as yyyy-MM-dd text, the format getTimes produces; an empty string means the
     * date is not set.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Today's date, captured in findViews. It is the upper bound whenever the picker is rebuilt
     * around an existing date; the month is zero-based as Calendar returns it.
     */
    private int endYear = 0;
    private int endMonth = 0;
    private int endDay = 0;
    /**
     * Set in onClick just before the picker is shown, so the shared onTimeSelect callback knows
     * which field to update.
     */
    private int flag = 1;//1开始时间，2结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_selhistime);
        mInstance = this;

        findViews();
        setViews();
        // Builds the default picker now so pvTime already exists when start or end is tapped with
        // no date set.
        initTimePicker();
    }

    private void findViews() {
        // Each value comes from a fresh Calendar. Calendar.MONTH is zero-based, so March gives 2,
        // which matches the month argument that initTimePicker passes to Calendar.set.
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        endMonth = Calendar.getInstance().get(Calendar.MONTH);
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // getStringExtra returns null for any extra the caller did not put.
        selStates = getIntent().getStringExtra("selStates");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        view = findViewById(R.id.view);
        view.setOnClickListener(this);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        start = (TextView) findViewById(R.id.start);
        end = (TextView) findViewById(R.id.end);
        reset = (TextView) findViewById(R.id.reset);
        sure = (TextView) findViewById(R.id.sure);

        // A preset date is shown and highlighted in the same blue style that a tapped date label
        // gets.
        if (!StringUtil.isEmpty(startTime)) {
            start.setText(startTime);
            start.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            start.setBackgroundResource(R.drawable.bg_collect_blue);
        }

        if (!StringUtil.isEmpty(endTime)) {
            end.setText(endTime);
            end.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            end.setBackgroundResource(R.drawable.bg_collect_blue);
        }

        // Restores the button highlight from the passed code. An unrecognised code falls through
        // to reSet, which also wipes the dates preset just above.
        if (!StringUtil.isEmpty(selStates)) {
            changeUI(selStates);
        }

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        reset.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from the application-wide dialog is swallowed so the lifecycle
            // callback still completes.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the static reference if no newer instance has replaced it since.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path, both the background tap and a confirmed filter, and slides the
        // screen out to the right with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    /**
     * 按点击的按钮切换ui（1-4对应tv1-tv4，其他值重置）
     * @param flag 按钮序号
     */
    private void changeUI(int flag) {
        // The button order does not match the codes: tv1 sets "0", tv2 "2", tv3 "3" and tv4 "1".
        // changeUI(String) uses the same pairs in reverse, so a screen reopened with "1"
        // highlights tv4 again.
        switch (flag) {
            case 1:
                selStates = "0";
                tv1.setBackgroundResource(R.drawable.bg_collect_blue);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);

                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                break;
            case 2:
                selStates = "2";
                tv2.setBackgroundResource(R.drawable.bg_collect_blue);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                break;
            case 3:
                selStates = "3";
                tv3.setBackgroundResource(R.drawable.bg_collect_blue);
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                break;
            case 4:
                selStates = "1";
                tv4.setBackgroundResource(R.drawable.bg_collect_blue);
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;

            // onClick passes 5 for the reset button, which lands here.
            default:
                reSet();
                break;
        }
    }

    /**
     * 按状态值切换ui（"-1"为未选中，未知值重置）
     * @param selStates 状态值
     */
    private void changeUI(String selStates) {
        switch (selStates) {
            case "0":
                tv1.setBackgroundResource(R.drawable.bg_collect_blue);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);

                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;

            case "1":
                tv4.setBackgroundResource(R.drawable.bg_collect_blue);
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;

            case "2":
                tv2.setBackgroundResource(R.drawable.bg_collect_blue);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;

            case "3":
                tv3.setBackgroundResource(R.drawable.bg_collect_blue);
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;

            // Unlike the default branch, "-1" only grays the buttons and keeps any dates already
            // set.
            case "-1":
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);

                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;

            default:
                reSet();
                break;
        }
    }

    /**
     * Clears the status and both dates and restores the two date labels to their placeholder text.
     * It does not touch flag or rebuild pvTime, so the picker keeps the initial date it was last
     * built with.
     */
    private void reSet() {
        selStates = "-1";
        startTime = "";
        endTime = "";
        start.setText("\u5f00\u59cb\u65f6\u95f4");
        end.setText("\u7ed3\u675f\u65f6\u95f4");

        tv1.setBackgroundResource(R.drawable.bg_collect_gray);
        tv2.setBackgroundResource(R.drawable.bg_collect_gray);
        tv3.setBackgroundResource(R.drawable.bg_collect_gray);
        tv4.setBackgroundResource(R.drawable.bg_collect_gray);

        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));

        start.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        start.setBackgroundResource(R.drawable.bg_collect_gray);
        end.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        end.setBackgroundResource(R.drawable.bg_collect_gray);
    }

    //初始化时间选择器
    private void initTimePicker() {
        // The range runs from the first day of 2010 to today, and the picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so 0 here is January.
        startDate.set(2010, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));


        //时间选择器
        pvTime = new TimePickerView.Builder(SelApplyHisTimeAty.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
                // Copies the label text back into the field that flag points at; any flag value
                // other than 1 updates endTime.
                if (flag == 1) {
                    startTime = start.getText().toString();
                } else {
                    endTime = end.getText().toString();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("\u5e74", "\u6708", "\u65e5", "", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setSubmitText("\u786e\u5b9a")
                .setCancelText("\u53d6\u6d88")
                .setDecorView(null)
                .build();

    }

    /**
     * 初始化时间选择器(可选范围截止到指定的结束日期，默认选中指定的日期)
     * @param endYear 可选的最后年份
     * @param endMonth 可选的最后月份
     * @param endDay 可选的最后日期
     * @param selYear 选中的年份
     * @param selMonth 选中的月份
     * @param selDay 选中的日期
     */
    private void initTimePicker(int endYear, int endMonth, int endDay, int selYear, int selMonth, int selDay) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2010, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // endMonth is zero-based because findViews read it from Calendar.MONTH.
        endDate.set(endYear, endMonth, endDay);
        Calendar selectedDate = Calendar.getInstance();
        // selMonth must already be zero-based; onClick subtracts 1 from the month it parsed before
        // calling here.
        selectedDate.set(selYear, selMonth, selDay);


        //时间选择器
        pvTime = new TimePickerView.Builder(SelApplyHisTimeAty.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
                if (flag == 1) {
                    startTime = start.getText().toString();
                } else {
                    endTime = end.getText().toString();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("\u5e74", "\u6708", "\u65e5", "", "", "")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setSubmitText("\u786e\u5b9a")
                .setCancelText("\u53d6\u6d88")
                .setDecorView(null)
                .build();

    }

    private String getTimes(Date date) {
        // This is the same pattern that sure() parses and onClick splits on '-', so a picked date
        // makes the round trip through the label text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private void sure(){
        // When a status is chosen, setting only one of the two dates is refused with a toast. With
        // no status chosen, a single date is not checked here and is posted as it is.
        if(!selStates.equals("-1")){
            if(TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
                Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                return;
            }
            if(!TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)){
                Toast.makeText(mContext, "\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only a pair of dates is compared. before() is strict, so a start and end on the same day
        // pass.
        if(!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                if(dateFormat.parse(endTime).before(dateFormat.parse(startTime))){
                    Toast.makeText(mContext, "\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5728\u5f00\u59cb\u65f6\u95f4\u4e4b\u524d", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                // A parse failure is only printed, and the filter is still posted below.
                e.printStackTrace();
            }
        }

        // Carries the status code and both date strings, with empty strings for unset dates, to
        // the subscribers on the default bus. finish() then closes the screen with the slide-out
        // animation.
        EvSelApplyhisMsg evSelApplyhisMsg = new EvSelApplyhisMsg();
        evSelApplyhisMsg.setStates(selStates);
        evSelApplyhisMsg.setStarttime(startTime);
        evSelApplyhisMsg.setEndtime(endTime);
        EventBus.getDefault().post(evSelApplyhisMsg);
        finish();
    }

    private void setViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the area outside the panel closes the screen without posting, so any choices
            // made here are dropped.
            case R.id.view:
                finish();
                break;
            case R.id.reset:
                changeUI(5);
                break;
            case R.id.sure:
                sure();
                break;
            case R.id.tv1:
                changeUI(1);
                break;
            case R.id.tv2:
                changeUI(2);
                break;
            case R.id.tv3:
                changeUI(3);
                break;
            case R.id.tv4:
                changeUI(4);
                break;
            case R.id.start:
                // If a start date is already set, it is split on '-' into year, month and day. For
                // "...-03-..." the month becomes 3 - 1 = 2 for Calendar, and the picker is rebuilt
                // to open on that date. Otherwise the picker from onCreate, or the one last
                // rebuilt, is reused.
                if (!StringUtil.isEmpty(startTime)) {
                    String s[] = startTime.split("-");
                    // Text that does not split into exactly three parts skips the rebuild.
                    // Integer.valueOf throws NumberFormatException if any part is not a number.
                    if (s != null && s.length == 3) {
                        int year = Integer.valueOf(s[0]);
                        int month = Integer.valueOf(s[1]) - 1;
                        int day = Integer.valueOf(s[2]);
                        initTimePicker(endYear, endMonth, endDay, year, month, day);
                    }
                }

                // flag has to be set before show so the callback writes startTime rather than
                // endTime.
                flag = 1;
                pvTime.show(start);
                // Copies the label's current text; a date chosen later is stored by onTimeSelect.
                if (!StringUtil.isEmpty(startTime)) {
                    startTime = start.getText().toString();
                }
                // The label turns blue as soon as it is tapped, before any date is picked.
                start.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                start.setBackgroundResource(R.drawable.bg_collect_blue);
                break;
            case R.id.end:
                // Mirrors the start branch for the end label, rebuilding the picker around the
                // existing end date.
                if (!StringUtil.isEmpty(endTime)) {
                    String s[] = endTime.split("-");
                    if (s != null && s.length == 3) {
                        int year = Integer.valueOf(s[0]);
                        int month = Integer.valueOf(s[1]) - 1;
                        int day = Integer.valueOf(s[2]);
                        initTimePicker(endYear, endMonth, endDay, year, month, day);
                    }
                }

                // With flag at 2 the picker callback stores the chosen date in endTime.
                flag = 2;
                pvTime.show(end);
                if (!StringUtil.isEmpty(endTime)) {
                    endTime = end.getText().toString();
                }
                end.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                end.setBackgroundResource(R.drawable.bg_collect_blue);
                break;
        }

    }
}
