/*
 * Shows a paged, pull-to-refresh list of relation-bind records and opens a detail screen for a
 * tapped record. onResume and the pull gestures set isReresh and page, then call
 * getRelationBindAppList, which runs the request through BaseHttpUtils.goAuthorization. The
 * subscriber's onNext either replaces or appends to the shared data list, depending on isReresh,
 * and switches load-more and the empty tip on or off. onError steps page back after a failed
 * load-more. The adapter is given the same data list on every result, so the list and the adapter
 * stay in step.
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
import com.drarorel.agency.act.relationbind.adapter.AuditBindAdapter;
import com.drarorel.agency.act.relationbind.bean.AuditBindBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核绑定列表界面
 */
public class AuditBindListAty extends BaseActivity implements View.OnClickListener {
    /**
     * Rows shown by the adapter. They are cleared and refilled on refresh, appended to on
     * load-more, and read by item clicks.
     */
    List<AuditBindBean> data = new ArrayList<AuditBindBean>();
    AuditBindAdapter adapter;
    private XListView dataLv;
    public static AuditBindListAty mInstance = null;
    private RelativeLayout rl_empty_none, rl_empty_tip;
    private TextView tv_empty_tip;
    /**
     * True for a first-page reload and false for load-more; it is read when the response arrives
     * to choose between replacing and appending rows.
     */
    private boolean isReresh = true;
    private String key = "";
    /**
     * Page to request next, starting at 1, with size rows per page. onLoadMore advances it before
     * the request, and onError steps it back if that request fails.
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
        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);

        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);

        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("审核列表");
    }

    private void setViews() {
        // Load-more stays off until a non-empty page arrives, so a list with no rows cannot ask
        // for page 2.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        adapter = new AuditBindAdapter(this);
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
                // Example: once page 1 is loaded, a pull-up requests page 2 with size 20. A
                // failure other than NullPointerException puts page back to 1, so the next pull
                // asks for page 2 again.
                page++;
                getRelationBindAppList();
            }
        });

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is one ahead of the data index, so the first row, at
                // position 1, reads data.get(0). Status 0 opens AuditBindInfoAty and any other
                // status opens ApplyBindInfoAty; both get the record's pkid as the string extra
                // "id".
                if (data.get(position - 1).getCheckStatus() == 0) { //未审核
                    startActivity(new Intent(AuditBindListAty.this, AuditBindInfoAty.class)
                            .putExtra("id", data.get(position - 1).getPkid() + ""));
                } else {
                    startActivity(new Intent(AuditBindListAty.this, ApplyBindInfoAty.class)
                            .putExtra("id", data.get(position - 1).getPkid() + ""));
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading dialog still open when the screen leaves; any exception from this is
        // swallowed.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
        // onCreate does not fetch, so this call does the first load. It also reloads on every
        // return to the screen, starting again from the first page.
        isReresh = true;
        page = 1;
        getRelationBindAppList();
    }

    private void getRelationBindAppList() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // Requests the current page and size from the no-cache API. rxSchedulerHelper
                // switches threads, handleResult unwraps the result, and the subscriber shows a
                // "加载中..." progress dialog.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .RelationBindCheckList(page, size)
                        .compose(RxUtil.<List<AuditBindBean>>rxSchedulerHelper())
                        .compose(RxUtil.<List<AuditBindBean>>handleResult())
                        .subscribeWith(new CommonSubscriber<List<AuditBindBean>>(mContext, true, "加载中...") {
                            @Override
                            public void onNext(List<AuditBindBean> beans) {
                                super.onNext(beans);
                                // The pull indicators stop first, before any rows change, whatever
                                // the result.
                                onLoad();
                                // A non-empty page hides the empty tip and allows another
                                // load-more. An empty page turns load-more off, and only a refresh
                                // also clears the rows and shows the tip, so an empty later page
                                // keeps the rows already shown.
                                if (!ListUtils.isEmpty(beans)) {
                                    rl_empty_tip.setVisibility(View.GONE);
                                    dataLv.setPullLoadEnable(true);
                                    if (isReresh) {
                                        data.clear();
                                        data.addAll(beans);
                                    } else {
                                        data.addAll(beans);
                                    }
                                } else {
                                    dataLv.setPullLoadEnable(false);
                                    if (isReresh) {
                                        data.clear();
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The same list instance is passed every time. The adapter is
                                // re-attached only on refresh, then notifyDataSetChanged redraws
                                // the rows.
                                adapter.setData(data);
                                if (isReresh) {
                                    dataLv.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Every error stops the indicators. A NullPointerException also
                                // updates the empty tip or load-more; other failed load-more
                                // requests step the page back.
                                onLoad();
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                } else if (!isReresh) {
                                    page--;
                                }
                            }
                        }));
                // onGo returns nothing; results reach the screen only through the subscriber.
                return null;
            }
        }, XHThis);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends both the refresh and load-more animations and stamps the header with the current date.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
    }


}
