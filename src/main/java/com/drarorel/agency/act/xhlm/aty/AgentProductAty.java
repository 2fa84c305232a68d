/*
 * Pages through the products extended by one agent, whose id comes in as the intent extra "agid".
 * setViews sets up an XListView with pull-to-refresh on and load-more off, attaches an
 * AgentProductAdapter and requests the first page. Refresh and load-more both set the shared
 * fields isReresh and page, then call getData. getData wraps the request in
 * BaseHttpUtils.goAuthorization, and its subscriber either replaces or extends the rows in data
 * before handing the whole list to the adapter. onLoad stops both pull indicators after each reply
 * or error.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.gyf.immersionbar.ImmersionBar;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.AgentProductAdapter;
import com.drarorel.agency.http.model.ProductAgentBean;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *品种扩展
 */
public class AgentProductAty extends BaseActivity implements View.OnClickListener {

    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;

    private AgentProductAdapter adapter;
    /**
     * Agent id sent with every request; onCreate overwrites this default with the intent extra,
     * which is null if the caller did not set it.
     */
    private String agid="";
    /**
     * True while the pending request is a refresh, which replaces rows, and false for a load-more,
     * which appends them. The reply callbacks read it, so it reflects the last request started.
     */
    private boolean isReresh = true;
    private String key = "";
    /**
     * Starts at 1 and is reset to 1 on every refresh; size stays 20 for every request.
     */
    private int page = 1;
    private int size = 20;
    public static AgentProductAty mInstance = null;
    /**
     * Rows gathered across all loaded pages; the adapter is given this same list through setData
     * after every reply.
     */
    List<ProductAgentBean.ItemsBean > data=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_agentproduct);
        agid=getIntent().getStringExtra("agid");
        ImmersionBar.with(this)
                .init();
        findViews();
        setViews();
    }

    private void findViews() {
        dataLv =  findViewById(R.id.data_xlv);
        rl_empty_tip =  findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip =  findViewById(R.id.tv_empty_tip);


        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("品种扩展");
    }

    private void setViews() {
        // Load-more starts disabled and is turned on only by a refresh reply, so the first page
        // must arrive before the next can be requested.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        adapter = new AgentProductAdapter(this);
        dataLv.setAdapter(adapter);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // page advances before the request; onRefresh resets it to 1 and a failed request steps it back.
                page++;
                getData();
            }
        });
        // First load: isReresh starts true and page at 1, so the reply is handled as a refresh.
        getData();
    }

    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                // addSubscribe registers the subscription with the base activity. The two compose
                // steps apply RxUtil's scheduling and result handling before the subscriber
                // receives a ProductAgentBean.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi("Product>>").getAgDrugLst(agid,1,page,size)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<ProductAgentBean>(AgentProductAty.this,true,"获取信息中....") {
                            @Override
                            public void onNext(ProductAgentBean productBeans) {
                                super.onNext(productBeans);
                                // Indicators stop before any branching, so they stop even when the
                                // reply is null.
                                onLoad();
                                // After a refresh both pulls are enabled. After a load-more, a
                                // null reply or an empty item list turns load-more off, which is
                                // how the end of the pages is detected. For example, if the
                                // load-more for page 4 returns no items, further load-more is
                                // blocked until the next refresh enables it again.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    if (productBeans == null) {
                                        dataLv.setPullLoadEnable(false);
                                    } else {
                                        if (ListUtils.isEmpty(productBeans.getItems())) {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                }
                                // A null reply leaves data, the adapter and the empty tip
                                // untouched.
                                if(null!=productBeans){
                                    // On refresh the old rows are dropped, and the empty tip shows
                                    // exactly when the first page has no items.
                                    if (isReresh) {
                                        data.clear();
                                        if (ListUtils.isEmpty(productBeans.getItems())) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            data.addAll(productBeans.getItems());
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A load-more with no items adds nothing, and the flag
                                        // logic above has already disabled further loading.
                                        if (!ListUtils.isEmpty(productBeans.getItems())) {
                                            data.addAll(productBeans.getItems());
                                        }
                                    }
                                    // The full list is passed every time, so the adapter shows
                                    // pages 1 through page in the order they arrived.
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A NullPointerException is handled like an empty result: the
                                // empty tip on refresh, load-more off otherwise. Any other error
                                // only stops the indicators, steps a failed load-more page back
                                // and leaves rows and flags as they were.
                                if (e instanceof NullPointerException) {
                                    onLoad();
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }else{
                                    onLoad();
                                    if (!isReresh && page > 1) {
                                        page--;
                                    }
                                }
                            }
                        }));
                // onGo returns no result; the request runs through the subscription registered
                // above.
                return null;
            }
        }, XHThis);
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

    /**
     * Called after every reply or error, whichever pull triggered the request, so both indicators
     * are stopped together.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        // Stamps the pull header with the time the last request finished.
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
}
