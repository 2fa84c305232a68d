/*
 * Shows one agent's performance, chosen by the "id" and "name" intent extras: three summary counts
 * at the top and, below them, one list picked by type from doctors grouped by month, sub-agencies,
 * or a recipe ranking. Every load goes through getData, which asks for the summary counts and then
 * for the list of the current type. The three list loaders share one XListView and put their own
 * adapter on it with each response. Paging state (page, isReresh), the time range and the search
 * text are shared fields, so each trigger sets them before it calls getData. A time range picked
 * in SelTimeAty comes back through an EventBus event, so the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.xlistview.XListView;

import com.gyf.immersionbar.ImmersionBar;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.adapter.DoctorsAdapter;
import com.drarorel.agency.act.xhlm.adapter.MyAngencyAdapter;
import com.drarorel.agency.act.xhlm.adapter.MyDrRecipeAdapter;
import com.drarorel.agency.act.xhlm.bean.MyAgencyBean;
import com.drarorel.agency.act.xhlm.eventbus.EvSelTimeMsg;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.DocotorDetailActivity;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.DoctorNewBean;
import com.drarorel.agency.http.model.DrRecipeStatiBean;
import com.drarorel.agency.http.model.PersonalBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AgentAchievementinfoAty extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still refers to this activity.
     */
    public static AgentAchievementinfoAty mInstance;
    private XListView dataLv;
    private EditText search_et;
    private TextView search_tv, title_tv;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;
    private TextView right_tv;

    private LinearLayout topline;
    private LinearLayout line1, line2, line3;

    private TextView tv1, tv2, tv3;

    private String id = "";
    private String name = "";

    private SideBar side_bar;

    /**
     * True when the next response replaces the current list (page 1), false when it is appended
     * after a load-more.
     */
    private boolean isReresh = true;

    private DoctorsAdapter adapter;
    private MyAngencyAdapter myAngencyAdapter;
    private MyDrRecipeAdapter myDrRecipeAdapter;
    /**
     * Holds doctor rows mixed with month header rows; itemMyType 1 marks a header and 2 a doctor,
     * and both kinds carry the month in ym.
     */
    List<DoctorNewBean.ItemsBean> data = new ArrayList<>();
    List<MyAgencyBean> myAgencyList = new ArrayList<>();
    List<DrRecipeStatiBean> myDrRecipeList = new ArrayList<>();
    /**
     * Empty strings mean no time filter; they are sent as they are in every request, the summary
     * counts included.
     */
    private String lastStartTime = "";
    private String lastEndTime = "";

    /**
     * 1,我的医生,2,我的代理,3,处方PK排行
     */
    private int type = 1;
    private String key = "";

    /**
     * 1-based page index; every trigger that starts a fresh list sets it back to 1 together with
     * isReresh.
     */
    private int page = 1;
    private int size = 20;

    private List<String> firstLetters = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_agentachievementinfo);
        ImmersionBar.with(this).init();
        // Registration is needed for onEvent to receive the range chosen in SelTimeAty.
        EventBus.getDefault().register(this);
        mInstance = this;
        Constants.hideSoftKeyboard(this);

        // Either extra may be null; getMyDoctor replaces an empty id with "0" and writes it back
        // to the field, so later requests from every tab send "0" as well.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        findViews();
        setViews();
        // The order matters: views and adapters must exist before getData, whose responses write
        // to them.
        getData();
    }

    private void findViews() {
        dataLv = (XListView) findViewById(R.id.data_xlv);
        search_et = findViewById(R.id.search_et);
        search_tv = findViewById(R.id.search_tv);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        right_tv = findViewById(R.id.right_tv);

        title_tv = findViewById(R.id.title_tv);

        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(name+"业绩");


        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);

        side_bar = findViewById(R.id.side_bar);

        right_tv = findViewById(R.id.right_tv);
        topline = findViewById(R.id.topline);
        search_et = findViewById(R.id.search_et);

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        right_tv.setVisibility(View.VISIBLE);

        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        right_tv.setText("筛选");
        right_tv.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.iv_sort),
                null,
                null, null);


        right_tv.setOnClickListener(this);
        topline.setOnClickListener(this);
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        // List positions run one ahead of the data lists, hence position - 1 throughout. What a
        // tap does depends on type: doctor rows open doctor details, agency rows open
        // AgentinfoAty, and recipe rows do nothing.
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                switch (type) {
                    case 1:
                        // Month header rows do not react to taps.
                        if (data.get(position - 1).getItemMyType() == 1) break;
                        startActivity(new Intent(mContext, DocotorDetailActivity.class).putExtra("doctorId",data.get(position -1).getDrid()).putExtra("name",data.get(position -1).getDrname()));
                        break;
                    case 2:

                        // The agency id is passed as text under the same "id" key this screen
                        // reads, with showYj set to "true".
                        startActivity(new Intent(mContext, AgentinfoAty.class).putExtra("showYj", "true").putExtra("id", "" + myAgencyList.get(position - 1).getAgid()).putExtra("name", myAgencyList.get(position - 1).getName()));

                        break;
                    case 3:


                        break;
                }
            }
        });
    }

    private void hideSideBar() {
        if (side_bar.getVisibility() != View.GONE) {
            side_bar.setVisibility(View.GONE);
        }
    }

    private void showSideBar() {
        if (side_bar.getVisibility() != View.GONE) {
            side_bar.setVisibility(View.GONE);
        }
    }

    private void setViews() {
        adapter = new DoctorsAdapter(mContext);
        dataLv.setAdapter(adapter);

        myAngencyAdapter = new MyAngencyAdapter(mContext);
        myDrRecipeAdapter = new MyDrRecipeAdapter(mContext);

        initPullToRefrshView();
    }

    /**
     * Pull-to-refresh is on from the start, while load-more stays off until a first doctor or
     * recipe response turns it on.
     */
    private void initPullToRefrshView() {
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);

        dataLv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A pull-refresh also drops the time range, so the list and the summary go back to
                // unfiltered data, while the search text is kept.
                isReresh = true;
                page = 1;
                lastStartTime = "";
                lastEndTime = "";
                getData();
            }

            @Override
            public void onLoadMore() {
                // page advances before the request; a failed request steps it back.
                isReresh = false;
                page++;
                getData();
            }
        });
    }

    /**
     * Starts two requests: the summary counts for id and the time range, written into tv1 to tv3
     * when a non-null result arrives, and then the list of the current type. Callers set page,
     * isReresh and, where needed, type before calling.
     */
    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getPersonalStatics1(id, lastStartTime, lastEndTime)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<PersonalBean>(mContext,false,"加载中...") {
                            @Override
                            public void onNext(PersonalBean t) {
                                super.onNext(t);
                                if (t != null){
                                    tv1.setText(t.getDrNum()+"");
                                    tv2.setText(t.getAgent_quotient()+"");
                                    tv3.setText(t.getRecipeNum()+"");

                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
        // The chosen loader reads page, isReresh, the time range and the search text only when its
        // request is built.
        switch (type) {
            case 1:
                getMyDoctor();
                break;
            case 2:
                getMyAgency();
                break;
            case 3:
                getDrRecipe();
                break;
            default:
                break;
        }
    }

    private void getMyDoctor() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The keyword is read when the request is built, so a tab switch that clears
                // search_et beforehand sends an empty keyword.
                final String keyWord = search_et.getText().toString();
                Map<String, Object> params = new HashMap<>();

                if (TextUtils.isEmpty(id)) id = "0";
                params.put("agentId", id);
                params.put("join_st", lastStartTime);
                params.put("join_ed", lastEndTime);
                params.put("key", keyWord);
                params.put("check_status", 1);
                params.put("level", 0);
                params.put("page", page);
                params.put("size", size);
                params.put("isYj", true);
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getMyDocterNew(params).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<List<DoctorNewBean>>(mContext, true, "加载中...") {
                    @Override
                    public void onNext(List<DoctorNewBean> t) {
                        super.onNext(t);
                        onLoad();
                        // Load-more is switched on only after a refresh; the totalSize check
                        // further down can switch it off again on the same response.
                        if (isReresh) {
                            dataLv.setPullLoadEnable(true);
                            dataLv.setPullRefreshEnable(true);
                        }
                        // Counts doctor rows only, not month headers. Example with size 20: a
                        // refresh returning two months with 12 and 5 doctors fills data with 2
                        // headers and 17 doctors; totalSize is 17, below 20, so load-more is
                        // turned off.
                        int totalSize = 0;
                        if (!ListUtils.isEmpty(t)) {
                            // The list is made visible only when rows arrive.
                            setDataLvVisibility();

                            rl_empty_tip.setVisibility(View.GONE);
                            // On refresh every month gets a header, even a month with an empty ym
                            // or no doctors.
                            if (isReresh) {
                                data.clear();
                                for (DoctorNewBean bean : t) {
                                    DoctorNewBean.ItemsBean levelBean = new DoctorNewBean.ItemsBean();
                                    levelBean.setYm(bean.getYm());
                                    levelBean.setItemMyType(1);
                                    data.add(levelBean);
                                    if (!ListUtils.isEmpty(bean.getItems())) {
                                        totalSize += bean.getItems().size();
                                        for (DoctorNewBean.ItemsBean itemBean : bean.getItems()) {
                                            itemBean.setItemMyType(2);
                                            itemBean.setYm(bean.getYm());
                                            data.add(itemBean);
                                        }
                                    }
                                }
                            } else {
                                // This load-more path compares with the last row of data, so a
                                // month that spans two pages keeps a single header; an empty data
                                // opens a new one. A month with an empty ym never gets one.
                                for (DoctorNewBean bean : t) {
                                    // a new month header only when the month changes
                                    if ((data.isEmpty() || !data.get(data.size() - 1).getYm().equals(bean.getYm())) && !TextUtils.isEmpty(bean.getYm())) {
                                        DoctorNewBean.ItemsBean levelBean = new DoctorNewBean.ItemsBean();
                                        levelBean.setYm(bean.getYm());
                                        levelBean.setItemMyType(1);
                                        data.add(levelBean);
                                    }
                                    if (!ListUtils.isEmpty(bean.getItems())) {
                                        totalSize += bean.getItems().size();
                                        for (DoctorNewBean.ItemsBean itemBean : bean.getItems()) {
                                            itemBean.setItemMyType(2);
                                            itemBean.setYm(bean.getYm());
                                            data.add(itemBean);
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty page clears the list only on refresh; on load-more the rows
                            // stay, and totalSize 0 turns load-more off below.
                            if (isReresh) {
                                data.clear();
                                rl_empty_tip.setVisibility(View.VISIBLE);
                            }
                        }
                        if (totalSize < size) {
                            dataLv.setPullLoadEnable(false);
                        }
                        // The adapter is set again on each response because the three tabs share
                        // dataLv and another tab may have put its own adapter on it.
                        adapter.setData(data);
                        dataLv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every error stops the indicators, and a failed load-more steps the page
                        // back. Only a NullPointerException from the request chain is treated as
                        // "no data". On refresh it shows the empty tip; on load-more it turns
                        // paging off.
                        onLoad();
                        if (!isReresh && page > 1) {
                            page--;
                        }
                        if (e instanceof NullPointerException) {
                            //没有数据
                            if (isReresh) {
                                rl_empty_tip.setVisibility(View.VISIBLE);
                            } else {
                                dataLv.setPullLoadEnable(false);
                            }
                        }
                    }
                }));
                return null;
            }

        }, XHThis);
    }

    /**
     * Copies the strings into an array in the same order and hands it to side_bar.
     */
    private void changeSideBar(List<String> items) {
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            titles[i] = items.get(i);
        }
        side_bar.setDataResource(titles);
        showSideBar();
    }

    /**
     * 获取我的管理代理
     */
    private void getMyAgency() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                final String keyWord = search_et.getText().toString();

                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getMyAgItems(keyWord, page, size
                        , id, lastStartTime, lastEndTime)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())

                        .subscribeWith(new CommonSubscriber<List<MyAgencyBean>>(mContext, true, "加载中...") {
                            @Override
                            public void onNext(List<MyAgencyBean> t) {
                                super.onNext(t);
                                onLoad();

                                // Any non-empty page turns load-more on, whatever its length, so
                                // paging here stops only after a request returns an empty page.
                                if (!ListUtils.isEmpty(t)) {
                                    rl_empty_tip.setVisibility(View.GONE);
                                    dataLv.setPullLoadEnable(true);
                                    if (isReresh) {
                                        myAgencyList.clear();
                                        myAgencyList.addAll(t);
                                    } else {
                                        myAgencyList.addAll(t);
                                    }
                                } else {
                                    dataLv.setPullLoadEnable(false);
                                    if (isReresh) {
                                        myAgencyList.clear();
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    }
                                }
                                // setSelfinfo runs over the whole list, earlier pages included.
                                // The whole list is then re-sorted by MyAgencyBean's own ordering,
                                // so rows from a new page can land between rows from earlier
                                // pages.
                                for (MyAgencyBean bean : myAgencyList) {
                                    bean.setSelfinfo();
                                }
                                Collections.sort(myAgencyList);
                                // Makes the list visible again after the error path below has
                                // hidden it.
                                setDataLvVisibility();
                                myAngencyAdapter.setData(myAgencyList);
                                dataLv.setAdapter(myAngencyAdapter);
                                myAngencyAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                if (!isReresh && page > 1) {
                                    page--;
                                }
                                if (e instanceof NullPointerException) {
                                    //没有数据
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                        // Only this loader hides the list on an empty refresh; the
                                        // next successful response shows it again through
                                        // setDataLvVisibility.
                                        dataLv.setVisibility(View.GONE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * Makes the shared list visible if it is hidden; a null dataLv is skipped.
     */
    private void setDataLvVisibility() {
        if (dataLv != null) {
            if (dataLv.getVisibility() != View.VISIBLE)
                dataLv.setVisibility(View.VISIBLE);
        }
    }


    private void getDrRecipe() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                final String keyWord = search_et.getText().toString();

                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getDrRecipeStatisti(keyWord, page, size
                        , id, lastStartTime, lastEndTime, true)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<DrRecipeStatiBean>>(mContext, true, "获取信息中....") {
                            @Override
                            public void onNext(List<DrRecipeStatiBean> t) {
                                super.onNext(t);
                                // After a refresh load-more is switched on even for an empty
                                // result; on load-more only an empty page switches it off.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    if (ListUtils.isEmpty(t)) {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }

                                onLoad();
                                if (t != null) {
                                    // On refresh the list is cleared first, so an empty result
                                    // leaves it empty with the tip shown; on load-more an empty
                                    // page adds nothing.
                                    if (isReresh) {
                                        myDrRecipeList.clear();
                                        if (ListUtils.isEmpty(t)) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            myDrRecipeList.addAll(t);
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (!ListUtils.isEmpty(t))
                                            myDrRecipeList.addAll(t);
                                    }
                                    setDataLvVisibility();
                                    myDrRecipeAdapter.setData(myDrRecipeList);
                                    dataLv.setAdapter(myDrRecipeAdapter);
                                    myDrRecipeAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                if (!isReresh && page > 1) {
                                    page--;
                                }
                                if (e instanceof NullPointerException) {
                                    //没有数据
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * Called first in every success and error callback, so both pull indicators stop whatever the
     * outcome and the header shows the current date as the last refresh.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    /**
     * On both pause and resume any loading dialog held by the application object is dismissed; an
     * exception from that is ignored so the lifecycle call still completes.
     */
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
    public void onClick(View view) {
        switch (view.getId()) {

            // Opens the time picker with the current range and type, sending only times that are
            // not empty; the chosen range comes back through onEvent, not as an activity result.
            case R.id.right_tv:
                Intent it = new Intent(mContext, SelTimeAty.class);
                if (!StringUtil.isEmpty(lastStartTime)) {
                    it.putExtra("startTime", lastStartTime);
                }

                if (!StringUtil.isEmpty(lastEndTime)) {
                    it.putExtra("endTime", lastEndTime);

                }
                it.putExtra("type", String.valueOf(type));
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_from_right, 0);

                break;
            // Each tab starts over at page 1 with an empty search but keeps the time range;
            // search_et is cleared before getData so the new request carries no keyword.
            case R.id.line1:
                showSideBar();
                isReresh = true;
                page = 1;
                type = 1;
                search_et.setText("");
                getData();

                break;
            case R.id.line2:
                showSideBar();
                isReresh = true;
                page = 1;
                type = 2;
                search_et.setText("");
                getData();

                break;
            case R.id.line3:
                hideSideBar();
                isReresh = true;
                page = 1;
                type = 3;
                search_et.setText("");
                getData();

                break;
            // Reloads the current tab from page 1 with whatever is typed in search_et, together
            // with the summary counts.
            case R.id.search_tv:

                isReresh = true;
                page = 1;
                getData();

                break;

            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(EvSelTimeMsg msg) {
        // Takes over the range from the event and reloads page 1 of the current tab and the
        // summary counts.
        isReresh = true;
        page = 1;
        lastStartTime = msg.getStarttime();
        lastEndTime = msg.getEndtime();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering to a destroyed activity; mInstance is
        // cleared only if no newer instance has taken its place.
        EventBus.getDefault().unregister(this);
        if (mInstance == this) mInstance = null;
    }
}
