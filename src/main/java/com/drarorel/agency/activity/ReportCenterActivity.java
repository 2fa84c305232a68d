/*
 * Report hub screen: a back arrow and five entries, each opening a different report activity
 * through one shared click handler. The fifth entry is enabled only when Constants.isTeamer()
 * returns true at creation time, and its icon switches between an active drawable and a greyed
 * drawable to match.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.PatientFormAty;
import com.drarorel.agency.act.form.SalesmanPointAty;
import com.drarorel.agency.act.form.SalesmanPrefAty;
import com.drarorel.agency.act.form.VarietyListAty;
import com.drarorel.agency.constants.Constants;

public class ReportCenterActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout tv_01;
    RelativeLayout tv_02;
    RelativeLayout tv_03;
    RelativeLayout tv_04;
    RelativeLayout tv_05;
    ImageView iv5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_center);
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("报表中心");
        ImageView left_iv = findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(this);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);
        tv_05 = findViewById(R.id.tv_05);
        iv5 = findViewById(R.id.iv5);
        tv_01.setOnClickListener(this);
        tv_02.setOnClickListener(this);
        tv_03.setOnClickListener(this);
        tv_04.setOnClickListener(this);
        tv_05.setOnClickListener(this);
        // The team check runs once in onCreate. For other users the row is disabled with the
        // greyed icon, so its click never reaches onClick.
        if (Constants.isTeamer()) {
            iv5.setBackgroundResource(R.drawable.form_iv4);
            tv_05.setEnabled(true);
        } else {
            iv5.setBackgroundResource(R.drawable.form_iv4_un);
            tv_05.setEnabled(false);

        }
    }

    /**
     * Dispatches on the clicked view's id: the back arrow finishes, and each entry starts its own
     * report activity. The first entry uses XHThis as the context and the others use mContext;
     * both come from the base activity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.tv_01) {
            startActivity(new Intent(XHThis, DoctorPerformanceActivity.class));
        } else if (id == R.id.tv_02) {
            startActivity(new Intent(mContext, SalesmanPrefAty.class));
        } else if (id == R.id.tv_03) {
            startActivity(new Intent(mContext, VarietyListAty.class));
        } else if (id == R.id.tv_04) {
            startActivity(new Intent(mContext, PatientFormAty.class));
        } else if (id == R.id.tv_05) {
            startActivity(new Intent(mContext, SalesmanPointAty.class));
        }
    }
}
