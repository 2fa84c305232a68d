/*
 * Shows a paged, pull-to-refresh list of notices of the one kind chosen by the noticeType intent
 * extra, and opens a screen for the tapped item. onCreate reads the extra, binds the adapter to
 * the data list and starts the first fetch. Before each fetch the pull listener resets or advances
 * page and sets isReresh, and the response callbacks read both to decide whether to replace data
 * or append to it. Tapping an item marks it read locally, then its type picks which of three
 * screens opens.
 */
package com.drarorel.agency.act.adnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.adapter.AdnoticeAdapter;
import com.drarorel.agency.act.adnotice.model.SysNoticeBean;
import com.drarorel.agency.act.aftersale.AfterSaleAty;
import com.drarorel.agency.act.aftersale.AfterSaleDetailAty;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告
 */
public class AdNoticeListAty extends BaseActivity implements View.OnClickListener {
    /**
     * Static reference to the most recently created screen. Every onCreate overwrites it, and
     * onDestroy clears it when it still points at the screen being destroyed.
     */
    public static AdNoticeListAty mInstance;
    private TextView right_tv;
    private int noticeType;// 0=平台公告 ，1=系统通知

    private AdnoticeAdapter adapter;
    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;
    // 分页
    private int page = 1;
    /**
     * Page size sent with each request; a refresh that returns exactly this many items is taken to
     * mean more pages may exist.
     */
    private int size = 20;
    /**
     * True for the first load or a pull-to-refresh, false for load-more; the callbacks read it
     * when the response arrives, not when the request is sent.
     */
    private boolean isReresh = true;
    // 数据
    private List<SysNoticeBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_adnoticelist);
        noticeType = getIntent().getIntExtra("noticeType", 0);
        mInstance = this;
        data.clear();
        findViews();
        getSysNotices();
    }

    private void findViews() {
        dataLv = findViewById(R.id.data_xlv);
        // The adapter wraps this same list object, so the clear and addAll calls in the response
        // callbacks show up once notifyDataSetChanged runs.
        adapter = new AdnoticeAdapter(this, data);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        if (noticeType == 0) {
            tv_empty_tip.setText("暂时还没有平台公告哦～");
            ((TextView) findViewById(R.id.title_tv)).setText("平台公告");
        }else {
            tv_empty_tip.setText("暂时还没有系统通知哦～");
            ((TextView) findViewById(R.id.title_tv)).setText("系统通知");
        }
        dataLv.setAdapter(adapter);
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new cn.lib.common.xlistview.XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                // Refresh always restarts from the first page; the success callback then clears
                // data before adding the result.
                page = 1;
                getSysNotices();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // The page is advanced before the request is sent; onError steps it back if the
                // load fails.
                page++;
                getSysNotices();
            }
        });
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row positions are one higher than data indices, so position 1 maps to
                // data.get(0); the item is marked read locally and the adapter refreshed before
                // navigating.
                data.get(position - 1).setRead_flag("1");
                adapter.notifyDataSetChanged();
                if (data.get(position - 1).getType() == 3) {//售后类型
                    // An after-sale notice whose business id is exactly "0" opens AfterSaleAty
                    // with the numeric pkid; any other id, including one StringUtil judges empty,
                    // opens AfterSaleDetailAty with the pkid as text and the business id as
                    // recipe_id.
                    if (!StringUtil.isEmpty(data.get(position - 1).getBusinessId()) && data.get(position - 1).getBusinessId().equals("0")) {
                        startActivity(new Intent(mContext, AfterSaleAty.class)
                                .putExtra("notice_id", data.get(position - 1).getPkid()));
                    } else {
                        startActivity(new Intent(mContext, AfterSaleDetailAty.class)
                                .putExtra("notice_id", String.valueOf(data.get(position - 1).getPkid()))
                                .putExtra("recipe_id", data.get(position - 1).getBusinessId()));
                    }
                } else {
                    // Every other type opens SysNoticeWebDetailAty, forwarding noticeType and the
                    // pkid as a string.
                    startActivity(new Intent(AdNoticeListAty.this, SysNoticeWebDetailAty.class)
                            .putExtra("noticeType", noticeType)
                            .putExtra("itemId", String.valueOf(data.get(position - 1).getPkid())));
                }
            }
        });
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取系统消息列表
     */
    public void getSysNotices() {
        // The request is built inside the callback given to BaseHttpUtils.goAuthorization, so it
        // is sent only when that helper calls onGo; addSubscribe hands the subscription to the
        // base activity.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNetCacheApi("AdNoticeListAty")
                            .SysNoticeRecords(String.valueOf(page), String.valueOf(size), noticeType)
                            .compose(RxUtil.<List<SysNoticeBean>>rxSchedulerHelper())
                            .compose(RxUtil.<List<SysNoticeBean>>handleResult())
                            .subscribeWith(new CommonSubscriber<List<SysNoticeBean>>(AdNoticeListAty.this, false, "加载数据...") {
                                @Override
                                public void onNext(List<SysNoticeBean> t) {
                                    super.onNext(t);
                                    if (isReresh) {
                                        // After a refresh, load-more is enabled only for a full
                                        // page: with size 20, a 20-item result enables it and a
                                        // 7-item or null result disables it. After a load-more, it
                                        // is disabled only when the page came back empty.
                                        if (t != null && t.size() == size) {//够一页
                                            dataLv.setPullLoadEnable(true);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                        dataLv.setPullRefreshEnable(true);
                                    } else {
                                        if (ListUtils.isEmpty(t)) {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                    // Stops both pull indicators whatever the result, before data
                                    // is touched.
                                    onLoad();
                                    // A null result leaves data and the adapter untouched; on
                                    // refresh an empty result clears data and shows the empty tip.
                                    if (t != null) {
                                        if (isReresh) {
                                            data.clear();
                                            if (ListUtils.isEmpty(t)) {
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                            } else {
                                                data.addAll(t);
                                                rl_empty_tip.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (!ListUtils.isEmpty(t)) {
                                                data.addAll(t);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    onLoad();
                                    if (!isReresh) {
                                        // Rolls back the increment from onLoadMore: a failed
                                        // request for page 3 leaves page at 2, so the next pull
                                        // asks for page 3 again.
                                        page--;
                                    }
                                    // A NullPointerException is handled as the no-data case: on
                                    // refresh the list is hidden behind the empty tip, on
                                    // load-more further paging is switched off.
                                    if (e instanceof NullPointerException) {
                                        if (isReresh) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            dataLv.setVisibility(View.GONE);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                }
                            })
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * 刷新加载完成后刷新
     */
    private void onLoad() {
        // Ends both the refresh and the load-more animation and sets the list's refresh time to
        // the current date; called from both the success and the error path.
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Asks the application object to dismiss its dialog; any exception from that call is
            // swallowed, and onResume repeats it.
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
        // Clears the static reference only if no newer instance has replaced it, so destroying an
        // old screen does not null out a live one.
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
