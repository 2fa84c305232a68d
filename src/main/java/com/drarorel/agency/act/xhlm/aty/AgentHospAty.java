/*
 * Lists the hospitals of the agent saved in preferences, whereas AgentHospinfoAty takes its list
 * from the intent. The field initializer reads the saved user when the activity object is built,
 * before onCreate runs. setViews copies that user's hospital items into mList, binds them to an
 * AgentHospAdapter and switches between the list container and an empty tip. Pause and resume
 * close the application's dialog, and onDestroy clears the static instance.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.adapter.AgentHospAdapter;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理医院列表
 */
public class AgentHospAty extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    AgentHospAdapter adapter;
    public static AgentHospAty mInstance = null;
    private RelativeLayout rl_empty_tip;
    private LinearLayout all;
    /**
     * Read once per instance, so a later change to the saved user is not reflected until this
     * screen is created again.
     */
    UserBean  userBean= PreferenceUtils.getInstance().getAgentUserInfo();
    List<UserBean.HospitalItemsBean> mList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_agenthosp);
        mInstance = this;
        findViews();
        setViews();
    }

    private void findViews() {
        listview = findViewById(R.id.listview);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("代理医院");
        all = findViewById(R.id.all);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
    }

    private void setViews() {
        mList.clear();
        // A null user, a null hospital list or an empty one all leave mList empty, which leads to
        // the empty-tip branch below.
        if(null!=userBean&&userBean.getHospitalItems()!=null&&userBean.getHospitalItems().size()>0){
            mList.addAll(userBean.getHospitalItems());
        }
        // The adapter receives mList itself, after it has been filled, so no notify call is needed
        // here.
        adapter = new AgentHospAdapter(mContext, mList);
        listview.setAdapter(adapter);
        // Exactly one of the empty tip and the "all" container ends up visible: with zero
        // hospitals the tip shows and the list area is gone, otherwise the reverse. Each
        // setVisibility is skipped when the view is already in that state.
        if (0 == mList.size()) {
            if (rl_empty_tip.getVisibility() != View.VISIBLE) {
                rl_empty_tip.setVisibility(View.VISIBLE);
            }
            if (all.getVisibility() != View.GONE) {
                all.setVisibility(View.GONE);
            }
        } else {
            if (rl_empty_tip.getVisibility() != View.GONE) {
                rl_empty_tip.setVisibility(View.GONE);
            }
            if (all.getVisibility() != View.VISIBLE) {
                all.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Exceptions from closing the dialog are ignored so pausing never fails over it.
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
        // Only clears the static reference if no newer instance has replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
