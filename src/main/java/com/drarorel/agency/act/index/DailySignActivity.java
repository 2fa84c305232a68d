/*
 * Shows the user's sign-in history in a custom calendar, along with the consecutive-day count, a
 * remark and a popup with the rules. onCreate starts one DataGetAsyncTask that fetches the sign
 * details. On success, the result is stored in signData and refreshUI fills the texts. refreshUI
 * also rebuilds the application-wide BWApplication.signedHm map from the history list and then
 * calls refreshData on the calendar view.
 */
package com.drarorel.agency.act.index;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.roundimage.RoundedImageView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.index.sign.SignDate;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.SignData;

/**
 * 每日签到
 */
public class DailySignActivity extends BaseActivity {

    private ImageView mTopLeftIv;
    private RoundedImageView iv_logo;
    private TextView tv_sign_rule;
    private TextView tv_info_1;
    private TextView tv_info_2;
    private TextView tv_info_3;

    /**
     * Its signed-success callback only writes a log line.
     */
    private SignDate signDate;//自定义日历控件

    /**
     * Null until a fetch succeeds; refreshUI runs only when it is non-null.
     */
    private SignData signData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_dailysign);

        findViews();
        setViews();

        // No argument is passed, and the task reads none.
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
    }

    private void findViews() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("签到拿积分");

        mTopLeftIv = findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        iv_logo = findViewById(R.id.iv_logo);
        tv_sign_rule = findViewById(R.id.tv_sign_rule);
        tv_info_1 = findViewById(R.id.tv_info_1);
        tv_info_2 = findViewById(R.id.tv_info_2);
        tv_info_3 = findViewById(R.id.tv_info_3);

        signDate = findViewById(R.id.signDate);
        //签到成功回调
        signDate.setOnSignedSuccess(() -> {
            Log.e("signDebug", "Success");
        });
    }

    private void setViews() {
        tv_sign_rule.setOnClickListener(onClick);
    }

    private void refreshUI() {
        tv_info_1.setText("记得明天再来领取签到积分哦~");
        tv_info_2.setText("已连续签到" + signData.getContDays() + "天");
        tv_info_3.setText(signData.getRemark() + "");

        // Cleared first so that entries from an earlier fetch do not linger in the shared map.
        BWApplication.signedHm.clear();
        if (signData.getSignHisList() != null && signData.getSignHisList().size() > 0) {
            for (int i = 0; i < signData.getSignHisList().size(); i++) {
                // Each history entry is both key and value, so duplicate entries collapse into
                // one.
                BWApplication.signedHm.put(signData.getSignHisList().get(i), signData.getSignHisList().get(i));
            }
            // refreshData runs only when history is non-empty. With an empty history the map is
            // still cleared, but the calendar is not told.
            signDate.refreshData();
        }
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_iv) {
                finish();
            } else if (id == R.id.tv_sign_rule) {
                showRulePopWindow();
            }
        }
    };

    private void showRulePopWindow() {
        View layout = LayoutInflater.from(DailySignActivity.this).inflate(R.layout.pop_sign_rule, null);
        final PopupWindow pop_school = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            pop_school.dismiss();
        });

        // The background drawable plus outside touch lets a tap outside close the popup, and
        // dismissal restores the window alpha.
        pop_school.setBackgroundDrawable(new BitmapDrawable());
        pop_school.setOutsideTouchable(true);
        try {
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
        }
        backgroundAlpha(0.7f);
        // Centered over parent_ll with the window dimmed to 0.7.
        pop_school.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        pop_school.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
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
    }

    private class DataGetAsyncTask extends AsyncTask<String, String, String> {

        DoctorApi restApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            String result = restApi.signDetailGet();

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closes the shared application dialog, which this task does not open itself.
            BWApplication.getInstance().dismissDialog();
            // Any other result string is shown as a toast, and the screen keeps its earlier state.
            if (result.equals("Request Success")) {
                signData = restApi.getSignData();

                if (signData != null) {
                    refreshUI();
                }
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
