/*
 * Shows a searchable, paged list of drugs loaded from the server, with pull-to-refresh and
 * load-more on an XListView. The page, isReresh and data fields are shared between the list
 * listeners, the search button and the request callback: a refresh or search resets to page 1 and
 * replaces the list, while load-more moves to the next page and appends to it. When a refresh
 * returns nothing, the screen shows one of two states. With no search text it shows the plain
 * empty tip, and with search text it shows the self-listing prompt. Tapping a row opens the drug
 * detail screen, and the title bar buttons open the history and self-listing screens.
 */
package com.drarorel.agency.act.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.adapter.CooperationAdapter;
import com.drarorel.agency.act.cooperation.bean.DistributionDrugBean;
import com.drarorel.agency.act.selfaccess.AccessHisAty;
import com.drarorel.agency.act.selfaccess.SelfActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招商合作
 */
public class CooperationAty extends BaseActivity implements View.OnClickListener {
    private EditText search_et;
    private TextView mRightTv;
    private TextView search_tv;
    private TextView selfup;
    private XListView dataLv;
    private CooperationAdapter adapter;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_data;
    private TextView tv_selfaccess;
    private String TAG = CooperationAty.class.getName();

    /**
     * Page number sent as pageIndex, starting at 1. Load-more increments it, a refresh or search
     * resets it to 1, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Sent as pageSize on every request.
     */
    private int size = 20;
    /**
     * Tells onNext whether to replace the list (true) or append to it (false). It is set before
     * each request is started.
     */
    private boolean isReresh = true;
    /**
     * The same list object is handed to the adapter, so changes made here become visible after
     * notifyDataSetChanged.
     */
    private List<DistributionDrugBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_cooperation);
        // 初始化标题栏
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("招商合作");
        findView();
        setView();
    }

    private void findView() {
        adapter = new CooperationAdapter(mContext, data);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        search_et = (EditText) findViewById(R.id.search_et);
        search_tv = (TextView) findViewById(R.id.search_tv);
        selfup = (TextView) findViewById(R.id.selfup);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_data = (RelativeLayout) findViewById(R.id.rl_data);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("合作历史");

        tv_selfaccess = (TextView) findViewById(R.id.tv_selfaccess);
        // Html.fromHtml renders the self-listing phrase underlined, red and bold inside the plain
        // sentence.
        tv_selfaccess.setText(Html.fromHtml("本平台当前没有此品种，您可以<u><font color=\"red\"><b>自主上架</b></font></u>此品种，" +
                "选择与我们合适的合作方式进行业务的扩展。"));

        dataLv = (XListView) findViewById(R.id.data_xlv);
        dataLv.setAdapter(adapter);
        // Load-more stays off until a response shows there may be more rows.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        // 下拉刷新与上拉加载更多
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getDrugLists();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                page++;
                getDrugLists();
            }
        });

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is offset by one before indexing data, so position 1 opens
                // data.get(0). All three ids are passed to the detail screen as strings.
                startActivity(new Intent(mContext, DrugDetailAty.class)
                        .putExtra("drugId", String.valueOf(data.get(i - 1).getDrugId()))
                        .putExtra("vendorType", String.valueOf(data.get(i - 1).getVendorType()))
                        .putExtra("vendorId", String.valueOf(data.get(i - 1).getVendorId())));
            }
        });
        // First load uses the field defaults, page 1 with isReresh true, so it behaves like a
        // refresh.
        getDrugLists();
    }

    /**
     * 获取商品列表
     */
    public void getDrugLists() {
        // The request is built and subscribed inside the onGo callback, which returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The search text is trimmed and read when the request starts. It is kept final so
                // the callback can choose the empty state from the same value that was sent as
                // key.
                final String searchStr = search_et.getText().toString().trim();
                Map<String, Object> params = new HashMap<>();
                params.put("pageIndex", page);
                params.put("pageSize", size);
                params.put("key", searchStr);
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getDrugItems(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<DistributionDrugBean>>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(List<DistributionDrugBean> orderBeans) {
                                super.onNext(orderBeans);
                                // Load-more is enabled only when a page returns more than five
                                // items. For example, 20 items enable it, while 5 items or an
                                // empty list disable it.
                                if (!ListUtils.isEmpty(orderBeans) && orderBeans.size() > 5) {
                                    dataLv.setPullLoadEnable(true);
                                } else {
                                    dataLv.setPullLoadEnable(false);
                                }
                                if (isReresh) {
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    if (ListUtils.isEmpty(orderBeans)) {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                                // Both the refresh and load-more indicators are stopped before the
                                // list is touched, whichever action started the request.
                                onLoad();
                                if (isReresh) {
                                    // A refresh always clears the old rows first, so an empty
                                    // result leaves an empty list.
                                    data.clear();
                                    if (ListUtils.isEmpty(orderBeans)) {
                                        // An empty result with no search text shows the generic
                                        // empty tip. An empty result for a search shows the
                                        // self-listing prompt instead.
                                        if (StringUtil.isEmpty(searchStr)){ //搜索为空的时候

                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            rl_data.setVisibility(View.GONE);
                                            tv_selfaccess.setVisibility(View.GONE);
                                        }else {
                                            rl_empty_tip.setVisibility(View.GONE);
                                            rl_data.setVisibility(View.GONE);
                                            tv_selfaccess.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        data.addAll(orderBeans);
                                        rl_empty_tip.setVisibility(View.GONE);
                                        rl_data.setVisibility(View.VISIBLE);
                                        tv_selfaccess.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Load-more appends rows and leaves the visibility of the
                                    // three areas as it was.
                                    if (!ListUtils.isEmpty(orderBeans)) {
                                        data.addAll(orderBeans);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed load-more rolls the page back, so the next attempt asks
                                // for the same page. For example, if page 3 fails, page becomes 2,
                                // and the next load-more requests 3 again.
                                if (!isReresh && page > 1) {
                                    page--;
                                }
                                onLoad();
                            }

                        }));
                return null;
            }
        }, XHThis);
    }

    private void setView() {
        tv_selfaccess.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        selfup.setOnClickListener(this);
    }

    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        // The refresh time label is stamped on every completion, whether the request succeeded or
        // failed.
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_tv: // 搜索
                // A search always restarts from page 1 in replace mode, so results from an earlier
                // query are dropped.
                isReresh = true;
                page = 1;
                getDrugLists();
                break;
            case R.id.right_tv: // 合作历史
                startActivity(new Intent(mContext, AccessHisAty.class));
                break;
            // Both the header button and the prompt text fall through to the same self-listing
            // screen.
            case R.id.selfup: // 自主上架
            case R.id.tv_selfaccess: // 自主上架
                startActivity(new Intent(mContext, SelfActivity.class));
                break;
        }
    }
}
