/*
 * Lists one tab of agent product records and lets the user add an agent, resubmit an item or open
 * an item's detail; the tab is the integer given to newInstance. onCreate maps the tab index to
 * the status sent with each request. onCreateView wires the list and then requests page 1.
 * Pull-to-refresh, load-more and refresh() all set page and isReresh before calling getData, whose
 * callbacks read those two fields to either replace or append rows in data, which is then handed
 * to the adapter. The host activity must be a ProductAgentActivity, since the adapter is built
 * with it and requests are registered through it.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.ProductAgentAdapter;
import com.drarorel.agency.http.model.ProductAgentBean;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductAgentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key under which newInstance stores the tab index that onCreate reads back into
     * mParam1.
     */
    private static final String ARG_PAGE = "ARG_PAGE";

    private int mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private boolean mIsRefresh = true;
    /**
     * Status sent with every list request; onCreate derives it from the tab index, and it keeps
     * its initial value 1 for any index other than 1 or 2.
     */
    private int status = 1;
    private static int PAGE_INDEX = 1;
    private static final int PAGE_SIZE = 20;
    private RelativeLayout rl_empty_tip;
    private XListView dataLv;
    private ProductAgentAdapter adapter;
    private TextView tv_add;
    public String keyword = "";
    /**
     * True when the next response should replace the rows (refresh), false when it should be
     * appended (load more); getData's callbacks read it only after the request returns.
     */
    private boolean isReresh = true;
    /**
     * Page requested next; load more increments it before the request, and a failed load more
     * steps it back.
     */
    int page = 1;
    int size = 20;
    /**
     * Rows from all loaded pages; the same list is passed to the adapter after each response and
     * is also indexed by item clicks.
     */
    List<ProductAgentBean.ItemsBean> data = new ArrayList<>();
    private ProductAgentActivity vThis;

    public static ProductAgentFragment newInstance(int param1) {
        ProductAgentFragment fragment = new ProductAgentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, param1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a ProductAgentActivity.
        vThis = (ProductAgentActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PAGE, 0);
        }
        // Tabs 0 and 1 swap their status values: tab 0 requests status 1, tab 1 requests status 0,
        // and tab 2 requests status 2.
        if (mParam1 == 0) {
            status = 1;
        }else if(mParam1 == 1){
            status = 0;
        } else if (mParam1 == 2) {
            status = 2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_after, container, false);
        rl_empty_tip = (RelativeLayout) v.findViewById(R.id.rl_empty_tip);
        dataLv = (XListView) v.findViewById(R.id.data_xlv);
        tv_add = v.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the host activity, so the result for request code 101 is delivered
                // to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), AgentAddActivity.class),101); //到新增代理页面
            }
        });
        // The add button appears only on tabs 0 and 1.
        if (mParam1 == 0||mParam1 == 1) {
            tv_add.setVisibility(View.VISIBLE);
        }else{
            tv_add.setVisibility(View.GONE);
        }
        adapter = new ProductAgentAdapter(vThis);
        adapter.setCheck_pos(mParam1);
        adapter.setSubmitLister(new ProductAgentAdapter.SubmitLister() {
            @Override
            public void onSubmit(ProductAgentBean.ItemsBean item, int pos,int check_pos) {
                if(item!=null){
                    // Request code 100 likewise returns to the host activity; the item's appId is
                    // passed under the key "appId".
                    getActivity().startActivityForResult(new Intent(getActivity(),ReSubmitActivity.class).putExtra("appId",item.getAppId()),100);
                }
            }
        });
        dataLv.setAdapter(adapter);

        // Both gestures start enabled; onNext disables load more once a later page comes back
        // empty.
        dataLv.setPullLoadEnable(true);
        dataLv.setPullRefreshEnable(true);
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
                // The page advances before the request; if it fails with anything other than a
                // NullPointerException, onError undoes the increment so the same page is asked for
                // again, e.g. page 3 fails, page returns to 2, and the next load more requests 3.
                page = page + 1;
                getData();
            }
        });
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(getActivity(), AgentAddDetailActivity.class);
                    // The click position is shifted down by one before indexing data; any
                    // exception from an out-of-range index is caught and printed rather than
                    // crashing.
                    intent.putExtra("drugId", "" + data.get(position - 1).getDrugId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Initial load: page 1, replacing any rows.
        isReresh = true;
        page = 1;
        getData();
        return v;
    }

    /**
     * Ends whichever spinner is active, refresh or load more, and stamps the refresh time; every
     * response and error path calls it.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /** Reloads the tab from page 1, replacing its rows, as a pull-to-refresh does. */
    public void refresh() {
        isReresh = true;
        page = 1;
        getData();
    }

    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The request is tagged with the tab index and registered through the host
                // activity; it is issued inside the callback handed to goAuthorization, which
                // returns null.
                vThis.addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi("Product>>" + mParam1).
                        getAgDrugLst(status, page, size)
                        .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).
                                subscribeWith(new CommonSubscriber<ProductAgentBean>(getActivity(),
                                        true, "获取信息中....") {
                                    @Override
                                    public void onNext(ProductAgentBean bean) {
                                        super.onNext(bean);
                                        onLoad();
                                        // A refresh re-enables load more, undoing any earlier
                                        // disable; a load more that returns null or no items turns
                                        // it off, since no further page is expected.
                                        if (isReresh) {
                                            dataLv.setPullLoadEnable(true);
                                            dataLv.setPullRefreshEnable(true);
                                        } else {
                                            if (bean == null) {
                                                dataLv.setPullLoadEnable(false);
                                            } else {
                                                if (ListUtils.isEmpty(bean.getItems())) {
                                                    dataLv.setPullLoadEnable(false);
                                                }
                                            }
                                        }

                                        if (bean != null) {
                                            // On refresh the old rows are cleared first and the
                                            // empty tip shows when the first page has no items; on
                                            // load more, items are appended and the tip is left as
                                            // it was.
                                            if (isReresh) {
                                                data.clear();
                                                if (ListUtils.isEmpty(bean.getItems())) {
                                                    rl_empty_tip.setVisibility(View.VISIBLE);
                                                } else {
                                                    data.addAll(bean.getItems());
                                                    rl_empty_tip.setVisibility(View.GONE);
                                                }
                                            } else {
                                                if (!ListUtils.isEmpty(bean.getItems())) {
                                                    data.addAll(bean.getItems());
                                                }
                                            }
                                            adapter.setData(data);
                                            adapter.notifyDataSetChanged();

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // A NullPointerException is treated as no data: on refresh
                                        // the empty tip shows, while on load more loading is
                                        // disabled and page keeps its advanced value.
                                        if (e instanceof NullPointerException) {
                                            onLoad();
                                            if (isReresh) {
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                            } else {
                                                dataLv.setPullLoadEnable(false);
                                            }
                                        } else {
                                            onLoad();
                                            // Any other error on load more steps page back so the
                                            // next load more retries it; on refresh page stays at
                                            // 1.
                                            if (!isReresh) {
                                                page = page - 1;
                                            }
                                        }

                                    }
                                }));
                return null;
            }
        }, vThis);


    }
}
