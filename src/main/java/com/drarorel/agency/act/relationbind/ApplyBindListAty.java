/*
 * Shows the current user's bind applications as a paged, pull-to-refresh list and opens either an
 * application's details or the new-application screen. Every load goes through
 * getRelationBindAppList, which requests the current page and size from the server. The isReresh
 * flag and page counter are set just before each call and decide whether the response replaces or
 * extends data. The list is reloaded from page 1 each time the screen resumes or is pulled down,
 * and advances one page per load-more. The same data list feeds the adapter and the tap handler,
 * so a row's position maps straight to its bean.
 */
package com.drarorel.agency.act.relationbind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.gyf.immersionbar.ImmersionBar;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.relationbind.adapter.ApplyBindAdapter;
import com.drarorel.agency.act.relationbind.bean.ApplyBindBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyBindListAty extends BaseActivity implements View.OnClickListener {

    public static ApplyBindListAty mInstance = null;
    private XListView dataLv;
    ApplyBindAdapter adapter;
    List<ApplyBindBean> data = new ArrayList<>();
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;
    private ImageView right_iv;
    /**
     * Chooses how the next response is merged: true replaces data and allows the empty tip to
     * show, false appends to the rows already loaded.
     */
    private boolean isReresh = true;
    private String key = "";
    /**
     * One-based page number sent with each request, with size rows asked for per page; onRefresh
     * and onResume reset it to 1 and onLoadMore adds 1.
     */
    private int page = 1;
    private int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_applybindlist);
        ImmersionBar.with(this).init();
        findViews();
        setViews();
    }

    private void findViews() {
        dataLv = findViewById(R.id.data_xlv);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        right_iv = findViewById(R.id.right_iv);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageResource(R.drawable.add);
        right_iv.setOnClickListener(this);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("申请列表");
    }

    private void setViews() {
        // Load-more starts off and is only switched on once a non-empty page arrives, so the list
        // cannot page past nothing.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        adapter = new ApplyBindAdapter(this);
        dataLv.setAdapter(adapter);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getRelationBindAppList();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                page = page + 1;
                getRelationBindAppList();
            }
        });
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The list position is one ahead of the data index, so pos - 1 is used: tapping
                // position 1 opens data.get(0), with its pkid sent as a string "id" extra.
                startActivity(new Intent(ApplyBindListAty.this, ApplyBindInfoAty.class).putExtra("id", String.valueOf(data.get(pos - 1).getPkid())));
            }
        });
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
        // Reloads every time the screen comes back, such as after returning from ApplyBindAty. It
        // restarts at page 1 as a refresh.
        isReresh = true;
        page = 1;
        getRelationBindAppList();
    }

    private void getRelationBindAppList() {
        // The request is built inside onGo and handed to BaseHttpUtils.goAuthorization together
        // with XHThis, so it only runs when that helper calls onGo.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // page and size are read when the call is built, so the caller must set page and
                // isReresh before calling; the subscriber shows a loading message while it waits.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .RelationBindAppList(page, size).compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<ApplyBindBean>>(mContext, true, "加载中...") {
                            @Override
                            public void onNext(List<ApplyBindBean> value) {
                                super.onNext(value);
                                // Stops both pull indicators before the list changes, whatever the
                                // response holds.
                                onLoad();
                                // An empty page turns load-more off. On a refresh it also clears
                                // old rows and shows the empty tip; on a load-more the rows
                                // already shown are kept.
                                if (ListUtils.isEmpty(value)) {
                                    dataLv.setPullLoadEnable(false);
                                    if (isReresh) {
                                        data.clear();
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rl_empty_tip.setVisibility(View.GONE);
                                    // Any non-empty page turns load-more back on, even if it held
                                    // fewer than size rows.
                                    dataLv.setPullLoadEnable(true);
                                    if (isReresh) {
                                        data.clear();
                                        data.addAll(value);
                                    } else {
                                        data.addAll(value);
                                    }
                                }
                                // The data is handed to the adapter on every response, so the list
                                // redraws from the merged data.
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Every error stops the indicators. A NullPointerException also
                                // updates the empty tip or paging; other failed load-more requests
                                // step the page back.
                                onLoad();
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                } else if (!isReresh) {
                                    // Steps the page back after a failed load-more, so the next
                                    // attempt asks for the same page again: a failure on page 3
                                    // leaves page at 2, and the next load-more requests 3.
                                    page = page - 1;
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared end-of-request step for both callbacks: stops both indicators and stamps the header
     * with the current date from DateUtil.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.right_iv) {
            // Opens the new-application screen; the list is reloaded when onResume runs on return.
            startActivity(new Intent(mContext, ApplyBindAty.class));
        }
    }


}
