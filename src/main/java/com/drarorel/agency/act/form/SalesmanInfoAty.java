/*
 * Shows one agent's sales statistics and profile, using the "agentId" intent extra, on a screen
 * with a data tab and an info tab. The data tab pages through per-doctor statistics from getData,
 * sorted by the chosen column, and shows them in two RecyclerViews that share one list and scroll
 * together. The info tab loads the agent's profile, whose area and hospital lists open detail
 * screens when tapped. Each request in getData reads the shared fields page, isReresh, orderField,
 * sortMethod, startTime and endTime, so every caller sets them first and then calls getData.
 * Time-range changes arrive through EventBus while the activity is registered, from onCreate to
 * onDestroy.
 */
package com.drarorel.agency.act.form;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.adapter.AgentPersonalAdapter1;
import com.drarorel.agency.act.form.adapter.AgentPersonalAdapter2;
import com.drarorel.agency.act.form.bean.AgentPersonalStaBean;
import com.drarorel.agency.act.form.view.SynchHorizonScrollView;
import com.drarorel.agency.act.xhlm.aty.AgentAreainfoAty;
import com.drarorel.agency.act.xhlm.aty.AgentHospinfoAty;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.act.xhlm.eventbus.EvSelTimeMsg;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 销售员详情行里面的页面 基本信息
 */
public class SalesmanInfoAty extends BaseActivity implements View.OnClickListener {


    /**
     * Page number sent to the statistics request, starting at 1. A refresh or a new sort sets it
     * back to 1, load-more raises it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size, sent as a string with each statistics request.
     */
    private int size = 20;
    /**
     * Set before each getData call. It tells onNext and onError whether the response replaces the
     * list and ends a refresh (true) or is appended and ends a load-more (false).
     */
    private boolean isReresh = true;
    /**
     * Flipped when the active sort column is tapped again and set back to true when another column
     * is picked. changeSelTab turns it into sortMethod.
     */
    private boolean isDesc = true;    // Asc升序、Desc降序
    /**
     * The one list that both adapters receive. A refresh clears it and load-more appends to it, so
     * its order is the order the server returned across pages.
     */
    private List<AgentPersonalStaBean.DrItemsBean> data = new ArrayList<>();

    /**
     * Read in onCreate and sent with both the statistics and the profile requests.
     */
    private String agentId = "";

    /**
     * Replaced in findViews by the intent extras and later by onEvent. getStringExtra gives null
     * when an extra is absent, and that value is sent as it is.
     */
    String startTime = "";
    String endTime = "";
    /**
     * These defaults match selTab 1 with isDesc true, so the first request sorts by order amount,
     * descending, before any header is tapped.
     */
    String orderField = "orderAmount";
    String sortMethod = "DESC";
    /**
     * changeSelTab maps this to orderField: 1 gives "orderAmount", 2 gives "cfNum", 3 gives
     * "refundAmount".
     */
    private int selTab = 1;//1:开单金额 2:处方数 3:退货金额
    private int selStatus = 1;//selStatus 1:数据 2:信息
    private TextView tt1, tt2, tt3, tt4;
    private LinearLayout line1, line2, linetab1, linetab2;
    private View view1, view2;
    private TextView tab1, tab2;
    private TextView saletab1, saletab2, saletab3, saletab4, saletab5;
    private ImageView sort1, sort2, sort3;
    private TextView right_tv, tv_empty_tip;
    private LinearLayout nodata, linedata;

    /**
     * The two horizontal scroll views are linked to each other in findViews.
     */
    SynchHorizonScrollView scrollview, scrollview0;
    SmartRefreshLayout swipeLayout;
    /**
     * Both lists show the same data list through their two adapters, and their vertical scrolls
     * are mirrored in findViews.
     */
    RecyclerView lv1, lv2;
    AgentPersonalAdapter1 adapter1;
    AgentPersonalAdapter2 adapter2;

    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
    private LinearLayout lineteam;
    private RelativeLayout rl6, rl7;
    private LinearLayout rl9,rl10;
    private ImageView iv1, iv2;

