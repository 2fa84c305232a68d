/*
 * Loads one drug's detail for a vendor and drug id and lays it out across four tabs: cooperation
 * policies with rate scenes, area prices, no-sale areas or hospitals, and the instructions text.
 * onCreate reads the intent extras, binds views in findView, wires click handlers in setView, then
 * calls getDrugDetail. The success callback of getDrugDetail stores the result in drugDetailBean
 * and fills the banner, header labels and every tab through initTab. Tab switching is driven by
 * three integer selectors (selTab, selTab1, selTab3); onClick sets one of them and then calls the
 * matching setSel method, which resets styles and highlights the chosen tab. A text button under
 * the policy tab either opens the personal rules list or shows an edit popup, whose save call
 * posts the new rate and reloads the detail.
 */
package com.drarorel.agency.act.cooperation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.cooperation.adapter.DrugDetailAreaPriceAdapter;
import com.drarorel.agency.act.cooperation.adapter.SelfServiceAdapter;
import com.drarorel.agency.act.cooperation.adapter.ServiceAdapter;
import com.drarorel.agency.act.cooperation.bean.DrugDetailBean;
import com.drarorel.agency.act.policy.PersonalRulesListAty;
import com.drarorel.agency.act.selfaccess.adapter.NoSaleAreaAdapter;
import com.drarorel.agency.act.selfaccess.bean.NoSaleAreaBean;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.utils.GlideImageLoader;
import com.drarorel.agency.utils.HtmlFromUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.ScreenUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;
import com.drarorel.agency.widget.ObserveScrollView;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every view registered in setView, so a new clickable view needs
 * both a setOnClickListener call there and a matching id branch in onClick.
 */
public class DrugDetailAty extends BaseActivity implements View.OnClickListener {
    private Banner banner;
    /**
     * drugId, vendorType and vendorId come from the starting intent and are sent with both the
     * detail request and the save request.
     */
    private String drugId;
    private TextView tv_01, tv_02, tv_03, tv_04, tv_05;
    private TextView tab1, tab2, tab3, tab4;
    private LinearLayout line_tab1, line_tab2, line_tab3, line_tab4;
    private LinearLayout tab1_line1, tab1_line2;
    private TextView tab1_title1, tab1_title2;
    private View tab1_view1, tab1_view2;
    private TextView tab1_tv1, tab1_tv2, tab1_tv3, tab1_tv4, tab1_tv5, tab1_sixrate;
    /**
     * listview shows the area prices of tab 2, and lv_main shows only the first rate scene.
     */
    ListViewForScrollView listview, lv_main;
    private LinearLayout line_agent, line_self;
    private TextView nodata;
    /**
     * lv_other holds every rate scene after the first, and lv_self holds the autarky rate scenes.
     */
    private ListViewForScrollView lv_other, lv_self;
    private LinearLayout other;
    private ImageView iv_other;
    private TextView tv_other;
    /**
     * The label of this button is also the key that serviceFunction switches on, so its text
     * decides which action a tap runs.
     */
    private TextView service_functionname;

    ListViewForScrollView tab3_listview;
    private TextView tab3_nodata;
    private LinearLayout tab3_line1, tab3_line2;
    private TextView tab3_tv1, tab3_tv2;
    private View tab3_view1, tab3_view2;
    private TextView instructions;
    private TextView tv_submit;
    private TextView retailprice;
    ObserveScrollView sv_parent;

    /**
     * Backing list of the banner; setBannerRun only overwrites it with a non-empty list, so an
     * empty image list keeps the previous pictures.
     */
    List<String> images = new ArrayList<>();
    private String vendorType;
    private String vendorId;

    /**
     * Read from the "flag" extra; when false, initTab1 always hides the submit button.
     */
    private boolean showZS = false;
    List<DrugDetailBean.RegionPricesBean> regionPriceDataList = new ArrayList<>();
    /**
     * Backing list of areaPriceAdapter, refilled in place by initTab2 on each load.
     */
    List<DrugDetailBean.AreaPricesBean> areaPricesBeanList = new ArrayList<>();
    /**
     * Shared by both tab 3 sub-views; its adapter is bound once in findView and refreshed with
     * notifyDataSetChanged, so the list is cleared and refilled rather than replaced.
     */
    List<NoSaleAreaBean> noSaleAreaBeanList = new ArrayList<>();
    NoSaleAreaAdapter noSaleAreaAdapter;
    DrugDetailAreaPriceAdapter areaPriceAdapter;
    /**
     * Selected outer tab, from 1 to 4; setSelTab handles only these four values.
     */
    private int selTab = 1;
    /**
     * Selected tab 3 sub-view: 1 shows no-sale areas and 2 shows no-sale hospitals.
     */
    private int selTab3 = 1;
    /**
     * Selected tab 1 sub-view: 1 shows line_agent with the personal-policy action, and 2 shows
     * line_self with the edit-policy action.
     */
    private int selTab1 = 1;

