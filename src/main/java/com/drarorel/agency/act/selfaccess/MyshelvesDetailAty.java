/*
 * Shows the detail screen for one listed product as four switchable tab panels, and lets the user
 * take the product off the shelf. onCreate reads the intent extras, builds the title from the
 * status code, binds every view and list adapter, wires the click handlers and starts the detail
 * request keyed by pkid. The response is cached in productListDetailBean, and initTab fills all
 * four panels from it in one pass. Later tab clicks only change selTab, selTab3 or selTab4 and
 * re-render visibility and colors from that cache, with no network call. The header's right button
 * calls the off-shelf endpoint and closes the screen when it succeeds.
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

/**
 * Each adapter-backed list below is a field that its adapter was built with, so list contents are
 * changed in place and then notifyDataSetChanged is called; replacing a list object would leave
 * its adapter showing the old one.
 */
public class MyshelvesDetailAty extends BaseActivity implements View.OnClickListener {


    /**
     * Tab header rows; a click on one sets selTab to 0 to 3 in this order.
     */
    private LinearLayout line1;
    private LinearLayout line2;
    private LinearLayout line3;
    private LinearLayout line4;
    /**
     * Tab header labels; setSel gives text_mainblue to the selected one and text_black to the
     * rest.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    /**
     * Underline indicators under the tab headers; after setSel only the selected one is VISIBLE
     * and the others are INVISIBLE, so they still take up space.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    /**
     * nodata replaces the region price list when it is empty; nodata3 and nodata4 do the same for
     * the two tab4 override lists.
     */
    private TextView nodata;
    private TextView nodata3;
    private TextView nodata4;
    private TextView title_tv;
    private TextView right_tv;

    /**
     * Content panels for tabs 0 to 3; only the first is a ScrollView. reset hides all of them so
     * that setSel can show exactly one.
     */
    private ScrollView scroll_tab1;
    private LinearLayout scroll_tab2;
    private LinearLayout scroll_tab3;
    private LinearLayout scroll_tab4;

    private TextView tab1_tv1;//商品名
    private TextView tab1_tv2;//通用名
    private TextView tab1_tv3;//规格
    private TextView tab1_tv4;//生产商
    private TextView tab1_person;//联系人
    private TextView tab1_tel;//联系电话
    /**
     * Its background shows isDistributed from the response: sw_right when true, sw_left when
     * false.
     */
    private ImageView switch_share;
    private TextView tab1_tv5;//是否配送
    private TextView tab1_tv6;//产品Id
    private TextView tab1_tv7;//零售价
    private TextView tab1_tv8;//医生利润


    /**
     * Holds the retail price and doctor profit rows; initTab1 shows it only when the product is
     * not distributed.
     */
    private LinearLayout pricemode;

    private ListView listview;
    RegionPriceAdapter regionPriceAdapter;

    private GridViewForScrollView gv;
    GvPicAdapter gvPicAdapter;
    /**
     * Filled once in findView from the intent's ProductListBean, not from the detail response; the
     * grid click handler reads it to build the image array.
     */
    List<String> picList = new ArrayList<>();

    /**
     * Backing list of regionPriceAdapter; initTab2 refills it.
     */
    private List<ProductListDetailBean.RegionPriceDataListBean> regionPriceDataList = new ArrayList<>();

    /**
     * tab3 非独占区域
     */
    private LinearLayout tab3_line1;
    private LinearLayout tab3_line2;
    private TextView tab3_tv1;
    private TextView tab3_tv2;
    private View tab3_view1;
    private View tab3_view2;
    private TextView tab3_nodata;
    private ListView tab3_listview;
    NoSaleAreaAdapter noSaleAreaAdapter;
    /**
     * Backing list of noSaleAreaAdapter; both initTab3 and changeTab3Date write to it.
     */
    List<NoSaleAreaBean> noSaleAreaBeanList = new ArrayList<>();