    /**
     * Set in onCreate. onDestroy clears it only while it still points at that activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static SalesmanInfoAty mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_salesmaninfo);
        // Registered before findViews so onEvent can receive filter messages as soon as the screen
        // exists. It pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Read before findViews, because findViews ends by calling getData, which sends agentId.
        agentId = getIntent().getStringExtra("agentId");
        mInstance = this;
        findViews();
    }

    /**
     * getAreaListStr and getHosListStr refill these each time the profile loads. The rl9 and rl10
     * clicks pass them to the detail screens.
     */
    List<userBean.AreasBean> mAreas = new ArrayList<>();
    List<userBean.HospitalItemsBean>hospitalList = new ArrayList<>();
    //代理人信息
    private void getAgentInfo(String agentid) {
        // The profile request is built inside onGo, which is handed to goAuthorization together
        // with XHThis. Unlike getData, it uses the no-cache API and passes TAG.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {

            @Override
            public Object onGo() {
                //拉取最新用户数据
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getAgentInfo1(agentid)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<userBean>(XHThis, false, "加载中...") {
                            @Override
                            public void onNext(userBean bean) {
                                super.onNext(bean);
                                // A null profile leaves the info fields showing whatever they held
                                // before.
                                if (bean != null) {
                                    initAgency(bean);
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * Fills the info tab from one profile. The list strings are built before the arrow checks, and
     * building them also refreshes mAreas and hospitalList for the rl9 and rl10 clicks.
     */
    private void initAgency(userBean bean) {
        tv1.setText(bean.getRecommender());  //直接推荐人
        tv2.setText(bean.getTopReferrer());  //顶级推荐人
        tv3.setText(bean.getName());   //所属经理人
        // Maps the numeric level code to its label. For example, 3 shows the broker label and 4
        // the silver label, while any code outside 0 to 4 clears the field.
        switch (bean.getAgentLevel()) {
            case 0:
                tv4.setText("钻石代理");
                break;
            case 1:
                tv4.setText("金牌代理");
                break;
            case 2:
                tv4.setText("铜牌代理");
                break;
            case 3:
                tv4.setText("经纪人");
                break;
            case 4:
                tv4.setText("银牌代理");
                break;
            default:
                tv4.setText("");
                break;
        }

        tv5.setText(bean.getJoinDate());  //入驻日期
        // String.valueOf passes text to setText, so an int count is not read as a string resource
        // id.
        tv6.setText(String.valueOf(bean.getDrugExtendNum()));
        tv7.setText(String.valueOf(bean.getDrugProxyNum()));
        tv8.setText(String.valueOf(bean.getMobileno())); //联系电话
        String areaStr = getAreaListStr(bean.getAreas());
        tv9.setText(areaStr);
        String hosStr = getHosListStr(bean.getHospitalItems());
        tv10.setText(hosStr);
        // An arrow shows only for a non-empty list, which matches the onClick guards that ignore
        // taps on an empty list. INVISIBLE keeps the arrow's space in the row.
        if (bean.getAreas() != null && bean.getAreas().size() != 0) {
            iv1.setVisibility(View.VISIBLE);
        } else {
            iv1.setVisibility(View.INVISIBLE);
        }
        if (bean.getHospitalItems() != null && bean.getHospitalItems().size() != 0) {
            iv2.setVisibility(View.VISIBLE);
        } else {
            iv2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Also keeps a copy of the hospitals for the rl10 click. Every name is followed by a comma, so
     * "H1" and "H2" give "H1,H2,". A null list gives an empty string.
     */
    private String getHosListStr(List<userBean.HospitalItemsBean> list) {
        String hosStr = "";
        // Clearing happens before the null check, so a null list also empties the stored copy and
        // the rl10 tap then does nothing.
        hospitalList.clear();
        if (list == null) {
            return hosStr;
        }
        hospitalList.addAll(list);
        for (userBean.HospitalItemsBean areas : list) {
            hosStr += areas.getHospitalName() + ",";
        }
        return hosStr;
    }

    /**
     * Also keeps a copy of the areas for the rl9 click. Each province is followed by a space and
     * its cities, each city ending in a comma. For example, area "A" with cities X and Y gives "A
     * X,Y,". A null list gives an empty string. Each area's city list must not be null.
     */
    private String getAreaListStr(List<userBean.AreasBean> list) {
        String areaStr = "";
        // Cleared before the null check for the same reason, so a profile without areas makes the
        // rl9 tap return early.
        mAreas.clear();
        if (list == null) {
            return areaStr;
        }
        mAreas.addAll(list);
        for (userBean.AreasBean areas : list) {
            areaStr += areas.getName() + " ";
            String citysStr = "";
            for (userBean.AreasBean.CitysBean city : areas.getCitys()) {
                citysStr += city.getName() + ",";
            }
            areaStr += citysStr;
        }
        return areaStr;
    }

    private void findViews() {

        // The initial time range comes from the launching intent and is used by the getData call
        // at the end of this method.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        lineteam = (LinearLayout) findViewById(R.id.lineteam);
        rl6 = (RelativeLayout) findViewById(R.id.rl6);
        rl7 = (RelativeLayout) findViewById(R.id.rl7);
        rl9 = (LinearLayout) findViewById(R.id.rl9);
        rl10 = (LinearLayout) findViewById(R.id.rl10);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl9.setOnClickListener(this);
        rl10.setOnClickListener(this);


        saletab1 = (TextView) findViewById(R.id.saleinfotab1);
        saletab2 = (TextView) findViewById(R.id.saleinfotab12);
        saletab3 = (TextView) findViewById(R.id.saleinfotab13);
        saletab4 = (TextView) findViewById(R.id.saleinfotab14);
        saletab5 = (TextView) findViewById(R.id.saleinfotab15);

        sort1 = (ImageView) findViewById(R.id.sort1);
        sort2 = (ImageView) findViewById(R.id.sort2);
        sort3 = (ImageView) findViewById(R.id.sort3);
        saletab1.setOnClickListener(this);
        saletab2.setOnClickListener(this);
        saletab3.setOnClickListener(this);
        saletab4.setOnClickListener(this);
        saletab5.setOnClickListener(this);

        ((TextView) findViewById(R.id.title_tv)).setText("统计详情");
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setText("筛选");
        // Hidden here, and both branches of changeSel keep it hidden.
        right_tv.setVisibility(View.GONE);
        tt1 = (TextView) findViewById(R.id.tt1);
        tt2 = (TextView) findViewById(R.id.tt2);
        tt3 = (TextView) findViewById(R.id.tt3);
        tt4 = (TextView) findViewById(R.id.tt4);
        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        linetab1 = (LinearLayout) findViewById(R.id.linetab1);
        linetab2 = (LinearLayout) findViewById(R.id.linetab2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);

        nodata = (LinearLayout) findViewById(R.id.nodata);
        linedata = (LinearLayout) findViewById(R.id.linedata);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有数据哦~");

        scrollview = (SynchHorizonScrollView) findViewById(R.id.scrollview);
        scrollview0 = (SynchHorizonScrollView) findViewById(R.id.scrollview0);
        // Each scroll view is given the other, linking the pair in both directions.
        scrollview.setmView(scrollview0);
        scrollview0.setmView(scrollview);

        right_tv.setOnClickListener(this);

        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);

        swipeLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        swipeLayout.setRefreshFooter(new ClassicsFooter(XHThis));

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both fields are reset before the request, so onNext replaces the list rather
                // than appending to it.
                isReresh = true;
                page = 1;
                getData();
            }
        });
        swipeLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isReresh = false;
                // If this request fails, onError takes the increment back, so the next load-more
                // asks for the same page again.
                page++;
                getData();
            }
        });

        lv1 = (RecyclerView) findViewById(R.id.lv1);
        lv2 = (RecyclerView) findViewById(R.id.lv2);
        adapter1 = new AgentPersonalAdapter1(XHThis);
        adapter2 = new AgentPersonalAdapter2(XHThis);
        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        lv1.setLayoutManager(new LinearLayoutManager(XHThis));
        lv2.setLayoutManager(new LinearLayoutManager(XHThis));

        // 两个列表同步滚动
        lv1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scrollBy from the partner list does not move this list out of the idle state.
                // The check therefore forwards only scrolls the user drives, and the two listeners
                // do not echo each other's scrolls back and forth.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    lv2.scrollBy(dx, dy);
                }
            }
        });
        lv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    lv1.scrollBy(dx, dy);
                }
            }
        });
        // Loads the first page with the default sort and the intent's time range, so the data tab
        // has content at start. changeSel is not called here.
        getData();
    }


    /**
     * Sends agentId, the time range, the sort field and direction, and page and size as strings.
     * It applies the reply according to isReresh, and the whole call goes through goAuthorization
     * like getAgentInfo.
     */
    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("SalesmanInfoAty").getAgentPersonalStatistics(agentId, startTime, endTime,
                            orderField, sortMethod, String.valueOf(page), String.valueOf(size))
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<AgentPersonalStaBean>(SalesmanInfoAty.this, true, "加载数据...") {
                                @Override
                                public void onNext(AgentPersonalStaBean ipb) {
                                    super.onNext(ipb);
                                    if (ipb != null) {
                                        // The header totals are rewritten on every response,
                                        // load-more pages included.
                                        tt1.setText("医生数\n" + ipb.getTotalDrNum());
                                        tt2.setText("开单金额\n" + ipb.getTotalOrderAmount());
                                        tt3.setText("退货金额\n" + ipb.getTotalRefundAmount());
                                        tt4.setText("业务员名称:" + ipb.getAgentName());
                                        // On refresh, the list is cleared first, so an empty first
                                        // page shows the empty view instead of stale rows.
                                        if (isReresh) {
                                            swipeLayout.finishRefresh();
                                            data.clear();
                                            if (ListUtils.isEmpty(ipb.getDrItems())) {
                                                nodata.setVisibility(View.VISIBLE);
                                                linedata.setVisibility(View.GONE);
                                            } else {
                                                data.addAll(ipb.getDrItems());
                                                nodata.setVisibility(View.GONE);
                                                linedata.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // On load-more, an empty page adds nothing and leaves
                                            // the current views as they are. For example, 20 rows
                                            // from page 1 plus 5 from page 2 give 25 rows.
                                            swipeLayout.finishLoadMore();
                                            if (!ListUtils.isEmpty(ipb.getDrItems())) {
                                                data.addAll(ipb.getDrItems());
                                            }
                                        }
                                        // Both adapters get the same list and are told to redraw,
                                        // which keeps the two columns row-aligned.
                                        adapter1.setNewData(data);
                                        adapter2.setNewData(data);
                                        adapter1.notifyDataSetChanged();
                                        adapter2.notifyDataSetChanged();
                                    } else {
                                        // A null reply switches to the empty view but leaves data
                                        // as it was.
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    // Ends whichever gesture started the request. A failed
                                    // load-more steps page back; for example, page 3 failing
                                    // returns it to 2, so the next pull asks for 3 again.
                                    if (isReresh) {
                                        swipeLayout.finishRefresh();
                                    } else {
                                        swipeLayout.finishLoadMore();
                                        page--;
                                    }
                                    // Only a NullPointerException switches to the empty view; any
                                    // other error keeps the current rows on screen.
                                    if (t instanceof NullPointerException) {
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);

    }

    @Override
    protected void onPause() {
        // Both lifecycle callbacks ask BWApplication to dismiss its dialog and ignore any
        // exception this throws.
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

    // 筛选页面
    @Subscribe
    public void onEvent(EvSelTimeMsg msg) {
        isReresh = true;
        page = 1;
        startTime = msg.getStarttime();
        endTime = msg.getEndtime();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops onEvent from being delivered after the screen is gone.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The line1 and line2 cases switch tabs. The three sort headers choose the column, and rl9
        // and rl10 open the area and hospital detail screens.
        switch (v.getId()) {

            case R.id.line1:
                selStatus = 1;
                changeSel();
                break;
            case R.id.line2:
                selStatus = 2;
                changeSel();
                break;
            case R.id.saleinfotab1:
                // Tapping the active column again flips the direction, while a new column starts
                // descending. For example, tab1 DESC, then tab1 gives ASC, then tab2 gives DESC.
                if (selTab == 1) {
                    isDesc = !isDesc;
                } else {
                    isDesc = true;
                }
                selTab = 1;
                changeSelTab();
                break;
            case R.id.saleinfotab12:
                if (selTab == 2) {
                    isDesc = !isDesc;
                } else {
                    isDesc = true;
                }
                selTab = 2;
                changeSelTab();
                break;
            case R.id.saleinfotab13:
                if (selTab == 3) {
                    isDesc = !isDesc;
                } else {
                    isDesc = true;
                }
                selTab = 3;
                changeSelTab();
                break;
            case R.id.rl9:
                // Returns early until a profile with areas has loaded. The list goes to the next
                // screen under the key "list".
                if(mAreas==null || mAreas.size()==0){
                    return;
                }
                Intent intent= new Intent(mContext, AgentAreainfoAty.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("list",(Serializable) mAreas);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl10:
                // Same guard and key as rl9, using the hospital list.
                if(hospitalList==null || hospitalList.size()==0){
                    return;
                }
                Intent intent2= new Intent(mContext, AgentHospinfoAty.class);
                Bundle bundle2=new Bundle();
                bundle2.putSerializable("list",(Serializable) hospitalList);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            default:
        }
    }

    /**
     * Restyles both tabs and then highlights the chosen one. Each time the data tab is selected it
     * reloads page 1, and each time the info tab is selected it fetches the profile again.
     */
    private void changeSel() {
        reSetSel();
        switch (selStatus) {
            case 1: {
                tab1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab1.postInvalidate();
                view1.setVisibility(View.VISIBLE);
                //选择的是数据...
                right_tv.setVisibility(View.GONE);
                linetab1.setVisibility(View.VISIBLE);
                linetab2.setVisibility(View.GONE);
                //加载个人销售统计
                isReresh = true;
                page = 1;
                getData();
            }
            break;
            case 2: {
                tab2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab2.postInvalidate();
                view2.setVisibility(View.VISIBLE);
                //选择的是信息...
                right_tv.setVisibility(View.GONE);
                linetab1.setVisibility(View.GONE);
                linetab2.setVisibility(View.VISIBLE);
                //加载代理人详情
                getAgentInfo(agentId);
            }
            break;

        }
    }

    /**
     * Returns both tab labels to black, normal weight, with their underline views hidden, so
     * changeSel can then mark only the selected tab.
     */
    private void reSetSel() {
        int color_black = ContextCompat.getColor(XHThis, R.color.text_black);
        tab1.setTextColor(color_black);
        tab2.setTextColor(color_black);

        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);

        tab1.setTypeface(Typeface.DEFAULT);
        tab2.setTypeface(Typeface.DEFAULT);
        tab2.postInvalidate();
        tab1.postInvalidate();
        tab2.postInvalidate();
    }

    /**
     * Highlights the chosen header and sets orderField from selTab and sortMethod from isDesc.
     * Only the active column's arrow is visible, drawn for the current direction.
     */
    private void changeSelTab() {
        reSetSelTab();
        switch (selTab) {
            case 1: {
                saletab1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab1.postInvalidate();
                orderField = "orderAmount";
                sort1.setVisibility(View.VISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sort1.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort1.setBackgroundResource(R.drawable.iv_asc);
                }
            }
            break;
            case 2: {
                saletab2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab2.postInvalidate();
                orderField = "cfNum";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.VISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sort2.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort2.setBackgroundResource(R.drawable.iv_asc);
                }
            }
            break;
            case 3: {
                saletab3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab3.postInvalidate();
                orderField = "refundAmount";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.VISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sort3.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort3.setBackgroundResource(R.drawable.iv_asc);
                }
            }
            break;

        }

        // Clears the shared list and notifies both adapters before the new request, so rows in the
        // old order are not shown while the sorted first page loads.
        isReresh = true;
        page = 1;
        data.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        getData();
    }

    /**
     * Resets all five header cells to black, normal weight, before changeSelTab highlights one.
     */
    private void reSetSelTab() {
        int color_blacks = ContextCompat.getColor(XHThis, R.color.text_black);
        saletab1.setTextColor(color_blacks);
        saletab2.setTextColor(color_blacks);
        saletab3.setTextColor(color_blacks);
        saletab4.setTextColor(color_blacks);
        saletab5.setTextColor(color_blacks);
        saletab1.setTypeface(Typeface.DEFAULT);
        saletab1.postInvalidate();
        saletab2.setTypeface(Typeface.DEFAULT);
        saletab2.postInvalidate();
        saletab3.setTypeface(Typeface.DEFAULT);
        saletab3.postInvalidate();
        saletab4.setTypeface(Typeface.DEFAULT);
        saletab4.postInvalidate();
        saletab5.setTypeface(Typeface.DEFAULT);
        saletab5.postInvalidate();
    }
}
