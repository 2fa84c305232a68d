/*
 * Shows a paged list of team members for the agent id passed in the intent, fetched 20 rows at a
 * time through an authorized network call. Pull-to-refresh and load-more on the XListView both set
 * page and isReresh before they call getMyteamList. The subscriber reads those same fields when
 * the response arrives, so they are shared state between the list listener and the network
 * callback. Rows build up in mList, which is handed to the adapter. A tap on a row opens one of
 * two detail screens, chosen by the showSex extra.
 */
package com.drarorel.agency.act.xhlm.aty;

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
import com.drarorel.agency.act.xhlm.adapter.MyTeamAdapter;
import com.drarorel.agency.act.xhlm.bean.MyTeamBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAty extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the "agid" extra and sent as the query key on every page request; getStringExtra
     * returns null when the extra is absent, which replaces the empty default.
     */
    private String agid = "";
    private String name = "";

    private XListView dataLv;

    MyTeamAdapter adapter;


    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;

    public static MyTeamAty mInstance;

    /**
     * Rows on screen. It is cleared by a refresh result and appended to by load-more results, and
     * the same instance is passed to the adapter and indexed by the item click handler.
     */
    private List<MyTeamBean> mList = new ArrayList<>();
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It is read later
     * inside onNext and onError to choose between replacing and appending, and to decide whether
     * to roll the page back.
     */
    private boolean isReresh = true;
    /**
     * One-based page number, advanced before a load-more request is sent.
     */
    private int page = 1;
    /**
     * Page size, and also the full-page threshold: a refresh returning 20 rows enables load-more,
     * while one returning 19 disables it.
     */
    private int size = 20;

    /**
     * From the "showSex" extra, false by default; it is passed to the adapter and also picks the
     * screen opened on item click.
     */
    private boolean showSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_myteam);
        agid = getIntent().getStringExtra("agid");
        name = getIntent().getStringExtra("name");
        showSex = getIntent().getBooleanExtra("showSex",false);

        mList.clear();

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
        ((TextView) findViewById(R.id.title_tv)).setText("团队");
    }

    private void setViews() {
        // Only pull-to-refresh is on at start. Load-more is switched on by a refresh that returns
        // a full page, and off otherwise and whenever a later page comes back empty.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        adapter = new MyTeamAdapter(mContext,showSex);
        dataLv.setAdapter(adapter);

        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 before the request makes the result replace mList instead of
                // extending it.
                isReresh = true;
                page = 1;
                getMyteamList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onError steps it back if the request
                // fails.
                isReresh = false;
                page = page + 1;
                getMyteamList();
            }
        });

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions are shifted down by one before indexing mList, so a tap at position 1
                // opens mList.get(0).
                if(showSex){
                    // The agent id is turned into a String by appending an empty string, so the
                    // target screen reads it as a string extra.
                    startActivity(new Intent(mContext, MyTeaminfoAty.class).putExtra("id",mList.get(position - 1).getAgentId() + "").putExtra("name", mList.get(position - 1).getName()));
                }else{
                    // showYj is sent as the string "false", not as a boolean.
                    startActivity(new Intent(mContext, AgentinfoAty.class).putExtra("id", mList.get(position - 1).getAgentId() + "").putExtra("showYj", "false").putExtra("name", mList.get(position - 1).getName()));
                }
            }
        });

        // The first load uses the field defaults, isReresh true and page 1, so it behaves like a
        // refresh.
        getMyteamList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from dismissing the shared dialog is swallowed so that the lifecycle call
        // still completes.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Stops both the header and footer animations whichever one started the request, then stamps
     * the refresh time with the current date.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }


    /**
     * @descript 获取我的团队列表
     */
    public void getMyteamList() {
        // The request is built inside onGo, which goAuthorization receives together with XHThis,
        // and the subscription is registered through addSubscribe.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("MyTeamAty").getMyteamList(agid, page, size).compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<MyTeamBean>>(MyTeamAty.this,false,"加载数据...") {
                        @Override
                        public void onNext(List<MyTeamBean> data) {
                            super.onNext(data);
                            // A refresh enables load-more only when it returns a full page. On
                            // load-more, an empty page turns further loading off.
                            if (isReresh) {
                                dataLv.setPullLoadEnable(data != null && data.size() >= size);
                                dataLv.setPullRefreshEnable(true);
                            } else if (ListUtils.isEmpty(data)) {
                                dataLv.setPullLoadEnable(false);
                            }
                            onLoad();

                            // A null page changes only the load flags set above. mList and the
                            // adapter stay as they were, and because null fails the full-page
                            // check, a null refresh also disables load-more.
                            if (data != null) {
                                if (isReresh) {
                                    // Clearing first drops rows from earlier pages, so after a
                                    // refresh only page 1 is shown.
                                    mList.clear();
                                    if (ListUtils.isEmpty(data)) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        mList.addAll(data);
                                        rl_empty_tip.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (!ListUtils.isEmpty(data)) {
                                        mList.addAll(data);
                                    }
                                }

                                // The same mList instance is handed over again on every result,
                                // followed by a full redraw.
                                adapter.setData(mList);
                                adapter.notifyDataSetChanged();

                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The animations are always stopped. A NullPointerException on
                            // refresh hides the list and shows the empty tip; on load-more it
                            // switches further loading off. Other failed load-more requests step
                            // the page back.
                            onLoad();
                            // Example: a load-more for page 3 that fails with an IOException sets
                            // page back to 2, so the next load-more asks for page 3 again.
                            if (!isReresh && !(e instanceof NullPointerException)) {
                                page--;
                            }
                            if (e instanceof NullPointerException) {
                                if (isReresh) {
                                    rl_empty_tip.setVisibility(View.VISIBLE);
                                    dataLv.setVisibility(View.GONE);
                                } else {
                                    dataLv.setPullLoadEnable(false);
                                }
                            }
                        }
                    }));


                } catch (Exception e) {
                    // Exceptions thrown while building the request are printed and not rethrown.
                    e.printStackTrace();
                }


                return null;
            }
        }, XHThis);
    }



}