    /**
     * Null until the first response arrives. initTab2, initTab4 and the end of initService read it
     * without a null check, so they run only from onNext after mData has been checked.
     */
    private DrugDetailBean drugDetailBean;
    ServiceAdapter serviceMainAdapter;
    ServiceAdapter otherAdapter;
    SelfServiceAdapter selfAdapter;
    /**
     * mainList receives the first rate scene and otherList receives the rest, both split in
     * initService.
     */
    List<DrugDetailBean.RateSceneListBean> mainList = new ArrayList<>();
    List<DrugDetailBean.RateSceneListBean> otherList = new ArrayList<>();
    List<DrugDetailBean.AutarkyRateSceneListBean> selfList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before getDrugDetail, because the request uses vendorType,
        // vendorId and drugId. findView must run before setView and the request, since both use
        // the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_drugdetail);
        showZS = getIntent().getBooleanExtra("flag", false);
        drugId = getIntent().getStringExtra("drugId");
        vendorType = getIntent().getStringExtra("vendorType");
        vendorId = getIntent().getStringExtra("vendorId");

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("药品详情");
        findView();
        setView();
        getDrugDetail();
    }

    private void findView() {
        banner = findViewById(R.id.banner);
        // The banner is as wide as the screen, and its height comes from ScreenUtils' proportion
        // helper applied to the screen width.
        FrameLayout.LayoutParams pinHuoBannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getPinHuoAdProportionHeight(ScreenUtils.getScreenWidth(XHThis)));
        banner.setLayoutParams(pinHuoBannerParams);
        banner.setIndicatorWrapContent(true);
        banner.setBannerAnimation(AccordionTransformer.class);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);
        tv_05 = findViewById(R.id.tv_05);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab4 = findViewById(R.id.tab4);
        line_tab1 = findViewById(R.id.line_tab1);
        line_tab2 = findViewById(R.id.line_tab2);
        line_tab3 = findViewById(R.id.line_tab3);
        line_tab4 = findViewById(R.id.line_tab4);

        tab1_line1 = findViewById(R.id.tab1_line1);
        tab1_line2 = findViewById(R.id.tab1_line2);
        tab1_title1 = findViewById(R.id.tab1_title1);
        tab1_title2 = findViewById(R.id.tab1_title2);
        tab1_view1 = findViewById(R.id.tab1_view1);
        tab1_view2 = findViewById(R.id.tab1_view2);
        tab1_tv1 = findViewById(R.id.tab1_tv1);
        tab1_tv2 = findViewById(R.id.tab1_tv2);
        tab1_tv3 = findViewById(R.id.tab1_tv3);
        tab1_tv4 = findViewById(R.id.tab1_tv4);
        tab1_tv5 = findViewById(R.id.tab1_tv5);
        tab1_sixrate = findViewById(R.id.tab1_sixrate);

        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);

        lv_main = findViewById(R.id.lv_main);
        line_agent = findViewById(R.id.line_agent);
        line_self = findViewById(R.id.line_self);
        other = findViewById(R.id.other);
        lv_other = findViewById(R.id.lv_other);
        iv_other = findViewById(R.id.iv_other);
        tv_other = findViewById(R.id.tv_other);
        lv_self = findViewById(R.id.lv_self);
        service_functionname = findViewById(R.id.service_functionname);

        tab3_listview = findViewById(R.id.tab3_listview);
        tab3_nodata = findViewById(R.id.tab3_nodata);
        tab3_line1 = findViewById(R.id.tab3_line1);
        tab3_tv1 = findViewById(R.id.tab3_tv1);
        tab3_view1 = findViewById(R.id.tab3_view1);
        tab3_line2 = findViewById(R.id.tab3_line2);
        tab3_tv2 = findViewById(R.id.tab3_tv2);
        tab3_view2 = findViewById(R.id.tab3_view2);
        // The adapter is created once here over the shared noSaleAreaBeanList; later loads only
        // notify it of changes.
        noSaleAreaAdapter = new NoSaleAreaAdapter(mContext, noSaleAreaBeanList);
        tab3_listview.setAdapter(noSaleAreaAdapter);

        instructions = findViewById(R.id.instructions);
        tv_submit = findViewById(R.id.tv_submit);
        retailprice = findViewById(R.id.retailprice);

        sv_parent = findViewById(R.id.scroll);
    }

    private void setView() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        service_functionname.setOnClickListener(this);

        tab3_line1.setOnClickListener(this);
        tab3_line2.setOnClickListener(this);

        tab1_line1.setOnClickListener(this);
        tab1_line2.setOnClickListener(this);

        tv_submit.setOnClickListener(this);
        other.setOnClickListener(this);
    }

    /**
     * Rebuilds the banner from scratch on every call: it releases it, then sets the loader, the
     * click listener and the images, and starts it again. This lets a reload after a save run the
     * method a second time.
     */
    private void setBannerRun(List<String> listImages) {
        if (!ListUtils.isEmpty(listImages)) {
            images.clear();
            images.addAll(listImages);
        }
        banner.releaseBanner();
        banner.setImageLoader(new GlideImageLoader());
        // The listener copies images into an array and opens ImageViewActivity with "imgs" and
        // "pos" set to 0, so the viewer starts at the first picture. Nothing opens when the list
        // is empty.
        banner.setOnBannerListener(position -> {
            if (!ListUtils.isEmpty(images)) {
                String[] imgs = new String[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    imgs[i] = images.get(i);
                }
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                intent.putExtra("imgs", imgs);
                intent.putExtra("pos", 0);
                startActivity(intent);
            }
        });
        banner.setImages(images);
        banner.start();
    }


    /**
     * Puts all four outer tabs back to a white background with black text, hides every underline,
     * and hides the function button. setSelTab then highlights a single tab.
     */
    private void resetTab() {
        int white = Color.parseColor("#ffffff");
        int black = Color.parseColor("#000000");

        tab1.setBackgroundColor(white);
        tab2.setBackgroundColor(white);
        tab3.setBackgroundColor(white);
        tab4.setBackgroundColor(white);

        tab1.setTextColor(black);
        tab2.setTextColor(black);
        tab3.setTextColor(black);
        tab4.setTextColor(black);
        line_tab1.setVisibility(View.GONE);
        line_tab2.setVisibility(View.GONE);
        line_tab3.setVisibility(View.GONE);
        line_tab4.setVisibility(View.GONE);

        service_functionname.setVisibility(View.GONE);
    }

    /**
     * Sets both tab 3 sub-tab labels to grey and hides their underlines; the views stay INVISIBLE
     * rather than GONE, so the layout does not shift.
     */
    private void resetTab3() {
        int black = Color.parseColor("#333333");
        tab3_tv1.setTextColor(black);
        tab3_tv2.setTextColor(black);
        tab3_view1.setVisibility(View.INVISIBLE);
        tab3_view2.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets the function label to the personal-policy text; changeFunctionBtnShow, which
     * setSelTab1 calls next, then picks the final label and its visibility.
     */
    private void resetTab1() {
        int white = Color.parseColor("#333333");

        tab1_title1.setTextColor(white);
        tab1_title2.setTextColor(white);
        tab1_view1.setVisibility(View.INVISIBLE);
        tab1_view2.setVisibility(View.INVISIBLE);

        service_functionname.setText("个别政策");
    }

    /**
     * Only case 1 calls changeFunctionBtnShow, so the function button can appear only when tab 1
     * is selected. The other tabs leave it hidden, as resetTab set it.
     */
    private void setSelTab() {
        int white = Color.parseColor("#ffffff");
        int blue = Color.parseColor("#3688FF");
        resetTab();
        switch (selTab) {
            case 1:
                tab1.setTextColor(white);
                tab1.setBackgroundColor(blue);
                line_tab1.setVisibility(View.VISIBLE);
                changeFunctionBtnShow();
                break;
            case 2:
                tab2.setTextColor(white);
                tab2.setBackgroundColor(blue);
                line_tab2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tab3.setTextColor(white);
                tab3.setBackgroundColor(blue);
                line_tab3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tab4.setTextColor(white);
                tab4.setBackgroundColor(blue);
                line_tab4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Visibility and label depend on the sub-tab and the bean's flags. Sub-tab 1 with
     * isEnableTjProfit shows the personal-policy label, and sub-tab 2 with isEnableGjProfit shows
     * the edit-policy label. Any other case, including a null bean, hides the button.
     */
    private void changeFunctionBtnShow( ) {
        if (selTab1 == 1) {
            if(drugDetailBean != null && drugDetailBean.isEnableTjProfit()){
                service_functionname.setVisibility(View.VISIBLE);
                service_functionname.setText("个别政策");
            }else {
                service_functionname.setVisibility(View.GONE);
            }
        } else if (selTab1 == 2) {
            if(drugDetailBean != null && drugDetailBean.isEnableGjProfit()){
                service_functionname.setVisibility(View.VISIBLE);
                service_functionname.setText("修改代表政策");
            }else {
                service_functionname.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Highlights the chosen sub-tab and then rebuilds the list for it through changeTab3ListUI, so
     * switching sub-tabs always reloads from drugDetailBean.
     */
    private void setSelTab3() {
        int blue = Color.parseColor("#3688FF");
        resetTab3();
        switch (selTab3) {
            case 1:
                tab3_tv1.setTextColor(blue);
                tab3_view1.setVisibility(View.VISIBLE);
                changeTab3ListUI();
                break;
            case 2:
                tab3_tv2.setTextColor(blue);
                tab3_view2.setVisibility(View.VISIBLE);
                changeTab3ListUI();
                break;
        }
    }

    /**
     * The resets and changeFunctionBtnShow run before the switch, so the label matches the new
     * selTab1 before line_agent and line_self are swapped.
     */
    private void setSelTab1() {
        int blue = ContextCompat.getColor(XHThis, R.color.text_mainblue);
        resetTab1();
        changeFunctionBtnShow();
        switch (selTab1) {
            case 1:
                tab1_title1.setTextColor(blue);
                tab1_view1.setVisibility(View.VISIBLE);
                line_agent.setVisibility(View.VISIBLE);
                line_self.setVisibility(View.GONE);
                break;
            case 2:
                tab1_title2.setTextColor(blue);
                tab1_view2.setVisibility(View.VISIBLE);
                line_agent.setVisibility(View.GONE);
                line_self.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab branch stores the selector first and then calls the setter, which reads that
        // field.
        int id = v.getId();
        if (id == R.id.tab1) {
            selTab = 1;
            setSelTab();
        } else if (id == R.id.tab2) {
            selTab = 2;
            setSelTab();
        } else if (id == R.id.tab3) {
            selTab = 3;
            setSelTab();
        } else if (id == R.id.tab4) {
            selTab = 4;
            setSelTab();
        } else if (id == R.id.tab3_line1) {
            selTab3 = 1;
            setSelTab3();
        } else if (id == R.id.tab3_line2) {
            selTab3 = 2;
            setSelTab3();
        } else if (id == R.id.tab1_line1) {
            selTab1 = 1;
            setSelTab1();
        } else if (id == R.id.tab1_line2) {
            selTab1 = 2;
            setSelTab1();
        } else if (id == R.id.tv_submit) {
            // The submit button only shows a toast here; no request is sent.
            ViewHub.showToast("暂未开放合作申请哦~");
        } else if (id == R.id.other) {//其他场景
            // The current visibility of lv_other is the only expand state kept; each tap flips it
            // together with the arrow icon and the label.
            if (lv_other.getVisibility() == View.VISIBLE) {
                lv_other.setVisibility(View.GONE);
                iv_other.setImageResource(R.drawable.iv_down);
                tv_other.setText("其他场景");
            } else {
                lv_other.setVisibility(View.VISIBLE);
                iv_other.setImageResource(R.drawable.iv_up);
                tv_other.setText("点击收起");
            }
        } else if (id == R.id.service_functionname) {
            // Taps are ignored while FunctionHelper.isFastClick(1000) returns true, so a burst of
            // taps does not open several screens or popups.
            if(FunctionHelper.isFastClick(1000))
                return ;
            serviceFunction();
        }
    }

    private void serviceFunction() {
        // Dispatches on the button's visible text, so the labels set in changeFunctionBtnShow and
        // resetTab1 must match these case strings exactly. Any other text does nothing.
        String serviceTitle = service_functionname.getText().toString();
        switch (serviceTitle) {
            case "个别政策":
                // Prefers the bean's own followRate and falls back to platformFollowRate. If both
                // are empty or the bean is null, an empty string is passed on.
                String followRate = "";
                if(drugDetailBean != null){
                    if(!StringUtil.isEmpty(drugDetailBean.getFollowRate())){
                        followRate = drugDetailBean.getFollowRate();
                    }else if(!StringUtil.isEmpty(drugDetailBean.getPlatformFollowRate())){
                        followRate = drugDetailBean.getPlatformFollowRate();
                    }
                }
                startActivity(new Intent(XHThis, PersonalRulesListAty.class)
                        .putExtra("followRate",followRate)
                        .putExtra("vendorType", vendorType)
                        .putExtra("vendorId", vendorId)
                        .putExtra("drugId", drugId));
                break;
            case "修改代表政策":
                editAgentRules();
                break;

        }
    }

    private void getDrugDetail() {
        // The request runs inside BaseHttpUtils.goAuthorization, and its subscription is
        // registered with addSubscribe. The method is also called after a successful save, so
        // everything in onNext must be safe to repeat.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getDrugDetail(vendorType, vendorId, drugId)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<DrugDetailBean>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(DrugDetailBean mData) {
                                super.onNext(mData);
                                // The bean is assigned before the null check, so a null response
                                // replaces any previously loaded bean with null and leaves the
                                // views as they were.
                                drugDetailBean = mData;
                                if (mData != null) {
                                    // The banner is refreshed only when there are files; each file
                                    // contributes its picPath in order.
                                    if (!ListUtils.isEmpty(mData.getFiles())) {
                                        List<String> list = new ArrayList<>();
                                        for (DrugDetailBean.FilesBean fileBean : mData.getFiles()) {
                                            list.add(fileBean.getPicPath());
                                        }
                                        setBannerRun(list);
                                    }
                                    tv_01.setText("" + mData.getDrugName());
                                    tv_02.setText("" + mData.getCommonName());
                                    tv_03.setText("" + mData.getStandard());
                                    tv_04.setText("" + mData.getProducer());
                                    tv_05.setText("" + mData.getAuthNo());
                                    // initTab runs only for a non-null response, which is what
                                    // allows the tab initialisers to read the bean directly.
                                    initTab();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    private void initTab() {
        // All tabs are filled first, then the button visibility is settled, then the rate scenes
        // are built. initTab3 reads selTab3, so a reload keeps the sub-tab the user had chosen.
        initTab1();
        initTab2();
        initTab3();
        initTab4();

        changeFunctionBtnShow();
        initService();
    }

    private void initService() {
        // The adapter is created over mainList before the list is cleared and refilled, and it is
        // attached only after filling. Because of that, it sees the final contents.
        serviceMainAdapter = new ServiceAdapter(mContext, mainList);
        mainList.clear();
        otherList.clear();
        if (drugDetailBean != null) {
            if (!ListUtils.isEmpty(drugDetailBean.getRateSceneList())) {
                // Index 0 goes to mainList and every later scene goes to otherList. For example,
                // three scenes give mainList [s0] and otherList [s1, s2], and the "other" row
                // becomes visible.
                for (int i = 0; i < drugDetailBean.getRateSceneList().size(); i++) {
                    if (i == 0) {
                        mainList.add(drugDetailBean.getRateSceneList().get(i));
                    } else {
                        otherList.add(drugDetailBean.getRateSceneList().get(i));
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(mainList)) {
            // Every item of the main scene gets layPos 1; items in otherList keep whatever layPos
            // they already had.
            for (DrugDetailBean.RateSceneListBean parentBean : mainList) {
                for (DrugDetailBean.RateSceneListBean.ItemBeanX itemBeanX : parentBean.getItem()) {
                    itemBeanX.setLayPos(1);
                }
            }
        }
        lv_main.setAdapter(serviceMainAdapter);

        // The "other scenes" row is hidden by default and shown, with the collapsed arrow and
        // label, only when there is more than one scene.
        other.setVisibility(View.GONE);
        if (drugDetailBean != null) {
            if (!ListUtils.isEmpty(drugDetailBean.getRateSceneList())) {
                if (drugDetailBean.getRateSceneList().size() > 1) {
                    other.setVisibility(View.VISIBLE);
                    iv_other.setImageResource(R.drawable.iv_down);
                    tv_other.setText("其他场景");
                }
            }
        }
        otherAdapter = new ServiceAdapter(mContext, otherList);
        lv_other.setAdapter(otherAdapter);

        // The self list is rebuilt from the autarky scene list, and a new SelfServiceAdapter is
        // attached on each load.
        selfList.clear();
        if (!ListUtils.isEmpty(drugDetailBean.getAutarkyRateSceneList())) {
            selfList.addAll(drugDetailBean.getAutarkyRateSceneList());
        }
        selfAdapter = new SelfServiceAdapter(mContext, selfList);
        lv_self.setAdapter(selfAdapter);
    }

    private void initTab1() {
        // Rebate and supply price show the raw server strings with their units, or a "not set"
        // text when the policy or the field is empty.
        if (drugDetailBean != null && drugDetailBean.getInvPolicy() != null) {
            if (!StringUtil.isEmpty(drugDetailBean.getInvPolicy().getRebate())) {
                tab1_tv1.setText("返利" + ":" + "每盒返" + drugDetailBean.getInvPolicy().getRebate() + "元");
            } else {
                tab1_tv1.setText("返利" + ":未设置");
            }
            if (!StringUtil.isEmpty(drugDetailBean.getInvPolicy().getSupplyPrice())) {
                tab1_tv2.setText("供货价" + ":" + drugDetailBean.getInvPolicy().getSupplyPrice() + "元");
            } else {
                tab1_tv2.setText("供货价" + ":未设置");
            }
        } else {
            tab1_tv1.setText("返利" + ": 未设置");
            tab1_tv2.setText("供货价" + ": 未设置");
        }

        if (drugDetailBean != null && drugDetailBean.getAutPolicy() != null) {
            // A trailing ".00" or ".0" is stripped for display: "12.00" becomes "12" and "8.0"
            // becomes "8", while "7.50" is unchanged because it ends with neither. The same
            // trimming is applied to the recommend and grade rates.
            String followRate = StringUtil.isEmpty(drugDetailBean.getAutPolicy().getFollowRate()) ? "未设置" : drugDetailBean.getAutPolicy().getFollowRate();
            if (followRate.endsWith(".00")) {
                followRate = followRate.replace(".00", "");
            }
            if (followRate.endsWith(".0")) {
                followRate = followRate.replace(".0", "");
            }
            tab1_tv3.setText("跟进指数" + ":" + followRate);
            String recommendRate = StringUtil.isEmpty(drugDetailBean.getAutPolicy().getRecommendRate()) ? "未设置" : drugDetailBean.getAutPolicy().getRecommendRate();
            if (recommendRate.endsWith(".00")) {
                recommendRate = recommendRate.replace(".00", "");
            }
            if (recommendRate.endsWith(".0")) {
                recommendRate = recommendRate.replace(".0", "");
            }
            tab1_tv4.setText("推荐指数" + ":" + recommendRate);
            // The grade-rate row is shown only when distributionId > 0 and distributorId <= 0; it
            // is hidden in every other case.
            if (drugDetailBean.getDistributionId() > 0) {
                //分销
                if (drugDetailBean.getDistributorId() > 0) {
                    tab1_tv5.setVisibility(View.GONE);
                } else {//分销
                    tab1_tv5.setVisibility(View.VISIBLE);
                    String gradeRate = StringUtil.isEmpty(drugDetailBean.getAutPolicy().getGradeRate()) ? "未设置" : drugDetailBean.getAutPolicy().getGradeRate();
                    if (gradeRate.endsWith(".00")) {
                        gradeRate = gradeRate.replace(".00", "");
                    }
                    if (gradeRate.endsWith(".0")) {
                        gradeRate = gradeRate.replace(".0", "");
                    }
                    tab1_tv5.setText("等级指数" + ":" + gradeRate);
                }
            } else {
                tab1_tv5.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(drugDetailBean.getAutPolicy().getSixRate())) {
                tab1_sixrate.setText("小6指数" + ": " + drugDetailBean.getAutPolicy().getSixRate());
            } else {
                tab1_sixrate.setText("小6指数" + ": 未设置");
            }
        } else {
            tab1_tv3.setText("跟进指数" + ": 未设置");
            tab1_tv4.setText("推荐指数" + ": 未设置");
            tab1_tv5.setText("等级指数" + ": 未设置");
            tab1_sixrate.setText("小6指数" + ": 未设置");
        }

        // With the flag set, the submit button shows only for a stored user with identity type 0
        // or 1, and only when the drug has a distributionId that is not the current user's
        // distributor id. For example, distributionId 5, distributorId 9 and current user "9"
        // hides it.
        if (!showZS) {
            tv_submit.setVisibility(View.GONE);
        } else {
            UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();
            if (userBean != null) {
                if (userBean.getIdentity_type() == 1 || userBean.getIdentity_type() == 0) {
                    if (drugDetailBean.getDistributionId() == 0 || BWApplication.getCurrentUserId().equals(String.valueOf(drugDetailBean.getDistributorId()))) {
                        tv_submit.setVisibility(View.GONE);
                    } else {
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_submit.setVisibility(View.GONE);
                }
            } else {
                tv_submit.setVisibility(View.GONE);
            }
        }
    }

    private void initTab2() {
        // The retail price passes through Constants.TrimEndZero before the unit suffix is added;
        // the area list is copied in place and gets a fresh adapter on each load.
        retailprice.setText(Constants.TrimEndZero(drugDetailBean.getRetailPrice()) + "(元)");
        regionPriceDataList.clear();
        areaPricesBeanList.clear();
        if (!ListUtils.isEmpty(drugDetailBean.getAreaPriceList())) {
            areaPricesBeanList.addAll(drugDetailBean.getAreaPriceList());
        }
        areaPriceAdapter = new DrugDetailAreaPriceAdapter(mContext, areaPricesBeanList);
        listview.setAdapter(areaPriceAdapter);
        areaPriceAdapter.notifyDataSetChanged();

        // An empty area list shows the nodata view instead of the list.
        if (ListUtils.isEmpty(areaPricesBeanList)) {
            nodata.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }

    private void changeTab3ListUI() {
        // The shared list is cleared first, so each call rebuilds the entries for the current
        // sub-tab only.
        noSaleAreaBeanList.clear();
        switch (selTab3) {
            case 1:
                if (drugDetailBean != null) {
                    if (!ListUtils.isEmpty(drugDetailBean.getNoSaleAreas())) {
                        for (DrugDetailBean.NoSaleAreasBean areasBean : drugDetailBean.getNoSaleAreas()) {
                            NoSaleAreaBean noSaleAreaBean = new NoSaleAreaBean();
                            noSaleAreaBean.setProvinceName(areasBean.getProvinceName());
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int index = 0; index < areasBean.getCitys().size(); index++) {
                                // Each city is prefixed with six spaces, and every third city ends
                                // a line. For example, cities A, B, C, D give "      A      B
                                // C\n      D".
                                if ((index + 1) % 3 == 0) {
                                    stringBuilder.append("      ").append(areasBean.getCitys().get(index)).append("\n");
                                } else {
                                    stringBuilder.append("      ").append(areasBean.getCitys().get(index));
                                }
                            }
                            noSaleAreaBean.setAreaNames(stringBuilder.toString());
                            noSaleAreaBeanList.add(noSaleAreaBean);
                        }
                    }
                }
                noSaleAreaAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (drugDetailBean != null) {
                    if (!ListUtils.isEmpty(drugDetailBean.getNoSaleHospitals())) {
                        for (DrugDetailBean.NoSaleHospitalsBean areasBean : drugDetailBean.getNoSaleHospitals()) {
                            NoSaleAreaBean noSaleAreaBean = new NoSaleAreaBean();
                            noSaleAreaBean.setProvinceName(areasBean.getProvinceName());
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int index = 0; index < areasBean.getHospitals().size(); index++) {
                                // Hospitals are numbered from 1, one per line. For example, X and
                                // Y give "1.X\n2.Y\n".
                                stringBuilder.append(index + 1).append(".").append(areasBean.getHospitals().get(index)).append("\n");
                            }
                            noSaleAreaBean.setAreaNames(stringBuilder.toString());
                            noSaleAreaBeanList.add(noSaleAreaBean);
                        }
                    }
                }
                noSaleAreaAdapter.notifyDataSetChanged();
                break;
        }
        // The empty state is decided after building, so a province list with no entries shows
        // tab3_nodata and hides the list.
        if (ListUtils.isEmpty(noSaleAreaBeanList)) {
            tab3_nodata.setVisibility(View.VISIBLE);
            tab3_listview.setVisibility(View.GONE);
        } else {
            tab3_nodata.setVisibility(View.GONE);
            tab3_listview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the area list, or the hospital list when sub-tab 2 is selected. The area code is the
     * same as case 1 of changeTab3ListUI.
     */
    private void initTab3() {
        // When the hospital sub-tab is active during a reload, this defers to changeTab3ListUI so
        // the list matches the selected sub-tab.
        if (selTab3 == 2) {
            changeTab3ListUI();
            return;
        }
        noSaleAreaBeanList.clear();
        if (drugDetailBean != null) {
            if (!ListUtils.isEmpty(drugDetailBean.getNoSaleAreas())) {
                for (DrugDetailBean.NoSaleAreasBean areasBean : drugDetailBean.getNoSaleAreas()) {
                    NoSaleAreaBean noSaleAreaBean = new NoSaleAreaBean();
                    noSaleAreaBean.setProvinceName(areasBean.getProvinceName());
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int index = 0; index < areasBean.getCitys().size(); index++) {
                        if ((index + 1) % 3 == 0) {
                            stringBuilder.append("      ").append(areasBean.getCitys().get(index)).append("\n");
                        } else {
                            stringBuilder.append("      ").append(areasBean.getCitys().get(index));
                        }
                    }
                    noSaleAreaBean.setAreaNames(stringBuilder.toString());
                    noSaleAreaBeanList.add(noSaleAreaBean);
                }
            }
        }
        if (ListUtils.isEmpty(noSaleAreaBeanList)) {
            tab3_nodata.setVisibility(View.VISIBLE);
            tab3_listview.setVisibility(View.GONE);
        } else {
            tab3_nodata.setVisibility(View.GONE);
            tab3_listview.setVisibility(View.VISIBLE);
        }
        noSaleAreaAdapter.notifyDataSetChanged();
    }

    private void initTab4() {
        // An empty instructions string shows a placeholder; otherwise the text is rendered as HTML
        // through HtmlFromUtils.
        if (StringUtil.isEmpty(drugDetailBean.getInstructions())) {
            instructions.setText("暂无说明书");
        } else {
            HtmlFromUtils.setTextFromHtml(XHThis, instructions, drugDetailBean.getInstructions());
        }
    }

    /**
     * Builds a full-screen, focusable popup for entering a new follow rate. Its controls let the
     * user cancel, reset to the platform rate, or confirm, which sends the value through
     * saveAgentGjProfit.
     */
    public void editAgentRules() {
        View v = LayoutInflater.from(XHThis).inflate(R.layout.pop_edit_agent, null);
        final PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        EditText input = (EditText) v.findViewById(R.id.input);
        TextView reset = (TextView) v.findViewById(R.id.tv_reset);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView sure = (TextView) v.findViewById(R.id.sure);
        // The input is prefilled with the bean's followRate, falling back to platformFollowRate,
        // and the cursor is placed at the end. With neither value, the field starts empty.
        if(drugDetailBean != null){
            if(!StringUtil.isEmpty(drugDetailBean.getFollowRate())){
                input.setText(drugDetailBean.getFollowRate());
                input.setSelection(input.getText().toString().length());
            }else if(!StringUtil.isEmpty(drugDetailBean.getPlatformFollowRate())){
                input.setText(drugDetailBean.getPlatformFollowRate());
                input.setSelection(input.getText().toString().length());
            }else {
                input.setText("");
            }
        }else {
            input.setText("");
        }
        // Cancel hides the soft keyboard through both helpers before dismissing, so the keyboard
        // does not stay open over the activity.
        cancel.setOnClickListener(v1 -> {
            FunctionHelper.hideSoftInput(XHThis);
            FunctionHelper.hiddenSoftKey(input);
            window.dismiss();
        });
        // Confirm ignores fast repeat taps and rejects an empty entry with a toast. It then starts
        // the save and dismisses at once, without waiting for the response.
        sure.setOnClickListener(v12 -> {
            if(FunctionHelper.isFastClick(1000))
                return ;
            String inputZS = input.getText().toString();
            if(StringUtil.isEmpty(inputZS)){
                ViewHub.showToast("请输入指数");
                return;
            }
            saveAgentGjProfit(inputZS);
            window.dismiss();
        });

        // Reset restores the platform follow rate and discards the user's own value, or clears the
        // field when there is none.
        reset.setOnClickListener(v13 -> {
            if(drugDetailBean != null){
                if(!StringUtil.isEmpty(drugDetailBean.getPlatformFollowRate())){
                    input.setText(drugDetailBean.getPlatformFollowRate());
                    input.setSelection(input.getText().toString().length());
                }else {
                    input.setText("");
                }
            }else {
                input.setText("");
            }
        });

        LinearLayout ll_popup = (LinearLayout) v.findViewById(R.id.ll_popup);
        LinearLayout all = (LinearLayout) v.findViewById(R.id.all);

        // Touches on the popup body only hide the keyboard; returning true consumes them.
        ll_popup.setOnTouchListener((v15, event) -> {
            //点击弹窗自身进行收起输入法操作
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v15.getWindowToken(), 0);
            return true;
        });
        // Touches on the outer container hide the keyboard and close the popup.
        all.setOnTouchListener((v14, event) -> {
            //点击弹窗外部收起输入法并收起弹窗操作
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v14.getWindowToken(), 0);
            window.dismiss();
            return true;
        });


        //设置弹窗外可点击
        window.setOutsideTouchable(true);
        try {
            //进行弹窗大小的测量
            v.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The background alpha drops to 0.7 while the popup is up; the dismiss listener set below
        // restores it to 1 on every way of closing.
        backgroundAlpha(0.7f);
        // The popup is centered over the parent_ll view of the activity layout.
        window.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        //弹窗关闭时恢复背景透明度
        window.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    /**
     * 编辑代表合作规则接口
     */
    private void saveAgentGjProfit(String amount) {
        // Posts the new rate for this drug and vendor inside goAuthorization. On success it
        // reloads the whole detail through getDrugDetail, so every tab is refreshed with the saved
        // value.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The JSON body carries the entered amount as a string, along with drugId,
                // vendorId and vendorType from the intent. If building it throws JSONException,
                // the request is never sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("amount", amount);
                    jsonObject.put("drugId", drugId);
                    jsonObject.put("vendorId", vendorId);
                    jsonObject.put("vendorType", vendorType);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                            jsonObject.toString());
                    Log.d("thmos", "入参:" + jsonObject);

                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi("TAG")
                            .SaveAgentGjProfit(requestBody)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Boolean>(XHThis, true, "正在设置...") {
                                @Override
                                public void onNext(Boolean response) {
                                    super.onNext(response);
                                    // A true response shows a success toast and reloads; a false
                                    // or null response shows a failure toast and keeps the current
                                    // data.
                                    if (response != null && response) {
                                        ViewHub.showivToast("设置成功");
                                        getDrugDetail();
                                    } else {
                                        ViewHub.showErrorToast("设置失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    // A NullPointerException is handled the same way as a true
                                    // response: a success toast and a reload. For ApiException,
                                    // nothing is done beyond what super.onError already did.
                                    if (t instanceof NullPointerException) {
                                        ViewHub.showivToast("设置成功");
                                        getDrugDetail();
                                    } else if (t instanceof ApiException) {

                                    }
                                }
                            }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

}
