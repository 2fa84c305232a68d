/*
 * Confirms a submitted withdrawal: onCreate reads the "dataStr" extra sent by PointApplyActivity,
 * then setViews greets the user by name and fills four lines from the JSON fields point_num,
 * drawmoney, paytaxesmoney and aftertaxmoney. The back arrow and the OK button both just finish
 * the screen.
 */
package com.drarorel.agency.act.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PointApplySuccessActivity extends BaseActivity {

    private ImageView mTopLeftIv;
    private TextView tv_tip, tv_ok;
    private TextView tv_info_1, tv_info_2, tv_info_3, tv_info_4;

    /**
     * Replaced in onCreate by the intent extra before setViews parses it.
     */
    String dataStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_score_apply_success);
        dataStr = getIntent().getStringExtra("dataStr");

        // findViews must run first, since setViews writes into the bound views.
        findViews();
        setViews();
    }

    private void findViews() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("提现成功提示");

        //导航栏-返回
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);


        tv_tip = (TextView) findViewById(R.id.tv_tip);

        tv_info_1 = (TextView) findViewById(R.id.tv_info_1);
        tv_info_2 = (TextView) findViewById(R.id.tv_info_2);
        tv_info_3 = (TextView) findViewById(R.id.tv_info_3);
        tv_info_4 = (TextView) findViewById(R.id.tv_info_4);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
    }

    private void setViews() {
        tv_ok.setOnClickListener(onClick);

        tv_tip.setText("尊敬的" + BWApplication.getInstance().getUserData().getName() + "医师，您的提现申请已成功提交到示例平台，我们的客服人员将尽快为您处理。");

        try {
            JSONObject cacheJson = new JSONObject(dataStr);
            // optString returns an empty string for a missing key, so an absent field shows only
            // its label.
            tv_info_1.setText("兑换积分：" + cacheJson.optString("point_num"));
            tv_info_2.setText("对应金额：" + cacheJson.optString("drawmoney") + "元");
            tv_info_3.setText("代交税额：" + cacheJson.optString("paytaxesmoney") + "元");
            tv_info_4.setText("到帐金额：" + cacheJson.optString("aftertaxmoney") + "元");
        } catch (JSONException e) {
            e.printStackTrace();

            tv_info_1.setText("兑换积分：");
            tv_info_2.setText("对应金额：");
            tv_info_3.setText("代交税额：");
            tv_info_4.setText("到帐金额：");
        }
    }


    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.left_iv) {
                finish();

            } else if (id == R.id.tv_ok) {
                finish();
            }

        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Any open application dialog is closed when this screen pauses or resumes; exceptions
        // from dismissDialog are ignored.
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


}
