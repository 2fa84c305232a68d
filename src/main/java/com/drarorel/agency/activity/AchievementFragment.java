/*
 * Shows one doctor's paged statistics: the doctor id and date range come from the fragment
 * arguments, with each missing date defaulting to today. getDataList requests
 * getDrPersonalStatistics, fills the summary TextViews and feeds a RecyclerView list.
 * Pull-to-refresh sets isReresh and resets pageIndex to 1, while load-more only clears isReresh.
 * That shared flag decides whether a response replaces or appends rows, whether the summary is
 * rewritten, and which indicator setLayoutFinish stops. pageIndex moves forward only when a
 * response arrives through onNext.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseFragment;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.adapter.AchiAdapter;
import com.drarorel.agency.http.model.DrPersonalBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.AnDrDialog;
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
 * 业绩
 */
public class AchievementFragment extends BaseFragment {
    /**
     * layout_empty is shown in place of the list by showEmpty(true).
     */
    View view,layout_empty;
    /**
     * tv4 and tv_4 are different views: tv4 shows the recommended purchase amount and tv_4 shows
     * the doctor name.
     */
    private TextView tv_1, tv_2, tv_3, tv_4,tv4;
    RecyclerView recyclerContent;
    private AchiAdapter contentAdapter;

    private SmartRefreshLayout refreshLayout;

