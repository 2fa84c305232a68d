/*
 * Lists the individual policy rules for the vendor, vendor type and drug passed in the launching
 * Intent, and lets the user open, add or delete them. findViews wires up the list, the adapter and
 * pull-to-refresh. onResume, both refresh gestures and a finished delete all call
 * getAgentProfitItems, which fetches the rules and replaces the contents of mList. mList is the
 * same list object handed to PersonalRuleAdapter, so row positions from the adapter's callbacks
 * index straight into it. A delete first shows a confirmation popup, then calls
 * DeleteAgentTjProfit, which reloads the list once the request completes.
 */
package com.drarorel.agency.act.policy;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policy.adapter.PersonalRuleAdapter;
import com.drarorel.agency.act.policy.bean.AgentRuleBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个别政策主界面
 */
public class PersonalRulesListAty extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the latest created instance and cleared in onDestroy if it is still this one.
     */
    public static PersonalRulesListAty mInstance = null;
    /**
     * Receives mList itself through setDatas, so the adapter and the activity read the same list.
     */
    PersonalRuleAdapter adapter;
    SmartRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private View empty;
    private TextView add, tv_empty_tip;

    private int page = 1, size = 20;
    /**
     * True when the current load came from pull-to-refresh, onResume or a delete, false for
     * load-more; the load callbacks use it to choose between finishRefresh and finishLoadMore.
     */
    private boolean isReresh = true;

    /**
     * Rows on screen; each successful load clears it and refills it from the response, so results
     * from separate loads are never combined.
     */
    private List<AgentRuleBean> mList = new ArrayList<>();

    /**
     * Filter values copied from the Intent in onCreate and forwarded both to the load request and
     * to EditPersonalRulesAty; getStringExtra returns null for a missing extra, so these can end
     * up null rather than the empty defaults.
     */
    private String vendorType = "", vendorId = "", drugId = "", followRate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_personalrule);
        mInstance = PersonalRulesListAty.this;
        vendorType = getIntent().getStringExtra("vendorType");
        followRate = getIntent().getStringExtra("followRate");
        vendorId = getIntent().getStringExtra("vendorId");
        drugId = getIntent().getStringExtra("drugId");
        // No load starts here; onResume, which runs after onCreate, performs the first one.
        findViews();
    }

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title_tv)).setText("个别政策");
        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(this);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂无数据");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new PersonalRuleAdapter(XHThis);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new PersonalRuleAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Editing an existing row passes its amount as followRate and its agentId; the
                // position indexes mList, which is the same list the adapter draws.
                startActivity(new Intent(XHThis, EditPersonalRulesAty.class).
                        putExtra("followRate", mList.get(position).getAmount()).
                        putExtra("agentId", mList.get(position).getAgentId()).
                        putExtra("vendorType", vendorType).
                        putExtra("vendorId", vendorId).
                        putExtra("drugId", drugId));
            }

            @Override
            public void delete(int position) {
                // Only the rule's id goes into the popup, and the delete request is sent only if
                // the user confirms.
                showTipPopWindow("确定删除此政策?", mList.get(position).getId());
            }
        });
        empty = findViewById(R.id.empty);
        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        swipeLayout.setRefreshFooter(new ClassicsFooter(XHThis));
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets page to 1 and marks the load as a refresh, so the
                // response closes the header.
                isReresh = true;
                page = 1;
                getAgentProfitItems();
            }
        });
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more clears isReresh so the footer, not the header, is closed when the
                // response arrives; the response still replaces mList rather than adding to it.
                isReresh = false;
                page = page + 1;
                getAgentProfitItems();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add) {//单个政策
            // A true result from FunctionHelper.isFastClick(900) drops the tap and opens nothing.
            if (FunctionHelper.isFastClick(900)) {
                return;
            }
            // A new rule is opened with an empty followRate and no agentId extra, unlike the edit
            // path in itemClick.
            startActivity(new Intent(XHThis, EditPersonalRulesAty.class).
                    putExtra("followRate", "").
                    putExtra("vendorType", vendorType).
                    putExtra("vendorId", vendorId).
                    putExtra("drugId", drugId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including coming back from EditPersonalRulesAty after an
        // add or edit, reloads the list as a refresh; page is left as it was.
        isReresh = true;
        getAgentProfitItems();
    }

    @Override
    protected void onDestroy() {
        // Destroying an older instance must not clear a reference that a newer instance set in its
        // own onCreate.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    private void getAgentProfitItems() {
        // The request is built inside onGo, which is handed to BaseHttpUtils.goAuthorization; only
        // the three filter fields go into the request map.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                Map<String, Object> map = new HashMap<>();
                map.put("vendorType", vendorType);
                map.put("vendorId", vendorId);
                map.put("drugId", drugId);
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getAgentProfitItems(map)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.<List<AgentRuleBean>>handleResult())
                        .subscribeWith(new CommonSubscriber<List<AgentRuleBean>>(XHThis, true, "加载数据中") {
                            @Override
                            public void onNext(List<AgentRuleBean> datas) {
                                super.onNext(datas);
                                // Cleared first, so a null or empty response leaves an empty list
                                // and the empty view is shown.
                                mList.clear();
                                // Closes the header after a refresh or the footer after a
                                // load-more, matching the gesture that started this request.
                                if (isReresh) {
                                    swipeLayout.finishRefresh();
                                } else {
                                    swipeLayout.finishLoadMore();
                                }
                                if (!ListUtils.isEmpty(datas)) {
                                    mList.addAll(datas);
                                }
                                // Passes the mList reference itself, so the next clear of mList
                                // also empties what the adapter holds.
                                adapter.setDatas(mList);
                                // Example: a response with 0 rules hides the RecyclerView and
                                // shows the empty view; a response with 3 rules does the reverse.
                                recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
                                empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);// 没有数据显示empty
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // An error also closes the active indicator, while mList and the
                                // rows on screen keep their previous contents.
                                if (isReresh) {
                                    swipeLayout.finishRefresh();
                                } else {
                                    swipeLayout.finishLoadMore();
                                }
                                if (e instanceof NullPointerException) {
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * Builds a full-screen, focusable confirmation popup showing tip; OK dismisses it and then
     * calls DeleteAgentTjProfit with id, and Cancel only dismisses it.
     */
    private void showTipPopWindow(String tip, String id) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_content_sureandcancel, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        final TextView tv_item_ok = (TextView) contentView.findViewById(R.id.tv_item_ok);
        final TextView tv_item_cancel = (TextView) contentView.findViewById(R.id.tv_item_cancel);
        final TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(tip);
        tv_item_ok.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
        tv_item_cancel.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv_item_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                DeleteAgentTjProfit(id);
            }
        });
        tv_item_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        try {
            // Any exception from measure is ignored, and the popup is still shown.
            contentView.measure(0, 0);
        } catch (Exception e) {
        }
        // Dims the window before showing the popup; the dismiss listener below sets alpha back to
        // 1, and each button and an outside tap close the popup through dismiss.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 监听窗口消失
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    /**
     * Deletes the rule with the given id, then reloads the list from page 1 as a refresh.
     */
    public void DeleteAgentTjProfit(String id) {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .DeleteAgentTjProfit(id)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "正在删除...") {
                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    // On success, resets to a refresh of page 1 and reloads, so
                                    // the deleted row disappears.
                                    ViewHub.showivToast("操作成功");
                                    isReresh = true;
                                    page = 1;
                                    getAgentProfitItems();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A NullPointerException is handled the same way as success,
                                    // with the same toast, reset and reload; any other error goes
                                    // only to CommonSubscriber.onError.
                                    if (e instanceof NullPointerException) {
                                        ViewHub.showivToast("操作成功");
                                        isReresh = true;
                                        page = 1;
                                        getAgentProfitItems();
                                    }
                                }
                            }));
                } catch (Exception e) {
                    // An exception while building or subscribing the request is only printed, so
                    // no toast or reload follows.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

}