    /**
     * tab4 招商，自营
     */
    private LinearLayout tab4_line1;
    private LinearLayout tab4_line2;
    private TextView tab4_tv1;
    private TextView tab4_tv2;
    private View tab4_view1;
    private View tab4_view2;

    /**
     * Only one of these two panels is shown after setSelTab4 runs: the first for selTab4 1, the
     * second for 2.
     */
    private LinearLayout tab4_linezhaoshang;
    private LinearLayout tab4_lineziying;

    private TextView tab4_rebate;
    private TextView tab4_supplyprice;

    private ListView tab4_listview1;
    private ListView tab4_listview2;

    /**
     * The first adapter lists the per-agent rebate settings and the second the per-agent supply
     * price settings; both use RebataSupplyBean rows.
     */
    RebateSupplyAdapter rebateSupplyAdapter;
    RebateSupplyAdapter rebateSupplyAdapter2;

    /**
     * 自营
     */
    private TextView indexnum1;
    /**
     * indexnum2 to indexnum5 and total are filled by initTab4 from the autarky policy.
     */
    private TextView indexnum2;
    private TextView indexnum3;
    private TextView indexnum4;
    private TextView indexnum5;
    private TextView total;


    List<RebataSupplyBean> rebataSupplyBeanList = new ArrayList<>();
    List<RebataSupplyBean> rebataSupplyBeanList2 = new ArrayList<>();


    /**
     * Comes from the "data" extra and may be null; this screen only uses it for the picture list.
     */
    ProductListBean productListBean;

    /**
     * Key for both the detail request and the off-shelf request.
     */
    private String pkid = "";
    /**
     * Status code from the "states" extra; onCreate maps "0" to "3" onto the label in the title.
     */
    private String states = "";
    private String drugName = "";