    /****
     *
     * startTime	开始日期
     * endTime	结束日期
     */
    private String drId = "";
    /**
     * startTime and endTime come from the arguments; startDate and endDate are the values actually
     * sent in each request.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Sent as the key parameter; nothing shown here assigns it a value other than the empty
     * string.
     */
    private String key = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * One-based page sent with each request. It is incremented in onNext after every response, so
     * after page 1 arrives the next load-more asks for page 2. onReresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * True makes the next response replace the list and summary; false makes it append rows and
     * leave the summary as it is.
     */
    private boolean isReresh = true;
    /**
     * The code mutates this list and then calls notifyDataSetChanged, and the click handler
     * indexes it by adapter position, so it serves as the adapter's backing list.
     */
    List<DrPersonalBean.CfItemsBean> data = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            drId = getArguments().getString("drId");
            startTime = getArguments().getString("startTime");
            endTime = getArguments().getString("endTime");
        }
        // getString can yield null or empty even when arguments exist, so the default is checked
        // after reading rather than only in the else case.
        if (StringUtil.isEmpty(startTime)) {
            startTime = DateUtil.getCurrentDate();
        }
        if (StringUtil.isEmpty(endTime)) {
            endTime = DateUtil.getCurrentDate();
        }
        // The dates are copied here so that later requests use this resolved range, today's date
        // included.
        endDate = endTime;
        startDate = startTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmet_achi, container, false);
        layout_empty=view.findViewById(R.id.layout_empty);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 =(TextView) view.findViewById(R.id.tv_4);
        tv4=(TextView) view.findViewById(R.id.tv4);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        /** 下拉刷新监听*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onReresh();
            }
        });
        /** 上拉加载监听*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });
        recyclerContent =(RecyclerView) view.findViewById(R.id.rv);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentAdapter = new AchiAdapter(getActivity());
        // The same list instance is handed over so that later clear/addAll calls on data are what
        // the adapter displays.
        contentAdapter.setNewData(data);
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // -1 is RecyclerView's no-position value, given for a click on a row that is being
                // removed or rebound; indexing data with it would throw.
                if (position == -1) {
                    return;
                }
                DrPersonalBean.CfItemsBean cfItemsBean = data.get(position);
                if (cfItemsBean != null) {
                    // Only items whose type is "0" open the detail dialog; clicks on other types
                    // do nothing, and a null row shows a "data is empty" toast.
                    if (!StringUtil.isEmpty(cfItemsBean.getType()) && cfItemsBean.getType().equals("0")) {
                        cfItemsBean.getDrugInfoItems();
                        new AnDrDialog(getActivity(), cfItemsBean).show();
                    }
                } else {
                    ViewHub.showLongToast(getActivity(), "数据为空");
                }
            }
        });
        recyclerContent.setAdapter(contentAdapter);
        // The first load runs with the initial state, isReresh true and pageIndex 1, so it fills
        // the summary labels too.
        getDataList();
        return view;
    }


    private void getDataList() {
        // The request is built inside the onGo callback handed to goAuthorization, so it only runs
        // when that helper invokes onGo.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("drId", drId);
                map.put("agentId", BWApplication.getCurrentUserId());
                map.put("key", key);
                map.put("startDate", startDate);
                map.put("endDate",  endDate);
                map.put("pageIndex", pageIndex);
                map.put("pageSize", 20);
                // addSubscribe keeps the subscription with the fragment, and the scheduler and
                // result-handling transformers are applied before the subscriber receives data.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getDrPersonalStatistics(map)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<DrPersonalBean>(getActivity(), true, "正在加载") {
                            @Override
                            public void onNext(DrPersonalBean jo) {
                                super.onNext(jo);
                                // The list is made visible first; an empty refresh below switches
                                // the empty layout back on.
                                showEmpty(false);
                                // The page is advanced even when the returned page is empty;
                                // load-more is then disabled, so the extra increment is not used
                                // until a refresh resets it.
                                pageIndex++;
                                List<DrPersonalBean.CfItemsBean> beans = null;
                                if (jo != null) {
                                        // Summary totals are written only on refresh, so load-more
                                        // pages cannot overwrite them.
                                        if (isReresh) {
                                            tv_1.setText("处方数\n" + jo.getTotalCfNum());
                                            tv_2.setText("退货金额\n" + jo.getTotalReturnAmount());
                                            tv_3.setText("开单金额\n"+jo.getTotalOrderAmount());
                                            tv4.setText("推荐购买金额\n"+jo.getTotalRecommendAmount());
                                            tv_4.setText("医生姓名："+jo.getDrName());
                                        }
                                    beans = jo.getCfItems();
                                } else {
                                    // With no response body, a refresh reduces the labels to their
                                    // bare captions and clears the doctor name.
                                    if (isReresh) {
                                        tv_1.setText("处方数\n" );
                                        tv_2.setText("退货金额\n");
                                        tv_3.setText("开单金额\n");
                                        tv4.setText("推荐购买金额\n");
                                        tv_4.setText("");
                                    }

                                }
                                // Clearing happens only on refresh and before appending, so a
                                // refresh that returns nothing still leaves the list empty.
                                if (isReresh) {
                                    data.clear();
                                }
                                if (!ListUtils.isEmpty(beans)) {
                                    data.addAll(beans);
                                } else {
                                    // An empty load-more page means there are no more pages, so
                                    // load-more is turned off until onReresh re-enables it; an
                                    // empty refresh shows the empty layout instead.
                                    if (!isReresh) {
                                        if (refreshLayout != null)
                                            refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        showEmpty(true);
                                    }
                                }

                                if (contentAdapter != null) {
                                    contentAdapter.notifyDataSetChanged();
                                }
                                // Called on every outcome so that the refresh or load-more spinner
                                // stops.
                                setLayoutFinish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A NullPointerException is handled like an empty result: a
                                // refresh clears the rows, and a load-more disables further
                                // paging. Other errors leave the current rows untouched.
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
                                        showEmpty(true);
                                        data.clear();
                                    } else {
                                        if (refreshLayout != null)
                                            refreshLayout.setEnableLoadMore(false);
                                    }
                                    if (contentAdapter != null) {
                                        contentAdapter.notifyDataSetChanged();
                                    }
                                }
                                // Any failed refresh resets the summary labels, whatever the error
                                // type.
                                if (isReresh) {
                                    tv_1.setText("处方数\n" );
                                    tv_2.setText("退货金额\n");
                                    tv_3.setText("开单金额\n");
                                    tv4.setText("推荐购买金额\n");
                                    tv_4.setText("");
                                }
                                // Stops the active indicator so the gesture that started this
                                // request does not stay spinning.
                                setLayoutFinish();
                            }
                        }));
                return null;
            }
        }, getActivity());
    }

    private void showEmpty(boolean isShow) {
        if (isShow) {
            recyclerContent.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            recyclerContent.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * isReresh is read at completion time to choose which indicator to stop, so it must still hold
     * the value set by the gesture that started the request.
     */
    private void setLayoutFinish() {
        if (isReresh) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 重新加载数据
     */
    private void onReresh() {
        // Undoes the disable applied after an empty load-more page, so paging works again after a
        // refresh.
        refreshLayout.setEnableLoadMore(true);
        isReresh = true;
        pageIndex = 1;
        getDataList();
    }

    /**
     * 加载下一页
     */
    private void onLoadMoreData() {
        // pageIndex is not changed here because onNext already advanced it past the last loaded
        // page.
        isReresh = false;
        getDataList();
    }
}
