/*
 * Shows the detail screen for one self-run shelf product and lets the user take it off the shelf.
 * onCreate reads the product id, review state and name from the launching Intent. It binds views
 * in findView, wires clicks in setView, then calls getData to fetch a ProductListDetailBean; when
 * that arrives, initTab fills the tabs. Four header tabs switch content panels through selTab and
 * setSel, and tabs three and four each have two sub-tabs driven by selTab3 and selTab4. Picture
 * thumbnails come from the Intent's ProductListBean, not from the fetched detail, and tapping
 * right_tv runs offShelf, which closes the screen when the request completes.
 */
package com.drarorel.agency.act.selfaccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.selfaccess.adapter.GvPicAdapter;
import com.drarorel.agency.act.selfaccess.adapter.NoSaleAreaAdapter;
import com.drarorel.agency.act.selfaccess.adapter.RebateSupplyAdapter;
import com.drarorel.agency.act.selfaccess.adapter.RegionPriceAdapter;
import com.drarorel.agency.act.selfaccess.bean.NoSaleAreaBean;
import com.drarorel.agency.act.selfaccess.bean.ProductListBean;
import com.drarorel.agency.act.selfaccess.bean.ProductListDetailBean;
import com.drarorel.agency.act.selfaccess.bean.RebataSupplyBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyshelvesZYDetailAty extends BaseActivity implements View.OnClickListener {
    private TextView title_tv,right_tv;
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private ScrollView scroll_tab1;
    private LinearLayout scroll_tab2;
    private LinearLayout scroll_tab3;
    private LinearLayout scroll_tab4;
    private TextView tab1_tv1;
    private TextView tab1_tv2;
    private TextView tab1_tv3;
    private TextView tab1_tv4;
    private TextView tab1_tv5;
    private TextView tab1_tv6;
    private TextView tab1_tv7;
    private TextView tab1_tv8;
    private ImageView switch_share;
    private LinearLayout pricemode;
    private GridViewForScrollView gv;
    private ListView listview;
    GvPicAdapter gvPicAdapter;
    /**
     * Image addresses shown in the grid. They are filled once in findView from the Intent's
     * ProductListBean and read again by the grid click handler to build the viewer's array.
     */
    List<String> picList = new ArrayList<>();
    private TextView nodata;
    /**
     * Backing list for RegionPriceAdapter. initTab2 refills this same object rather than assigning
     * a new list, so the adapter set up in findView is notified about the object it was built
     * with.
     */
    private List<ProductListDetailBean.RegionPriceDataListBean> regionPriceDataList = new ArrayList<ProductListDetailBean.RegionPriceDataListBean>();
    RegionPriceAdapter regionPriceAdapter;
    //tab3
    private LinearLayout tab3_line1;
    private LinearLayout tab3_line2;
    private TextView tab3_tv1;
    private TextView tab3_tv2;
    private View tab3_view1;
    private View tab3_view2;
    private TextView nodata3;
    private ListView tab3_listview;
    private TextView tab3_nodata;
    NoSaleAreaAdapter noSaleAreaAdapter;
    /**
     * Rows for the tab-three list. changeTab3Date clears and rebuilds it on every sub-tab change,
     * so both sub-tabs share this one list and one adapter.
     */
    List<NoSaleAreaBean> noSaleAreaBeanList = new ArrayList<>();
    //Tab4
    private LinearLayout tab4_line1;
    private LinearLayout tab4_line2;
    private TextView tab4_tv1;
    private TextView tab4_tv2;
    private View tab4_view1;
    private View tab4_view2;
    private TextView nodata4;
    private ListView tab4_listview1;
    private LinearLayout tab4_linezhaoshang;
    private LinearLayout tab4_lineziying;
    List<RebataSupplyBean> rebataSupplyBeanList = new ArrayList<>();
    List<RebataSupplyBean> rebataSupplyBeanList2 = new ArrayList<>();
    RebateSupplyAdapter rebateSupplyAdapter;
    RebateSupplyAdapter rebateSupplyAdapter2;
    private ListView tab4_listview2;
    private TextView indexnum1,indexnum2,indexnum3,indexnum4,indexnum5,total;
    private TextView tab1_person,tab1_tel;
    /**
     * Product key, sent as the "pkid" parameter in getData and as the argument to OffShelf. The
     * empty default is replaced in onCreate by the Intent extra, which is null if that extra is
     * absent.
     */
    private String pkid = "";
    /**
     * Review-state code from the Intent, used only to build the title. The switch in onCreate maps
     * "0" to "3" to labels and leaves any other value as an empty label.
     */
    private String states = "";
    private String drugName = "";
    /**
     * Selected sub-tab of tab three: 0 means none yet, 1 the no-sale region list and 2 the no-sale
     * hospital list. Because it starts at 0, the tab-three list stays empty until a sub-tab is
     * tapped.
     */
    private int selTab3 = 0;
    /**
     * Selected sub-tab of tab four, 1 or 2. While it is 0, setSelTab4 has not run, so both
     * containers keep their layout visibility.
     */
    private int selTab4 = 0;
    /**
     * Holds a header index from 0 to 3. onCreate never calls setSel, so the panel shown first
     * comes from the layout file.
     */
    private int selTab = 0;//默认选中的tab
    /**
     * Stays null until the first non-null response reaches onNext in getData. changeTab3Date and
     * initRightTv check for null, but initTab1, initTab2 and initTab4 assume it is set and are
     * reached only through initTab.
     */
    ProductListDetailBean productListDetailBean = null;
    ProductListBean productListBean;
    private TextView tab4_rebate,tab4_supplyprice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_myshelveszydetail);

        // The serialized ProductListBean is used only for the picture grid, while pkid drives both
        // network calls.
        productListBean = (ProductListBean) getIntent().getSerializableExtra("data");
        pkid = getIntent().getStringExtra("pkid");
        states = getIntent().getStringExtra("states");
        drugName = getIntent().getStringExtra("drugName");
        ImageView left_iv = findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = findViewById(R.id.title_tv);
         right_tv = findViewById(R.id.right_tv);
        right_tv.setText("下架");
        String stateStr = "";
        // A switch on a String calls its hashCode, so a missing "states" extra throws a
        // NullPointerException here, before any view is bound.
        switch (states) {
            case "0":               //审核中
                stateStr = "审核中";
                break;
            case "1":              //审核通过
                stateStr = "审核通过";
                break;
            case "2":             //审核不通过
                stateStr = "审核不通过";
                break;
            case "3":             //已下架
                stateStr = "已下架";
                break;
            default:
                stateStr = "";
                break;
        }
        // For drugName "A" and states "2" the title reads "A资料详情(审核不通过)". An unknown state gives
        // "A资料详情()", and a missing drugName is concatenated as "null".
        title_tv.setText(drugName + "资料详情" + "(" + stateStr + ")");
        // The order matters. findView assigns every view field, setView then attaches listeners to
        // them, and getData's callback writes into them, so running either of the last two first
        // would hit null fields.
        findView();
        setView();
        getData();
    }

    /**
     * 绑定控件
     */
    private void findView() {
        tab1_person = findViewById(R.id.tab1_person);
        tab1_tel = findViewById(R.id.tab1_tel);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 =  findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        tv1 =  findViewById(R.id.tv1);
        tv2 =  findViewById(R.id.tv2);
        tv3 =  findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        nodata = findViewById(R.id.nodata);
        nodata3 = findViewById(R.id.nodata3);
        nodata4 = findViewById(R.id.nodata4);

        scroll_tab1 = findViewById(R.id.scroll_tab1);
        scroll_tab2 = findViewById(R.id.scroll_tab2);
        scroll_tab3 = findViewById(R.id.scroll_tab3);
        scroll_tab4 = findViewById(R.id.scroll_tab4);
        //tab1 View
        tab1_tv1 = findViewById(R.id.tab1_tv1);
        tab1_tv2 = findViewById(R.id.tab1_tv2);
        tab1_tv3 = findViewById(R.id.tab1_tv3);
        tab1_tv4 = findViewById(R.id.tab1_tv4);
        tab1_tv5 = findViewById(R.id.tab1_tv5);
        tab1_tv6 = findViewById(R.id.tab1_tv6);
        tab1_tv7 =  findViewById(R.id.tab1_tv7);
        tab1_tv8 = findViewById(R.id.tab1_tv8);
        switch_share = findViewById(R.id.switch_share);
        pricemode = findViewById(R.id.pricemode);
        listview = findViewById(R.id.listview);
        // The adapter starts with an empty list. Rows appear only after initTab2 copies the
        // response into regionPriceDataList and notifies the adapter.
        regionPriceAdapter = new RegionPriceAdapter(mContext, regionPriceDataList);
        listview.setAdapter(regionPriceAdapter);
        gv = findViewById(R.id.gv);
        gvPicAdapter = new GvPicAdapter(mContext);

        // If productListBean is null or has no picture paths, the grid gets an empty list and
        // shows nothing.
        picList.clear();
        if (productListBean != null) {
            if (!ListUtils.isEmpty(productListBean.getPicPath())) {
                picList.addAll(productListBean.getPicPath());
            }
        }
        gvPicAdapter.setData(picList);
        gv.setAdapter(gvPicAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Copies the list into a String array for ImageViewActivity, together with the
                // tapped index. With three pictures and a tap on the second cell, imgs has length
                // 3 and pos is 1.
                if (!ListUtils.isEmpty(picList)) {
                    String imgs[] = new String[picList.size()];
                    for (int i = 0; i < picList.size(); i++) {
                        imgs[i] = picList.get(i);
                    }
                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                    intent.putExtra("imgs", imgs);
                    intent.putExtra("pos", position);
                    startActivity(intent);
                }
            }
        });
        //Tab3
        tab3_line1 = findViewById(R.id.tab3_line1);
        tab3_line2 = findViewById(R.id.tab3_line2);
        tab3_tv1 =  findViewById(R.id.tab3_tv1);
        tab3_tv2 = findViewById(R.id.tab3_tv2);
        tab3_view1 = findViewById(R.id.tab3_view1);
        tab3_view2 =  findViewById(R.id.tab3_view2);
        tab3_nodata = findViewById(R.id.tab3_nodata);
        tab3_listview = findViewById(R.id.tab3_listview);
        // Bound to noSaleAreaBeanList, which stays empty until changeTab3Date fills it.
        noSaleAreaAdapter = new NoSaleAreaAdapter(mContext, noSaleAreaBeanList);
        tab3_listview.setAdapter(noSaleAreaAdapter);

        //Tab4
        tab4_line1 = findViewById(R.id.tab4_line1);
        tab4_line2 = findViewById(R.id.tab4_line2);
        tab4_tv1 =  findViewById(R.id.tab4_tv1);
        tab4_tv2 = findViewById(R.id.tab4_tv2);
        tab4_view1 = findViewById(R.id.tab4_view1);
        tab4_view2 =  findViewById(R.id.tab4_view2);
        tab4_linezhaoshang = findViewById(R.id.tab4_linezhaoshang);
        tab4_lineziying = findViewById(R.id.tab4_lineziying);
        tab4_rebate = findViewById(R.id.tab4_rebate);
        tab4_supplyprice = findViewById(R.id.tab4_supplyprice);
        tab4_listview1 = findViewById(R.id.tab4_listview);
        tab4_listview2 = findViewById(R.id.tab4_listview2);
        rebateSupplyAdapter = new RebateSupplyAdapter(mContext, rebataSupplyBeanList);
        rebateSupplyAdapter2 = new RebateSupplyAdapter(mContext, rebataSupplyBeanList2);
        tab4_listview1.setAdapter(rebateSupplyAdapter);
        tab4_listview2.setAdapter(rebateSupplyAdapter2);

        indexnum1 = findViewById(R.id.indexnum1);
        indexnum2 = findViewById(R.id.indexnum2);
        indexnum3 = findViewById(R.id.indexnum3);
        indexnum4 = findViewById(R.id.indexnum4);
        indexnum5 = findViewById(R.id.indexnum5);
        total = findViewById(R.id.total);
    }

    /**
     * 监听
     */
    private void setView() {
        // All eight tab and sub-tab headers, plus right_tv, share this activity as their listener,
        // so onClick tells them apart by view id.
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
        line4.setOnClickListener(this);
        //Tab3
        tab3_line1.setOnClickListener(this);
        tab3_line2.setOnClickListener(this);
        //Tab4
        tab4_line1.setOnClickListener(this);
        tab4_line2.setOnClickListener(this);

        right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Header ids map to selTab 0 to 3, and the tab-three and tab-four sub-tab ids map to 1 and
        // 2. Each branch sets the index before calling its refresh method, because that method
        // reads the new value.
        switch (v.getId()) {
            case R.id.line1:
                selTab = 0;
                setSel();
                break;
            case R.id.line2:
                selTab = 1;
                setSel();
                break;
            case R.id.line3:
                selTab = 2;
                setSel();
                break;
            // Sends the off-shelf request at once. initRightTv decides whether right_tv is visible
            // after the data loads.
            case R.id.right_tv:
                offShelf();
                break;
            case R.id.line4:
                selTab = 3;
                setSel();
                break;
            case R.id.tab3_line1:
                selTab3 = 1;
                setSelTab3();
                break;
            case R.id.tab3_line2:
                selTab3 = 2;
                setSelTab3();
                break;

            case R.id.tab4_line1:
                selTab4 = 1;
                setSelTab4();
                break;
            case R.id.tab4_line2:
                selTab4 = 2;
                setSelTab4();
                break;

            default:
                break;
        }
    }

    private void resetTab4() {
        // Clears both tab-four headers and hides both containers, so setSelTab4 only has to turn
        // on the chosen one.
        tab4_tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab4_tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab4_view1.setVisibility(View.INVISIBLE);
        tab4_view2.setVisibility(View.INVISIBLE);
        tab4_linezhaoshang.setVisibility(View.GONE);
        tab4_lineziying.setVisibility(View.GONE);
    }

    /**
     * If selTab4 is neither 1 nor 2, the switch matches nothing and both containers stay hidden
     * after resetTab4.
     */
    private void setSelTab4() {
        resetTab4();
        switch (selTab4) {
            case 1:
                tab4_tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab4_view1.setVisibility(View.VISIBLE);
                tab4_linezhaoshang.setVisibility(View.VISIBLE);
                break;
            case 2:
                tab4_tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab4_view2.setVisibility(View.VISIBLE);
                tab4_lineziying.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each branch highlights its own header and then rebuilds the list. changeTab3Date reads
     * selTab3 itself to pick the data source.
     */
    private void setSelTab3() {
        resetTab3();
        switch (selTab3) {
            case 1:
                tab3_tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab3_view1.setVisibility(View.VISIBLE);
                changeTab3Date();
                break;
            case 2:
                tab3_tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab3_view2.setVisibility(View.VISIBLE);
                changeTab3Date();
                break;
        }
    }

    private void resetTab3() {
        tab3_tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab3_tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab3_view1.setVisibility(View.INVISIBLE);
        tab3_view2.setVisibility(View.INVISIBLE);
    }

    /**
     * 处理Tab3数据
     */
    private void changeTab3Date() {
        // Clearing first stops a sub-tab switch from appending one source's rows to the other's.
        noSaleAreaBeanList.clear();
        if (selTab3 == 1) {
            // Before the detail has loaded, productListDetailBean is null, so the list stays empty
            // and the no-data view is shown.
            if (productListDetailBean != null &&  !ListUtils.isEmpty(productListDetailBean.getNoSaleRegionDataList())) {

                for (ProductListDetailBean.NoSaleRegionDataListBean item : productListDetailBean.getNoSaleRegionDataList()) {
                    NoSaleAreaBean bean = new NoSaleAreaBean();
                    bean.setProvinceName(item.getProvinceName());
                    String areaStr = "";
                    // Lays out cities three per row: each city is prefixed with eight spaces, and
                    // every third one ends with a blank line. For cities A, B, C and D, the text
                    // has A, B and C on one row followed by "\n\n", then D alone.
                    for (int i = 0; i < item.getCitys().size(); i++) {
                        String cityStr = "";
                        if (StringUtil.isEmpty(item.getCitys().get(i))) {
                            // A blank city name becomes eight spaces, so the names after it stay
                            // in their columns.
                            cityStr = "        ";
                        } else {
                            cityStr = item.getCitys().get(i);
                        }
                        // i % 3 == 2 holds for i = 2, 5, 8 and so on, which are the third, sixth
                        // and ninth cities.
                        if (i % 3 == 2) {
                            areaStr += "        " + cityStr + "\n\n";
                        } else {
                            areaStr += "        " + cityStr;
                        }
                    }
                    bean.setAreaNames(areaStr);
                    noSaleAreaBeanList.add(bean);
                }
            }
            noSaleAreaAdapter.notifyDataSetChanged();
        } else if (selTab3 == 2) {
            if (productListDetailBean != null && !ListUtils.isEmpty(productListDetailBean.getNoSaleHospitalDataList())) {
                for (ProductListDetailBean.NoSaleHospitalDataListBean item : productListDetailBean.getNoSaleHospitalDataList()) {
                    NoSaleAreaBean bean = new NoSaleAreaBean();
                    bean.setProvinceName(item.getProvinceName());
                    String areaStr = "";
                    // Each hospital goes on its own line with a trailing newline, so hospitals X
                    // and Y give "X\nY\n". Both getHospitals() here and getCitys() above must be
                    // non-null.
                    for (int i = 0; i < item.getHospitals().size(); i++) {
                        areaStr += item.getHospitals().get(i) + "\n";
                    }
                    bean.setAreaNames(areaStr);
                    noSaleAreaBeanList.add(bean);
                }
            }
            noSaleAreaAdapter.notifyDataSetChanged();
        }

        // Runs after either branch. It also runs when selTab3 is neither 1 nor 2; the list is then
        // just cleared, and the no-data view appears.
        if (ListUtils.isEmpty(noSaleAreaBeanList)) {
            tab3_listview.setVisibility(View.GONE);
            tab3_nodata.setVisibility(View.VISIBLE);
        } else {
            tab3_listview.setVisibility(View.VISIBLE);
            tab3_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * 重置选中样式
     */
    private void reset() {
        // Indicators become INVISIBLE, so each header keeps its space, while content panels become
        // GONE, so only the selected panel takes up room.
        tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv4.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view4.setVisibility(View.INVISIBLE);
        scroll_tab1.setVisibility(View.GONE);
        scroll_tab2.setVisibility(View.GONE);
        scroll_tab3.setVisibility(View.GONE);
        scroll_tab4.setVisibility(View.GONE);
    }


    /**
     * 设置选中样式
     */
    private void setSel() {
        // reset must run first; otherwise the previously selected panel and highlight would stay
        // on screen alongside the new ones.
        reset();
        switch (selTab) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view1.setVisibility(View.VISIBLE);
                scroll_tab1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view2.setVisibility(View.VISIBLE);
                scroll_tab2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view3.setVisibility(View.VISIBLE);
                scroll_tab3.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view4.setVisibility(View.VISIBLE);
                scroll_tab4.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * The request is built inside onGo, which is passed to BaseHttpUtils.goAuthorization together
     * with the activity. The resulting subscription goes to addSubscribe, and any exception thrown
     * while building it is caught and only printed.
     */
    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("pkid", pkid);
                    // The Observable passes through RxUtil.rxSchedulerHelper and
                    // RxUtil.handleResult before the CommonSubscriber receives a
                    // ProductListDetailBean.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getProductDetail(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<ProductListDetailBean>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(ProductListDetailBean o) {
                                    super.onNext(o);
                                    // A null result is ignored, leaving any earlier bean and the
                                    // current views unchanged.
                                    if (o != null) {
                                        // Stored before initTab so the tab builders, and any later
                                        // changeTab3Date call, read this response.
                                        productListDetailBean = o;
                                        initTab();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (e instanceof NullPointerException) {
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

    /**
     * 初始化各选项卡信息
     */
    private void initTab() {
        // initRightTv runs last, so its status-0 text for tab1_tv6 replaces the goods id that
        // initTab1 wrote. Tab three is not filled here; changeTab3Date builds it on demand.
        initTab1();
        initTab2();
        initTab4();
        initRightTv();
    }

    /**
     * 设置下架按钮显示隐藏
     */
    private void initRightTv(){
        // Listing status 1 is the only value that shows the off-shelf button. Status 0 also marks
        // the goods id as not generated.
        if(productListDetailBean!=null) {
            switch (productListDetailBean.getListingStatus()) {
                case 0://待生成
                    right_tv.setVisibility(View.GONE);
                    tab1_tv6.setText("未生成");
                    break;
                case 1:
                    right_tv.setVisibility(View.VISIBLE);
                    break;
                default:
                    right_tv.setVisibility(View.GONE);
                    break;
            }
        }
    }
    /**
     * 设置基本信息Tab
     */
    private void initTab1() {
        // Called only from initTab after a non-null response, so productListDetailBean is not
        // checked here.
        tab1_tv1.setText(productListDetailBean.getDrugName());
        tab1_tv2.setText(productListDetailBean.getDrugCommonName());
        tab1_tv3.setText(productListDetailBean.getDrugSpec());
        tab1_tv4.setText(productListDetailBean.getFactoryName());

        tab1_tel.setText(productListDetailBean.getTel());
        tab1_person.setText(productListDetailBean.getContacts());
        // An empty delivery type is shown as an empty string instead of the null or blank value
        // returned.
        if (StringUtil.isEmpty(productListDetailBean.getDeliveryType())) {
            tab1_tv5.setText("");
        } else {
            tab1_tv5.setText(productListDetailBean.getDeliveryType());
        }
        // Shows the placeholder text when there is no goods id. initRightTv may overwrite this
        // field afterwards.
        if (StringUtil.isEmpty(productListDetailBean.getGoodsId())) {
            tab1_tv6.setText("未生成");
        } else {
            tab1_tv6.setText(productListDetailBean.getGoodsId());
        }
        // A distributed product hides the price block and shows the switch in its right-hand
        // position. Otherwise the block is shown with the retail price; for example, a retail
        // price of 12.5 renders as "¥12.5元".
        if (productListDetailBean.isDistributed()) {
            pricemode.setVisibility(View.GONE);
            switch_share.setBackgroundResource(R.drawable.sw_right);
        } else {
            pricemode.setVisibility(View.VISIBLE);
            switch_share.setBackgroundResource(R.drawable.sw_left);
            //終端零售价
            tab1_tv7.setText("¥" + productListDetailBean.getRetailPrice() + "元");
        }


    }

    /**
     * 设置区域价格Tab
     */
    private void initTab2() {
        // Clears and refills the list object passed to RegionPriceAdapter in findView, then
        // notifies the adapter. A null or empty region list in the response leaves it empty.
        regionPriceDataList.clear();
        if (!ListUtils.isEmpty(productListDetailBean.getRegionPriceDataList())) {
            regionPriceDataList.addAll(productListDetailBean.getRegionPriceDataList());
        }
        regionPriceAdapter.notifyDataSetChanged();
        // Switches between the list and the no-data view, so exactly one of the two is visible.
        if (ListUtils.isEmpty(regionPriceDataList)) {
            nodata.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充禁售区域数据
     */
    private void initTab3() {
        if (productListDetailBean != null && !ListUtils.isEmpty(productListDetailBean.getNoSaleRegionDataList())) {
            for (ProductListDetailBean.NoSaleRegionDataListBean item : productListDetailBean.getNoSaleRegionDataList()) {
                NoSaleAreaBean bean = new NoSaleAreaBean();
                bean.setProvinceName(item.getProvinceName());
                String areaStr = "";
                for (int i = 0; i < item.getCitys().size(); i++) {
                    String cityStr = "";
                    if (StringUtil.isEmpty(item.getCitys().get(i))) {
                        cityStr = "      ";
                    } else {
                        cityStr = item.getCitys().get(i);
                    }
                    if (i % 3 == 2) {

                        areaStr += "        " + cityStr + "\n\n";
                    } else {
                        areaStr += "        " + cityStr;
                    }
                }
                bean.setAreaNames(areaStr);
                noSaleAreaBeanList.add(bean);
            }
        }
        noSaleAreaAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(noSaleAreaBeanList)) {
            tab3_listview.setVisibility(View.GONE);
            tab3_nodata.setVisibility(View.VISIBLE);
        } else {
            tab3_listview.setVisibility(View.VISIBLE);
            tab3_nodata.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Tab4让利信息
     */
    private void initTab4() {
        // If the response has no autarky policy, none of these views are touched and they keep
        // their layout text.
        if (productListDetailBean.getAutarkyPolicy() != null) {
            if (!StringUtil.isEmpty(productListDetailBean.getAutarkyPolicy().getFollowRate())) {
                // Each of the four rates is shown with the unit suffix, so "8" becomes "8元". An
                // empty or null rate shows the not-set placeholder instead.
                indexnum2.setText(productListDetailBean.getAutarkyPolicy().getFollowRate() + "元");
            } else {
                indexnum2.setText("未设置");
            }
            if (!StringUtil.isEmpty(productListDetailBean.getAutarkyPolicy().getReferenceLv1Rate())) {
                indexnum3.setText(productListDetailBean.getAutarkyPolicy().getReferenceLv1Rate() + "元");
            } else {
                indexnum3.setText("未设置");
            }
            if (!StringUtil.isEmpty(productListDetailBean.getAutarkyPolicy().getReferenceLv2Rate())) {
                indexnum4.setText(productListDetailBean.getAutarkyPolicy().getReferenceLv2Rate() + "元");
            } else {
                indexnum4.setText("未设置");
            }
            if (!StringUtil.isEmpty(productListDetailBean.getAutarkyPolicy().getReferenceLv3Rate())) {
                indexnum5.setText(productListDetailBean.getAutarkyPolicy().getReferenceLv3Rate() + "元");
            } else {
                indexnum5.setText("未设置");
            }
            if (!StringUtil.isEmpty(productListDetailBean.getAutarkyPolicy().getTotalProfit())) {
                // When the total profit is empty, the label and its spacing are still written,
                // just with no amount after them.
                total.setText("总让利:      " + productListDetailBean.getAutarkyPolicy().getTotalProfit() + "元");
            } else {
                total.setText("总让利:      ");
            }

        }
    }

    /**
     * Like getData, this builds the request in onGo and passes it through the same RxUtil
     * transformers. The response body is typed as Object, and its content is never read.
     */
    public void offShelf() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .OffShelf(pkid)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    // On success the confirmation text is shown and the activity
                                    // finishes.
                                    ViewHub.showivToast("操作成功");
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A NullPointerException delivered to onError is handled
                                    // exactly like success: the same text is shown and the
                                    // activity finishes. Every other error goes only to the
                                    // superclass handler.
                                    if (e instanceof NullPointerException) {
                                        ViewHub.showivToast("操作成功");
                                        finish();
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
}