    /**
     * Both start at 0, which matches no case in their setters, so no sub-tab is highlighted until
     * the user clicks one.
     */
    private int selTab3 = 0;//1地区 2医院
    private int selTab4 = 0;//1招商 2自营
    /**
     * setSel is not called from onCreate, so the panel shown at first comes from the layout, not
     * from this value.
     */
    private int selTab = 0;//0基本信息 1总价模式 2非独占区域 3返利供货
    /**
     * Stays null until a non-null response arrives. initTab1, initTab2 and initTab4 dereference it
     * without a check, so they may only run from the success callback.
     */
    ProductListDetailBean productListDetailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before findView, because findView builds the picture grid from
        // productListBean. setView must follow findView, because it attaches listeners to the
        // views that findView bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_myshelvesdetail);
        this.productListBean = (ProductListBean) this.getIntent().getSerializableExtra("data");
        this.pkid = this.getIntent().getStringExtra("pkid");
        this.states = this.getIntent().getStringExtra("states");
        this.drugName = getIntent().getStringExtra("drugName");
        //头部
        ImageView headerLeftIv = (ImageView) findViewById(R.id.left_iv);
        headerLeftIv.setVisibility(View.VISIBLE);
        headerLeftIv.setImageResource(R.drawable.topbar_back);
        headerLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyshelvesDetailAty.this.finish();
            }
        });
        title_tv = (TextView) findViewById(R.id.title_tv);
        right_tv = (TextView) findViewById(R.id.right_tv);
        // The text is fixed here, but initRightTv later decides from the listing status whether
        // the button is visible.
        right_tv.setText("下架");
        String text = "";
        // Example: states "1" with drugName "X" gives the title "X资料详情(审核通过)". Any code outside
        // "0" to "3" yields an empty label, so the title ends in "()".
        switch (states) {
            case "0":
                text = "审核中";
                break;
            case "1":
                text = "审核通过";
                break;
            case "2":
                text = "审核不通过";
                break;
            case "3":
                text = "已下架";
                break;
            default:
                text = "";
                break;
        }
        title_tv.setText(drugName + "资料详情(" + text + ")");
        findView();
        setView();
        getData();
    }

    /**
     * Binds every view once and attaches each list adapter to its backing field list, so the later
     * init and change methods only need to mutate those lists.
     */
    private void findView() {
        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        line3 = (LinearLayout) findViewById(R.id.line3);
        line4 = (LinearLayout) findViewById(R.id.line4);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);

        nodata = (TextView) findViewById(R.id.nodata);
        nodata3 = (TextView) findViewById(R.id.nodata3);
        nodata4 = (TextView) findViewById(R.id.nodata4);

        scroll_tab1 = (ScrollView) findViewById(R.id.scroll_tab1);
        scroll_tab2 = (LinearLayout) findViewById(R.id.scroll_tab2);
        scroll_tab3 = (LinearLayout) findViewById(R.id.scroll_tab3);
        scroll_tab4 = (LinearLayout) findViewById(R.id.scroll_tab4);

        tab1_tv1 = (TextView) findViewById(R.id.tab1_tv1);
        tab1_tv2 = (TextView) findViewById(R.id.tab1_tv2);
        tab1_tv3 = (TextView) findViewById(R.id.tab1_tv3);
        tab1_tv4 = (TextView) findViewById(R.id.tab1_tv4);
        tab1_tv5 = (TextView) findViewById(R.id.tab1_tv5);
        tab1_tv6 = (TextView) findViewById(R.id.tab1_tv6);
        tab1_tv7 = (TextView) findViewById(R.id.tab1_tv7);
        tab1_tv8 = (TextView) findViewById(R.id.tab1_tv8);
        tab1_person = (TextView) findViewById(R.id.tab1_person);
        tab1_tel = (TextView) findViewById(R.id.tab1_tel);
        switch_share = (ImageView) findViewById(R.id.switch_share);
        pricemode = (LinearLayout) findViewById(R.id.pricemode);


        listview = (ListView) findViewById(R.id.listview);
        regionPriceAdapter = new RegionPriceAdapter(mContext, regionPriceDataList);
        listview.setAdapter(regionPriceAdapter);

        gv = (GridViewForScrollView) findViewById(R.id.gv);
        gvPicAdapter = new GvPicAdapter(mContext);
        // Cleared first so picList holds only the intent bean's pictures. The same list object
        // goes to the adapter, and the click handler also reads it.
        picList.clear();
        if (productListBean != null && !ListUtils.isEmpty(productListBean.getPicPath())) {
            picList.addAll(productListBean.getPicPath());
        }
        gvPicAdapter.setData(picList);
        gv.setAdapter(gvPicAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies picList into a String array and opens ImageViewActivity with it as "imgs"
                // and the tapped index as "pos". For example, with three pictures a tap on the
                // second sends pos 1. With an empty list the tap does nothing.
                if (!ListUtils.isEmpty(picList)) {
                    String[] imgs = new String[picList.size()];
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

        tab3_line1 = (LinearLayout) findViewById(R.id.tab3_line1);
        tab3_line2 = (LinearLayout) findViewById(R.id.tab3_line2);
        tab3_tv1 = (TextView) findViewById(R.id.tab3_tv1);
        tab3_tv2 = (TextView) findViewById(R.id.tab3_tv2);
        tab3_view1 = findViewById(R.id.tab3_view1);
        tab3_view2 = findViewById(R.id.tab3_view2);
        tab3_nodata = (TextView) findViewById(R.id.tab3_nodata);
        tab3_listview = (ListView) findViewById(R.id.tab3_listview);
        noSaleAreaAdapter = new NoSaleAreaAdapter(mContext, noSaleAreaBeanList);
        tab3_listview.setAdapter(noSaleAreaAdapter);

        tab4_line1 = (LinearLayout) findViewById(R.id.tab4_line1);
        tab4_line2 = (LinearLayout) findViewById(R.id.tab4_line2);
        tab4_tv1 = (TextView) findViewById(R.id.tab4_tv1);
        tab4_tv2 = (TextView) findViewById(R.id.tab4_tv2);
        tab4_view1 = findViewById(R.id.tab4_view1);
        tab4_view2 = findViewById(R.id.tab4_view2);
        tab4_linezhaoshang = (LinearLayout) findViewById(R.id.tab4_linezhaoshang);
        tab4_lineziying = (LinearLayout) findViewById(R.id.tab4_lineziying);
        tab4_rebate = (TextView) findViewById(R.id.tab4_rebate);
        tab4_supplyprice = (TextView) findViewById(R.id.tab4_supplyprice);
        tab4_listview1 = (ListView) findViewById(R.id.tab4_listview);
        tab4_listview2 = (ListView) findViewById(R.id.tab4_listview2);
        rebateSupplyAdapter = new RebateSupplyAdapter(mContext, rebataSupplyBeanList);
        rebateSupplyAdapter2 = new RebateSupplyAdapter(mContext, rebataSupplyBeanList2);
        tab4_listview1.setAdapter(rebateSupplyAdapter);
        tab4_listview2.setAdapter(rebateSupplyAdapter2);

        indexnum1 = (TextView) findViewById(R.id.indexnum1);
        indexnum2 = (TextView) findViewById(R.id.indexnum2);
        indexnum3 = (TextView) findViewById(R.id.indexnum3);
        indexnum4 = (TextView) findViewById(R.id.indexnum4);
        indexnum5 = (TextView) findViewById(R.id.indexnum5);
        total = (TextView) findViewById(R.id.total);
    }

    /**
     * Registers this activity as the single click listener for the four tab headers, the two tab3
     * and two tab4 sub-tab headers, and the right header button; onClick tells them apart by view
     * id.
     */
    private void setView() {
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
        line4.setOnClickListener(this);

        tab3_line1.setOnClickListener(this);
        tab3_line2.setOnClickListener(this);

        tab4_line1.setOnClickListener(this);
        tab4_line2.setOnClickListener(this);

        right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.right_tv:
                offShelf();
                break;

            default:
                break;
        }
    }

    /**
     * Resets both tab4 sub-tabs to unselected and hides both panels, which is why setSelTab4 needs
     * to enable only one of them.
     */
    private void resetTab4() {
        tab4_tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab4_tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab4_view1.setVisibility(View.INVISIBLE);
        tab4_view2.setVisibility(View.INVISIBLE);

        tab4_linezhaoshang.setVisibility(View.GONE);
        tab4_lineziying.setVisibility(View.GONE);
    }

    /**
     * A selTab4 of 1 shows the 招商 panel and 2 shows the 自营 panel. Any other value leaves
     * everything in the reset state.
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
     * Besides restyling the headers, each case rebuilds the tab3 list from the cached response
     * with changeTab3Date.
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
     * Clears the shared list and rebuilds it for the current selTab3 from productListDetailBean.
     * If nothing has loaded yet, the list stays empty and the empty-state view is shown. A selTab3
     * outside 1 and 2 only clears the list, without notifying the adapter.
     */
    private void changeTab3Date() {
        noSaleAreaBeanList.clear();
        switch (selTab3) {
            case 1:
                if (productListDetailBean != null && !ListUtils.isEmpty(productListDetailBean.getNoSaleRegionDataList())) {
                    for (ProductListDetailBean.NoSaleRegionDataListBean bean : productListDetailBean.getNoSaleRegionDataList()) {
                        NoSaleAreaBean noSaleAreaBean = new NoSaleAreaBean();
                        noSaleAreaBean.setProvinceName(bean.getProvinceName());

                        String areaNames = "";
                        // Each city gets an eight-space prefix. An empty city name becomes eight
                        // spaces, so later names keep their column.
                        for (int i = 0; i < bean.getCitys().size(); i++) {
                            String cityName = "";
                            if (StringUtil.isEmpty(bean.getCitys().get(i))) {
                                cityName = "        ";
                            } else {
                                cityName = bean.getCitys().get(i);
                            }
                            // Starts a new line after every third city, at indices 2, 5 and so on.
                            // Example: cities A, B, C, D give "        A        B        C\n\n
                            // D", with no break after the last, unfilled row.
                            if (i % 3 == 2) {//换行
                                areaNames += "        " + cityName + "\n\n";
                            } else {
                                areaNames += "        " + cityName;
                            }

                        }
                        noSaleAreaBean.setAreaNames(areaNames);
                        noSaleAreaBeanList.add(noSaleAreaBean);
                    }
                }
                noSaleAreaAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (productListDetailBean != null && !ListUtils.isEmpty(productListDetailBean.getNoSaleHospitalDataList())) {
                    for (ProductListDetailBean.NoSaleHospitalDataListBean bean : productListDetailBean.getNoSaleHospitalDataList()) {
                        NoSaleAreaBean noSaleAreaBean = new NoSaleAreaBean();
                        noSaleAreaBean.setProvinceName(bean.getProvinceName());

                        String hospitalNames = "";
                        // Each hospital name ends with one newline, so each hospital sits on its
                        // own line under the province. An empty hospital list gives an empty
                        // string.
                        for (int i = 0; i < bean.getHospitals().size(); i++) {
                            hospitalNames += bean.getHospitals().get(i) + "\n";
                        }
                        noSaleAreaBean.setAreaNames(hospitalNames);
                        noSaleAreaBeanList.add(noSaleAreaBean);
                    }
                }
                noSaleAreaAdapter.notifyDataSetChanged();
                break;
        }
        // Shows the list or the empty-state text depending on whether any province row was built.
        if (ListUtils.isEmpty(noSaleAreaBeanList)) {
            tab3_listview.setVisibility(View.GONE);
            tab3_nodata.setVisibility(View.VISIBLE);
        } else {
            tab3_listview.setVisibility(View.VISIBLE);
            tab3_nodata.setVisibility(View.GONE);
        }
    }


    /**
     * Restores every tab header to unselected and hides all four panels; setSel relies on this so
     * it only has to turn one tab on.
     */
    private void reset() {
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
     * Tab index 0 to 3 selects the header label, the indicator and the panel with the same number.
     * Any other value leaves every panel hidden.
     */
    private void setSel() {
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
     * The request runs inside BaseHttpUtils.goAuthorization, which is given the onGo callback and
     * XHThis. The subscription is registered through addSubscribe. The result passes through
     * RxUtil's scheduler and result transformers before it reaches CommonSubscriber, which is
     * given XHThis, true and the "加载数据..." message.
     */
    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // Any exception thrown while building or subscribing to the request is printed and
                // swallowed, so the screen keeps its layout defaults.
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pkid", pkid);
                    MyshelvesDetailAty.this.addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getProductDetail(map)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<ProductListDetailBean>(XHThis,
                                    true, "加载数据...") {
                                @Override
                                public void onNext(ProductListDetailBean bean) {
                                    super.onNext(bean);
                                    // A null body leaves the previous cache and views unchanged.
                                    // Otherwise the new bean replaces the cache before initTab
                                    // reads it.
                                    if (bean != null) {
                                        productListDetailBean = bean;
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
     * initTab1 must run before initRightTv, because initRightTv overwrites tab1_tv6 with "未生成"
     * when the listing status is 0, replacing the goods id that initTab1 set.
     */
    private void initTab() {
        initTab1();
        initTab2();
        initTab3();
        initTab4();
        initRightTv();
    }

    /**
     * 右上角下架按钮是否显示
     */
    private void initRightTv() {
        if (productListDetailBean != null) {
            // Status 1 is the only value that shows the off-shelf button. Status 0 hides it and
            // also resets the product id label, and any other status hides it.
            switch (productListDetailBean.getListingStatus()) {
                case 0:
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
     * Copies the text fields straight from the response. An empty delivery type shows as "", and
     * an empty goods id as "未生成".
     */
    private void initTab1() {
        tab1_tv1.setText(productListDetailBean.getDrugName());
        tab1_tv2.setText(productListDetailBean.getDrugCommonName());
        tab1_tv3.setText(productListDetailBean.getDrugSpec());
        tab1_tv4.setText(productListDetailBean.getFactoryName());
        tab1_person.setText(productListDetailBean.getContacts());
        tab1_tel.setText(productListDetailBean.getTel());
        tab1_tv4.setText(productListDetailBean.getFactoryName());
        if (StringUtil.isEmpty(productListDetailBean.getDeliveryType())) {
            tab1_tv5.setText("");
        } else {
            tab1_tv5.setText(productListDetailBean.getDeliveryType());
        }
        if (StringUtil.isEmpty(productListDetailBean.getGoodsId())) {
            tab1_tv6.setText("未生成");
        } else {
            tab1_tv6.setText(productListDetailBean.getGoodsId());
        }
        // Distributed products hide the price block. Otherwise both prices are wrapped as "¥" +
        // value + "元", so a retail price of 12.5 shows "¥12.5元".
        if (productListDetailBean.isDistributed()) {
            pricemode.setVisibility(View.GONE);
            switch_share.setBackgroundResource(R.drawable.sw_right);
        } else {
            pricemode.setVisibility(View.VISIBLE);
            switch_share.setBackgroundResource(R.drawable.sw_left);
            tab1_tv7.setText("¥" + productListDetailBean.getRetailPrice() + "元");
            tab1_tv8.setText("¥" + productListDetailBean.getDoctorProfit() + "元");
        }

    }

    /**
     * Refills the region price list from the response, with a missing or empty list leaving it
     * empty. The adapter is then notified and the list is swapped with nodata when there are no
     * rows.
     */
    private void initTab2() {
        regionPriceDataList.clear();
        if (!ListUtils.isEmpty(productListDetailBean.getRegionPriceDataList())) {
            regionPriceDataList.addAll(productListDetailBean.getRegionPriceDataList());
        }
        regionPriceAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(regionPriceDataList)) {
            nodata.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the first tab3 content from the region data with the same every-third-city line
     * breaks as changeTab3Date. Rows are appended to noSaleAreaBeanList as it stands, and an empty
     * city name becomes six spaces here instead of eight.
     */
    private void initTab3() {
        if (productListDetailBean != null && !ListUtils.isEmpty(productListDetailBean.getNoSaleRegionDataList())) {
            for (ProductListDetailBean.NoSaleRegionDataListBean bean : productListDetailBean.getNoSaleRegionDataList()) {
                NoSaleAreaBean noSaleAreaBean = new NoSaleAreaBean();
                noSaleAreaBean.setProvinceName(bean.getProvinceName());

                String areaNames = "";
                for (int i = 0; i < bean.getCitys().size(); i++) {
                    String cityName = "";
                    if (StringUtil.isEmpty(bean.getCitys().get(i))) {
                        cityName = "      ";
                    } else {
                        cityName = bean.getCitys().get(i);
                    }
                    if (i % 3 == 2) {//换行
                        areaNames += "        " + cityName + "\n\n";
                    } else {
                        areaNames += "        " + cityName;
                    }

                }
                noSaleAreaBean.setAreaNames(areaNames);
                noSaleAreaBeanList.add(noSaleAreaBean);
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
     * Fills the tab4 panels. The header values come from the investment policy, for example a
     * rebate of 5 shows "每盒返5元". Both override lists are cleared before refilling, so a repeat
     * call replaces rather than appends.
     */
    private void initTab4() {
        //招商
        if (productListDetailBean.getInvestmentPolicy() != null) {
            tab4_rebate.setText("每盒返" + productListDetailBean.getInvestmentPolicy().getRebate() + "元");
            tab4_supplyprice.setText(productListDetailBean.getInvestmentPolicy().getSupplyPrice() + "元");
        }

        rebataSupplyBeanList.clear();
        rebataSupplyBeanList2.clear();

        // Each rebate override becomes one row: the price text plus one "指定代理商:" line per agent.
        // Example: price 3 with agents X and Y gives "返利:每盒返3元" and "指定代理商:X\n指定代理商:Y\n".
        if (productListDetailBean.getInvestmentPolicy() != null && !ListUtils.isEmpty(productListDetailBean.getInvestmentPolicy().getRebateIndividualSettingList())) {
            for (ProductListDetailBean.InvestmentPolicyBean.RebateIndividualSettingListBean bean : productListDetailBean.getInvestmentPolicy().getRebateIndividualSettingList()) {
                RebataSupplyBean rebataSupplyBean = new RebataSupplyBean();
                rebataSupplyBean.setPrice("返利:每盒返" + bean.getPrice() + "元");
                String agentNames = "";
                for (String agentName : bean.getAgentList()) {
                    agentNames += "指定代理商:" + agentName + "\n";
                }
                rebataSupplyBean.setAgentNameStr(agentNames);
                rebataSupplyBeanList.add(rebataSupplyBean);
            }

        }
        rebateSupplyAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(rebataSupplyBeanList)) {
            tab4_listview1.setVisibility(View.GONE);
            nodata3.setVisibility(View.VISIBLE);
        } else {
            tab4_listview1.setVisibility(View.VISIBLE);
            nodata3.setVisibility(View.GONE);
        }

        // Built the same way as the rebate rows but prefixed "供货价:", so a price of 20 reads
        // "供货价:20元". It fills the second list, whose empty state is nodata4.
        if (productListDetailBean.getInvestmentPolicy() != null && !ListUtils.isEmpty(productListDetailBean.getInvestmentPolicy().getSupplyPriceInvidualSettingList())) {
            for (ProductListDetailBean.InvestmentPolicyBean.SupplyPriceInvidualSettingListBean bean : productListDetailBean.getInvestmentPolicy().getSupplyPriceInvidualSettingList()) {
                RebataSupplyBean rebataSupplyBean = new RebataSupplyBean();
                rebataSupplyBean.setPrice("供货价:" + bean.getPrice() + "元");
                String agentNames = "";
                for (String agentName : bean.getAgentList()) {
                    agentNames += "指定代理商:" + agentName + "\n";
                }
                rebataSupplyBean.setAgentNameStr(agentNames);
                rebataSupplyBeanList2.add(rebataSupplyBean);
            }

        }
        rebateSupplyAdapter2.notifyDataSetChanged();
        if (ListUtils.isEmpty(rebataSupplyBeanList2)) {
            tab4_listview2.setVisibility(View.GONE);
            nodata4.setVisibility(View.VISIBLE);
        } else {
            tab4_listview2.setVisibility(View.VISIBLE);
            nodata4.setVisibility(View.GONE);
        }

        //自营
        if (productListDetailBean.getAutarkyPolicy() != null) {
            if (!StringUtil.isEmpty(productListDetailBean.getAutarkyPolicy().getFollowRate())) {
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

            // The spaces after the label are always kept. An empty total shows only the label and
            // the spaces, with no "元".
            if (!StringUtil.isEmpty(productListDetailBean.getAutarkyPolicy().getTotalProfit())) {
                total.setText("总让利:      " + productListDetailBean.getAutarkyPolicy().getTotalProfit() + "元");
            } else {
                total.setText("总让利:      ");
            }

        }
    }

    /**
     * 下架
     */
    public void offShelf() {
        // Sends OffShelf for pkid under the same authorization wrapper and transformers as
        // getData. Success shows "操作成功" and closes the screen, and request-building exceptions are
        // printed and swallowed.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    MyshelvesDetailAty.this.addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .OffShelf(pkid)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis,
                                    true, "加载数据...") {
                                @Override
                                public void onNext(Object bean) {
                                    super.onNext(bean);
                                    ViewHub.showivToast("操作成功");
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A NullPointerException arriving here is handled exactly like
                                    // success, with the same toast and finish. Any other error
                                    // gets only the base subscriber's handling, and the screen
                                    // stays open.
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
