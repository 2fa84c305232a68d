/*
 * Runs a filter screen with six status buttons, a start date and an end date chosen on a
 * year-month-day wheel picker, and reset and confirm buttons. The current filter comes in as
 * intent extras and is shown as highlighted buttons and date labels. Taps change the selStates,
 * startTime and endTime fields; the picker callback uses the shared flag field to know which date
 * it is filling. Confirm checks the dates, posts an EvSelDocPreBean on the default EventBus and
 * closes the screen, while tapping either backdrop view closes it without posting.
 */
package com.drarorel.agency.act.aftersale;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.EvSelDocPreBean;
import com.drarorel.agency.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 药方列表筛选
 *
 */

public class SelDoctorPrescriptionAty extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at this instance.
     */
    public static SelDoctorPrescriptionAty mInstance;
    //等待接诊，问诊中，已完成，待付款，待取药，已完成
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    private TextView start, end, reset, sure;//开始时间，结束时间，重置，确定

    private TimePickerView pvTime;
    /**
     * Today's date, taken in findViews and used as the upper bound whenever the picker is rebuilt;
     * endMonth holds the zero-based Calendar month.
     */
    private int endYear = 0;
    private int endMonth = 0;
    private int endDay = 0;

    /**
     * Only dates that passed the checks in sure() are copied here, and only these are posted. If
     * no date was chosen, or parsing failed, they keep their starting value.
     */
    private String lastStartTime = "";
    private String lastEndTime = "";
    /**
     * Both hold "yyyy-MM-dd" text produced by getTimes, or the value passed in through the intent,
     * which onClick splits on "-" to place the picker.
     */
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间

    private String selStates = "";//状态条件
    private String payStates = "";//付款条件


    /**
     * Backdrop areas; a tap on either one calls finish() without posting anything.
     */
    private View view, view1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_seldoctorprescription);
        ImmersionBar.with(this).init();
        // Stored before the views are looked up, so other code can reach this instance as soon as
        // onCreate runs.
        mInstance = this;
        findViews();
        setViews();
        // Builds the default picker, opened at today. onClick replaces it with a picker opened at
        // the chosen date once a date is set.
        initTimePicker();

    }


    /**
     * Written in onClick just before the picker is shown, and read in the picker callback to
     * decide whether startTime or endTime takes the new text.
     */
    private int flag = 1;//1代表开始时间，2代表结束时间


    private void findViews() {
        // The caller passes the current filter so the panel opens showing it; a missing extra
        // makes the field null instead of empty.
        selStates = getIntent().getStringExtra("selstates");
        payStates = getIntent().getStringExtra("paystates");


        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Three separate Calendar reads of today's year, month and day; the month is zero-based,
        // matching what Calendar.set expects later.
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        endMonth = Calendar.getInstance().get(Calendar.MONTH);
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        view = findViewById(R.id.view);
        view1 = findViewById(R.id.view1);
        view.setOnClickListener(this);
        view1.setOnClickListener(this);
        start = (TextView) findViewById(R.id.start);
        end = (TextView) findViewById(R.id.end);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        reset = (TextView) findViewById(R.id.reset);
        sure = (TextView) findViewById(R.id.sure);
        // A date that is already set is written into its label and shown with the blue highlight,
        // the same look a fresh pick gives in onClick.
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

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        reset.setOnClickListener(this);
        sure.setOnClickListener(this);

        // Only one status code is kept, so at most one of tv1 to tv6 is highlighted. A code
        // outside these six highlights nothing.
        if (!StringUtil.isEmpty(selStates)) {
            switch (selStates) {
                case "0000"://待接诊
                    tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv1.setBackgroundResource(R.drawable.bg_collect_blue);
                    break;
                case "0001"://进行中

                    tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv2.setBackgroundResource(R.drawable.bg_collect_blue);
                    break;
                case "0003"://已完成
                    tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv3.setBackgroundResource(R.drawable.bg_collect_blue);
                    break;
                case "0005"://待付款
                    tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv4.setBackgroundResource(R.drawable.bg_collect_blue);
                    break;
                case "0007"://待取药
                    tv5.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv5.setBackgroundResource(R.drawable.bg_collect_blue);
                    break;
                case "0010"://已完成
                    tv6.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    tv6.setBackgroundResource(R.drawable.bg_collect_blue);
                    break;

            }
        }

        if (!StringUtil.isEmpty(payStates)) {
            switch (payStates) {
                case "1":

                    break;
                case "2":

                    break;

            }

        }


    }


    /**
     * 初始化时间控件
     */
    private void initTimePicker() {


        Calendar nowCal = Calendar.getInstance();

        final Calendar startCal = Calendar.getInstance();
        // Calendar months are zero-based, so this sets the first day of the year as the earliest
        // date the picker offers.
        startCal.set(2019, 0, 1);

        final Calendar endCal = Calendar.getInstance();
        // The upper bound is today, so no date after today can be picked. getInstance keeps the
        // current time of day on both bounds.
        endCal.set(nowCal.get(Calendar.YEAR), nowCal.get(Calendar.MONTH), nowCal.get(Calendar.DAY_OF_MONTH));


        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
                // The callback writes the formatted date into whichever view was passed to show(),
                // then copies it back from start or end as flag says. The text in the label and
                // the field therefore always match.
                if (flag == 1) {
                    startTime = start.getText().toString();
                } else {
                    endTime = end.getText().toString();
                }


            }

        })

                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(nowCal)//当前时间

                .setRangDate(startCal, endCal)//起始终止年月日设定
                .setSubmitText("确定")
                .setCancelText("取消")

                .setDecorView(null)
                .build();

    }


    /**
     * 初始化时间控件，可选范围为2019-01-01至当前日期，弹窗定位到已选日期
     */
    private void initTimePicker(int nowYear, int nowMonth, int nowDay, int selectYear, int selectMouth, int selectDay) {


        final Calendar startCal = Calendar.getInstance();
        startCal.set(2019, 0, 1);

        final Calendar endCal = Calendar.getInstance();
        // Callers pass today's date from findViews here, so the upper bound is the same as in the
        // default picker.
        endCal.set(nowYear, nowMonth, nowDay);


        final Calendar selectCal = Calendar.getInstance();
        // The month must already be zero-based; onClick subtracts one from the text month, so a
        // month part of "05" arrives here as 4.
        selectCal.set(selectYear, selectMouth, selectDay);


        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimes(date));
                // Same copy-back as in the default picker. flag has already been set by onClick
                // before show() runs.
                if (flag == 1) {
                    startTime = start.getText().toString();
                } else {
                    endTime = end.getText().toString();
                }


            }

        })

                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(startCal, endCal)//起始终止年月日设定
                .setDate(selectCal)//已选时间
                .setSubmitText("确定")
                .setCancelText("取消")

                .setDecorView(null)
                .build();

    }


    /**
     * The "yyyy-MM-dd" pattern matches the one sure() parses and the "-" split in onClick, so text
     * written here can be read back by both.
     */
    private String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 重置
     */
    private void reSet() {
        // Clears the working filter and returns every label and button to its unselected look.
        // lastStartTime and lastEndTime are left as they are.
        selStates = "";
        payStates = "";
        startTime = "";
        endTime = "";
        start.setText("开始时间");
        end.setText("结束时间");
        start.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        start.setBackgroundResource(R.drawable.bg_content_gray);
        end.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        end.setBackgroundResource(R.drawable.bg_content_gray);
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv5.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv6.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv1.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv2.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv3.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv4.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv5.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv6.setBackgroundResource(R.drawable.bg_stoke_gray);
    }


    private void sure() {
        // Only one of the two dates is set, so the user is told which one is missing and nothing
        // is posted. TextUtils.isEmpty treats null as empty, so a missing intent extra counts as
        // unset.
        if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!StringUtil.isEmpty(startTime) && !StringUtil.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // before() is strict, so an end date equal to the start date is accepted, giving a
                // one-day range.
                if (sdf.parse(endTime).before(sdf.parse(startTime))) {
                    Toast.makeText(mContext, "结束时间不能在开始时间之前", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Only a checked range is copied into the values that get posted.
                    lastStartTime = startTime;
                    lastEndTime = endTime;

                }
            } catch (ParseException e) {
                // A parse failure is only logged. The post below still runs with the earlier
                // values of lastStartTime and lastEndTime.
                e.printStackTrace();
            }
        }



        // The bean carries both dates, the status code and payStates as they are now. payStates is
        // only changed by the intent and by reSet.
        EvSelDocPreBean evSelDocPreBean = new EvSelDocPreBean();
        evSelDocPreBean.setStarttime(lastStartTime);
        evSelDocPreBean.setEndtime(lastEndTime);

        evSelDocPreBean.setPaystates(payStates);
        evSelDocPreBean.setSelstates(selStates);// 0000、0001、0003、0005、0007、0010


        // The screen that receives the filter gets it through EventBus rather than an activity
        // result; finish() follows at once, so the screen is gone after posting.
        EventBus.getDefault().post(evSelDocPreBean);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any error from dismissing the shared dialog is swallowed, so a missing dialog cannot
        // break the lifecycle callback.
        try {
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
        // The identity check stops a newer instance's reference from being cleared when an older
        // screen is destroyed after it.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void setViews() {
    }


    @Override
    public void finish() {
        super.finish();

        // Set after super.finish() so this screen leaves with a slide to the right and the screen
        // below has no entering animation.
        overridePendingTransition(0, R.anim.slide_out_to_right);

    }


    /**
     * Every button clears the tv1–tv6 highlights first, since only one status is kept. Every case
     * overwrites the single selStates value with its code.
     */
    private void changeUI(int num) {
        // Clearing both groups means that picking any of tv4 to tv6 also removes a highlight on
        // tv1 to tv3, and the other way round.
        resetTvUI();
        resetpayTvUI();
        switch (num) {
            case 1:
                selStates = "0000";
                resetTvUI();

                tv1.setBackgroundResource(R.drawable.bg_collect_blue);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                break;
            case 2:
                selStates = "0001";
                resetTvUI();

                tv2.setBackgroundResource(R.drawable.bg_collect_blue);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            case 3:
                selStates = "0003";
                resetTvUI();

                tv3.setBackgroundResource(R.drawable.bg_collect_blue);
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            case 4:

                // Though this button sits in the group that resetpayTvUI clears, it still writes
                // the single selStates field, replacing any earlier code.
                selStates = "0005";
                resetpayTvUI();
                tv4.setBackgroundResource(R.drawable.bg_collect_blue);
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            case 5:
                selStates = "0007";
                resetpayTvUI();
                tv5.setBackgroundResource(R.drawable.bg_collect_blue);
                tv5.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            case 6:
                selStates = "0010";
                resetpayTvUI();
                tv6.setBackgroundResource(R.drawable.bg_collect_blue);
                tv6.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;


            default:
                break;

        }
    }

    /**
     * Resets only tv1 to tv3 to black text on the gray stroke background.
     */
    private void resetTvUI() {
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv1.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv2.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv3.setBackgroundResource(R.drawable.bg_stoke_gray);
    }

    /**
     * Resets only tv4 to tv6, the buttons for codes 0005, 0007 and 0010.
     */
    private void resetpayTvUI() {
        tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv5.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv6.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv4.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv5.setBackgroundResource(R.drawable.bg_stoke_gray);
        tv6.setBackgroundResource(R.drawable.bg_stoke_gray);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view:

                finish();
                break;
            case R.id.view1:

                finish();
                break;
            case R.id.start://开始时间
                // With a start date already set, the picker is rebuilt so it opens on that date;
                // with no start date, the picker from onCreate opens on today.
                if (!StringUtil.isEmpty(startTime)) {
                    String[] dateTime = startTime.split("-");
                    if (dateTime != null && dateTime.length == 3) {
                        // The text month is one-based and Calendar needs zero-based, hence the
                        // minus one. Text that does not split into three parts leaves the current
                        // picker in place.
                        initTimePicker(endYear, endMonth, endDay, Integer.valueOf(dateTime[0]), Integer.valueOf(dateTime[1]) - 1, Integer.valueOf(dateTime[2]));
                    }
                }

                // flag must be set before show(), because the callback reads it to pick the target
                // field.
                flag = 1;
                // Passing the start label makes it the view the callback receives and writes the
                // picked date into.
                pvTime.show(start);
                // The label is highlighted at once, even if the picker is cancelled and no date is
                // chosen.
                start.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                start.setBackgroundResource(R.drawable.bg_collect_blue);

                break;
            case R.id.end://结束时间
                if (!StringUtil.isEmpty(endTime)) {
                    String[] dateTime = endTime.split("-");
                    if (dateTime != null && dateTime.length == 3) {
                        initTimePicker(endYear, endMonth, endDay, Integer.valueOf(dateTime[0]), Integer.valueOf(dateTime[1]) - 1, Integer.valueOf(dateTime[2]));
                    }
                }
                // flag 2 makes the callback copy the picked date into endTime.
                flag = 2;
                pvTime.show(end);
                end.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                end.setBackgroundResource(R.drawable.bg_collect_blue);
                break;

            case R.id.reset:
                // Reset changes only this screen's state; nothing is posted until sure() runs.
                reSet();
                break;
            case R.id.sure:
                sure();
                break;
            case R.id.tv1:
                // Each status button hands its position, one to six, to changeUI, which maps it to
                // a status code.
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
            case R.id.tv5:
                changeUI(5);
                break;
            case R.id.tv6:
                changeUI(6);
                break;

            default:
                break;
        }
    }


}
