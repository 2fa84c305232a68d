/*
 * Shows a read-only list of agency areas handed in by the caller. onCreate inflates the layout and
 * records the instance in the static mInstance. findViews wires the back button and title, then
 * setViews copies the serialized list under the intent extra "list" into mList and binds it to an
 * AgentAreaAdapter. AgentinfoAty is the shown caller, and it starts this screen only when its area
 * list is non-empty. No request is made here; pause and resume only close the application's
 * dialog.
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
import com.drarorel.agency.act.xhlm.adapter.AgentAreaAdapter;
import com.drarorel.agency.act.xhlm.bean.userBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理区域详情页
 */
public class AgentAreainfoAty extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    private List<userBean.AreasBean> mList = new ArrayList<>();
    AgentAreaAdapter adapter;
    /**
     * Points at the live screen; onDestroy clears it only while it still refers to this instance,
     * so an older instance being destroyed does not wipe a newer one.
     */
    public static AgentAreainfoAty mInstance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_agentareainfo);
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
        ((TextView) findViewById(R.id.title_tv)).setText("代理区域");
    }

    private void setViews() {
            // Clearing first keeps rows from doubling if setViews runs again on the same instance.
            mList.clear();
           // Expects the caller to put a list of AreasBean under "list"; AgentinfoAty passes its
           // mAreas here.
           List<userBean.AreasBean> list=(List<userBean.AreasBean>)getIntent().getSerializableExtra("list");
           mList.addAll(list);
        adapter=new AgentAreaAdapter(mContext,mList);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from closing the shared dialog is swallowed so the lifecycle step
            // still completes.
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
