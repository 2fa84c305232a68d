/*
 * Shows hospitals passed in by the caller. setViews reads the serialized list under the intent
 * extra "list", copies it into mList and binds it to a HospitalAdapter. AgentinfoAty starts this
 * screen with its hospitalList only when that list is non-empty. The back button finishes the
 * screen, and pause and resume only close the application's dialog.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.adapter.HospitalAdapter;
import com.drarorel.agency.act.xhlm.bean.userBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理医院列表
 */
public class AgentHospinfoAty extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    HospitalAdapter hospitalAdapter;
    public static AgentHospinfoAty mInstance = null;
    /**
     * Holds a copy of the received items; the adapter reads from this list.
     */
    private List<userBean.HospitalItemsBean> mList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_agenthospinfo);
        mInstance=this;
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
    }
    private void setViews() {
        // Cleared before the copy so running setViews again does not double the rows.
        mList.clear();
                // Expects a list of HospitalItemsBean under the key "list", matching what
                // AgentinfoAty puts into the Bundle.
                List<userBean.HospitalItemsBean>  list=(List<userBean.HospitalItemsBean>)getIntent().getSerializableExtra("list");
                mList.addAll(list);
        hospitalAdapter=new HospitalAdapter(mContext,mList);
        listview.setAdapter(hospitalAdapter);
        // setAdapter already hands over the filled list; this notify only prompts a redraw.
        hospitalAdapter.notifyDataSetChanged();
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
            // Any exception from closing the dialog is swallowed.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
