/*
 * Lets the user pick agents from a paged, searchable list and returns the ticked rows to the
 * caller. Agent ids passed in under "ids" preselect rows. findView wires the list and starts the
 * first getData call. Search, pull-to-refresh and load-more all go through getData, and the shared
 * page and isReresh fields decide whether a response replaces or extends data. Row taps, the
 * select-all bar and each load change check flags on the shared data beans, which getCheckNum
 * recounts for the label and the confirm button.
 */
package com.drarorel.agency.act.policyallocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.adapter.SelAgentAdapter;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.MyAgentBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelAgentAty extends BaseActivity implements View.OnClickListener {
    /**
     * page is 1-based and sent as pageIndex, and size is sent as pageSize; onLoadMore bumps page
     * before the request and a failed load-more steps it back.
     */
    int page = 1,size = 20;
    /**
     * True for a first-page load (initial, search, pull-to-refresh) and false for load-more; the
     * response handler reads it to choose between replacing and appending data.
     */
    boolean isReresh = true;
    XListView dataLv;
    /**
     * Flattened rows from every loaded page; each row's check flag is the selection state the
     * adapter draws and backFinsh returns.
     */
    List<MyAgentBean.ItemsBean> data = new ArrayList<>();
    SelAgentAdapter adapter;
    TextView sure,tv_empty_tip,tv_select_num;
    EditText et_search;
    TextView tv_search;
    LinearLayout line_select_all;
    ImageView ivselect;
    RelativeLayout rl_empty_tip,rl_empty_none;
    /**
     * Agent ids preselected by the caller; replaced in onCreate by the intent extra, which is null
     * when the caller sent none.
     */
    List<String> ids = new ArrayList<>();
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selagent);
        // Read before findView, because findView ends by starting the first load, whose response
        // matches rows against these ids.
        ids = getIntent().getStringArrayListExtra("ids");
        findView();
        setView();
    }

    private void findView() {
        ImageView left_iv = ((ImageView) findViewById(R.id.left_iv));
        left_iv.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("选择代理商");

        dataLv = (XListView) findViewById(R.id.data_xlv);
        line_select_all = (LinearLayout) findViewById(R.id.line_select_all);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_select_num = (TextView) findViewById(R.id.tv_select_num);

        ivselect = (ImageView) findViewById(R.id.ivselect);
        sure = ((TextView) findViewById(R.id.sure));
        tv_empty_tip = ((TextView) findViewById(R.id.tv_empty_tip));
        tv_empty_tip.setText("暂时还没有代理商哦～");

        dataLv = (XListView) findViewById(R.id.data_xlv);
        adapter = new SelAgentAdapter(mContext, data);
        // A row tap flips that row's flag, redraws the list and refreshes the selected-count
        // label.
        adapter.setSelectLister(new SelAgentAdapter.SelectLister() {
            @Override
            public void select(int pos) {
                data.get(pos).setCheck(!data.get(pos).isCheck());
                adapter.notifyDataSetChanged();
                tv_select_num.setText("已选择 "+getCheckNum()+" 位代理商");

            }
        });
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        dataLv.setAdapter(adapter);
        // Load-more starts off and is switched on by the first successful first-page response.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 with the current search text and replaces
                // data.
                isReresh = true;
                page = 1;
                getData();
            }
            @Override
            public void onLoadMore() {
                // Appends the next page; with isReresh false the response extends data instead of
                // clearing it.
                isReresh = false;
                page++;
                getData();
            }
        });

        getData();
    }

    private void setView() {
        tv_search.setOnClickListener(this);
        line_select_all.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                // Search reuses the refresh path: page 1 with the text in et_search, replacing the
                // list, while rows seen before keep their ticks.
                isReresh = true;
                page = 1;
                getData();
                break;
            case R.id.line_select_all:
                // The flag follows the current row checks: a tap clears when every loaded row is
                // ticked, and selects all otherwise.
                isSelectAll = getCheckNum() < data.size();
                changeAll();
                break;
            case R.id.sure:
                backFinsh();
                break;
            default:
                break;
        }
    }

    private void backFinsh() {
        // Nothing is returned until at least one row is ticked; the screen stays open and shows a
        // toast.
        if(getCheckNum() == 0){
            ViewHub.showToast("请选择代理商");
            return;
        }else {
            // Ticked rows are collected in list order, so rows A (ticked), B, C (ticked) give [A,
            // C].
            List<MyAgentBean.ItemsBean> resList = new ArrayList<>();
            for (MyAgentBean.ItemsBean bean:data) {
                if(bean.isCheck()){
                    resList.add(bean);
                }
            }
            Intent intent = new Intent();
            // Passed as Serializable under "resList" and returned with RESULT_OK.
            intent.putExtra("resList", (Serializable) resList);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * isSelectAll is set by onClick just before this call, so it holds the requested action rather
     * than a stored mode.
     */
    private void changeAll() {
        if(isSelectAll){
            selectAll();
        }else {
            clearAll();
        }

        tv_select_num.setText("已选择 "+getCheckNum()+" 位代理商");
    }

    /**
     * Only rows already loaded are ticked; rows from later pages take their tick from ids or their
     * earlier state.
     */
    private void selectAll() {
        for (MyAgentBean.ItemsBean bean:data) {
            bean.setCheck(true);
        }
        ivselect.setBackgroundResource(R.drawable.blueselect);
        adapter.notifyDataSetChanged();
    }

    private void clearAll(){
        for (MyAgentBean.ItemsBean bean:data) {
            bean.setCheck(false);
        }
        ivselect.setBackgroundResource(R.drawable.blueunselect);
        adapter.notifyDataSetChanged();
    }
    /**
     * Counts ticked rows by a full scan of data, so it always matches the current flags; returns 0
     * on an empty list.
     */
    private int getCheckNum() {
        int count = 0;
        for (MyAgentBean.ItemsBean bean:data) {
            if(bean.isCheck())
                count++;
        }
        return count;
    }


    private void getData() {
        // The search text is read here on the UI thread and captured, so the request uses the text
        // as it was at call time.
        final String key = et_search.getText().toString();
        // The request is built inside the callback handed to goAuthorization together with this
        // activity.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                Map<String, Object> params = new HashMap<>();
                params.put("agentId", BWApplication.getCurrentUserId());
                params.put("keys", key);
                params.put("pageIndex", page);
                params.put("pageSize", size);

                // Registered with addSubscribe; the subscriber shows a loading indicator and
                // receives a list of groups, each carrying ym and its items.
                SelAgentAty.this.addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getMyAgents(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<MyAgentBean>>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(List<MyAgentBean> listBeans) {
                                super.onNext(listBeans);

                                // A first-page response re-enables load-more even when it is
                                // empty, while an empty load-more page disables it, marking the
                                // end of the list.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else if (ListUtils.isEmpty(listBeans)) {
                                    dataLv.setPullLoadEnable(false);
                                }
                                onLoad();

                                if (listBeans != null) {
                                    // Snapshot of each current row's tick, keyed by agent id as
                                    // text, taken before data is cleared so ticks survive a
                                    // refresh or search.
                                    final Map<String, Boolean> prev = new HashMap<>();
                                    for (MyAgentBean.ItemsBean old : data) {
                                        prev.put(String.valueOf(old.getAgentId()), old.isCheck());
                                    }
                                    if (isReresh) {
                                        data.clear();
                                        if (ListUtils.isEmpty(listBeans)) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            dataLv.setVisibility(View.GONE);
                                        } else {
                                            // Groups are flattened: each item is stamped with its
                                            // group's ym and appended, so groups of 3 and 2 items
                                            // give 5 rows.
                                            for (MyAgentBean bean : listBeans) {
                                                for (MyAgentBean.ItemsBean b : bean.getItems()) {
                                                    b.setYm(bean.getYm());
                                                    data.add(b);
                                                }
                                            }
                                            rl_empty_tip.setVisibility(View.GONE);
                                            dataLv.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (!ListUtils.isEmpty(listBeans)) {
                                            for (MyAgentBean bean : listBeans) {
                                                for (MyAgentBean.ItemsBean b : bean.getItems()) {
                                                    b.setYm(bean.getYm());
                                                    data.add(b);
                                                }
                                            }
                                        }
                                    }
                                    // Tick state comes from ids for rows not shown before. A row
                                    // already shown before this load keeps its current tick.
                                    for (MyAgentBean.ItemsBean item:data){
                                        // A row ends up ticked only if its id text equals some
                                        // entry in ids: a match sets true and stops, and a
                                        // mismatch sets false and tries the next id. With ids
                                        // ["4","7"], agent 7 gets false and then true.
                                        if(!ListUtils.isEmpty(ids)){
                                            for (String id:ids){
                                                if(StringUtil.isEmpty(String.valueOf(item.getAgentId()))) {
                                                    item.setCheck(false);
                                                    break;
                                                }
                                                if(id.equals(String.valueOf(item.getAgentId()))){
                                                    item.setCheck(true);
                                                    break;
                                                }else {
                                                    item.setCheck(false);
                                                }
                                            }
                                        }else {
                                            item.setCheck(false);
                                        }
                                        String agentKey = String.valueOf(item.getAgentId());
                                        // Applied after the ids pass, so an earlier tick wins:
                                        // with ids ["7"], a user who unticked agent 7 and then
                                        // refreshes still sees it unticked.
                                        if (prev.containsKey(agentKey)) {
                                            item.setCheck(prev.get(agentKey));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A null payload shows the empty tip in either mode and leaves
                                    // data untouched.
                                    rl_empty_tip.setVisibility(View.VISIBLE);
                                    dataLv.setVisibility(View.GONE);
                                }


                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();

                                // Other errors do not change the list or the empty views; a
                                // failed load-more gives its page number back.
                                if (e instanceof NullPointerException) {
                                    //返回成功，但是返回数据为null
                                    if (isReresh) {
                                        // On a first-page load the old rows stay in data, but the
                                        // list is hidden behind the empty tip.
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                        dataLv.setVisibility(View.GONE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                } else if (!isReresh) {
                                    page--;
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * Called on both success and error so neither the refresh nor the load-more indicator is left
     * spinning; it also stamps the header with the current time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }
}
