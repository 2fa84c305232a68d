/*
 * Lets the user mark provinces, cities and hospitals as no-sale regions, and writes the choices
 * back to static state on BWApplication. On create it rebuilds hospital selections from
 * BWApplication.LastNoSaleHospList. It then flattens a province/city JSON asset into one
 * BusiAreaBean list and marks the entries found in LastNoSaleAreaList. Area picks cascade from a
 * province to its cities and back up again. Hospitals come from a server search or from typed
 * custom names, held in BWApplication.noSaleHosps by pkid and selfNoSaleHosp by name. saveData
 * runs on back and on next, and converts the on-screen selections into NoSaleRegionPost lists.
 */
package com.drarorel.agency.act.policyallocation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.wheel.model.CityModel;
import cn.lib.common.wheel.model.ProvinceModel;

import com.google.gson.reflect.TypeToken;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.adapter.SearchHospAdapter;
import com.drarorel.agency.act.policyallocation.adapter.SeledHospAdapter;
import com.drarorel.agency.act.policyallocation.adapter.SimpleSelAreaAdapter;
import com.drarorel.agency.act.policyallocation.bean.BusiAreaBean;
import com.drarorel.agency.act.policyallocation.bean.HospBean;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.utils.AssetsUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 禁售设置
 */
public class NoSaleSetAty extends BaseActivity implements View.OnClickListener {
    /**
     * Base for province parent ids: province i gets pId PID_NUM + i, so the first gets 99999 and
     * the second 100000, while each city's pId is its province's real id.
     */
    public final static int PID_NUM = 99999;

    private TextView head_tv1;
    private TextView head_tv2;
    private TextView head_tv3;
    private TextView head_tv4;
    private TextView head_tv11;
    private TextView head_tv22;
    private TextView head_tv33;
    private TextView head_tv44;
    private View head_view1;
    private View head_view2;
    private View head_view3;

    private TextView tab1;
    private TextView tab2;
    private LinearLayout line_tab1;
    private ScrollView line_tab2;
    private ImageView iv_sw;
    private ImageView iv_swhosp;
    private TextView tips;
    private TextView next;


    private ListView listview;

    private LinearLayout line_hosp;//选择医院


    private EditText input;// 输入内容
    private TextView search;// 查询医院
    private RelativeLayout selfadd;// 自定义医院
    private TextView noresult;// 无查询结果提示


    private View view_search;
    private TextView tv_search_title;
    private LinearLayout line_search_hosp;
    private ListViewForScrollView listview1;
    private ListViewForScrollView listview2;


    private SeledHospAdapter seledHospAdapter;


    /**
     * Local copies of BWApplication.isArea and isHosp, toggled by the two switches and written
     * back only in saveData.
     */
    private boolean isArea = false;// 区域限销
    private boolean isHosp = false;// 医院限销

    /**
     * The latest search result from getHospitallist; changeSelHospList splits it into
     * unSelhospList and selHospList, and both adapters hold those two lists.
     */
    List<HospBean> allHospList = new ArrayList<>();//所有医院
    List<HospBean> unSelhospList = new ArrayList<>();// 未选择医院
    List<HospBean> selHospList = new ArrayList<>();// 已选择医院

    /**
     * Only changed by the tab clicks; setSelTab reads it to decide which panel is visible.
     */
    private int selTab = 1;// 1选择区域 2选择医院

    List<ProvinceModel> provinceListA = new ArrayList<>();
    /**
     * Flat list with each province followed by its cities, built in initProCity; it is the single
     * source for the area adapter, initData and saveData.
     */
    List<BusiAreaBean> busiAreaList = new ArrayList<>();
    public SimpleSelAreaAdapter mAdapter;
    private SearchHospAdapter searchHospAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initHospData fills selHospList before the adapters exist, findView needs
        // the layout, and setView needs listview1 and listview2 found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_nosaleset);
        initHospData();
        findView();
        setView();
    }

    private void findView() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("限销区域设置");


        head_tv1 = (TextView) findViewById(R.id.head_tv1);
        head_tv2 = (TextView) findViewById(R.id.head_tv2);
        head_tv3 = (TextView) findViewById(R.id.head_tv3);
        head_tv4 = (TextView) findViewById(R.id.head_tv4);
        head_tv11 = (TextView) findViewById(R.id.head_tv11);
        head_tv22 = (TextView) findViewById(R.id.head_tv22);
        head_tv33 = (TextView) findViewById(R.id.head_tv33);
        head_tv44 = (TextView) findViewById(R.id.head_tv44);
        head_view1 = findViewById(R.id.head_view1);
        head_view2 = findViewById(R.id.head_view2);
        head_view3 = findViewById(R.id.head_view3);
        initHead();


        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);

        line_tab1 = (LinearLayout) findViewById(R.id.line_tab1);
        line_tab2 = (ScrollView) findViewById(R.id.line_tab2);

        iv_sw = (ImageView) findViewById(R.id.iv_sw);
        iv_swhosp = (ImageView) findViewById(R.id.iv_swhosp);
        tips = (TextView) findViewById(R.id.tips);
        next = (TextView) findViewById(R.id.next);


        listview = (ListView) findViewById(R.id.listview);
        line_hosp = (LinearLayout) findViewById(R.id.line_hosp);

        input = (EditText) findViewById(R.id.input);
        search = (TextView) findViewById(R.id.search);
        selfadd = (RelativeLayout) findViewById(R.id.selfadd);
        noresult = (TextView) findViewById(R.id.noresult);

        view_search = findViewById(R.id.view_search);
        tv_search_title = (TextView) findViewById(R.id.tv_search_title);
        line_search_hosp = (LinearLayout) findViewById(R.id.line_search_hosp);
        listview1 = (ListViewForScrollView) findViewById(R.id.listview1);
        listview2 = (ListViewForScrollView) findViewById(R.id.listview2);

        // Needs listview to be found already, because it attaches the area adapter to it.
        initProCity();

        // Switch states are loaded after the views are found, because changeAreaSw and
        // changeHospSw show or hide those views.
        isArea = BWApplication.isArea;
        isHosp = BWApplication.isHosp;
        changeAreaSw();
        changeHospSw();
        initView();
    }

    /**
     * When BWApplication.canUpdate is false the switches are disabled, so Android delivers no
     * clicks to them, and the hospital search block is hidden; the add and remove listeners also
     * check the flag.
     */
    private void initView() {
        if (BWApplication.canUpdate) {
            iv_sw.setEnabled(true);
            iv_swhosp.setEnabled(true);
            tv_search_title.setVisibility(View.VISIBLE);
            view_search.setVisibility(View.VISIBLE);
            line_search_hosp.setVisibility(View.VISIBLE);
        } else {
            iv_sw.setEnabled(false);
            iv_swhosp.setEnabled(false);
            tv_search_title.setVisibility(View.GONE);
            view_search.setVisibility(View.GONE);
            line_search_hosp.setVisibility(View.GONE);
        }
    }

    /**
     * Sets all four header markers, their labels and the three connector lines to the neutral
     * look, so initHead can highlight one marker on a known base.
     */
    private void resetHead() {
        int colorblack = ContextCompat.getColor(mContext, R.color.text_black);
        int textgray = ContextCompat.getColor(mContext, R.color.text_gray);
        head_tv1.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv2.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv3.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv4.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv1.setTextColor(colorblack);
        head_tv2.setTextColor(colorblack);
        head_tv3.setTextColor(colorblack);
        head_tv4.setTextColor(colorblack);
        head_tv11.setTextColor(colorblack);
        head_tv22.setTextColor(colorblack);
        head_tv33.setTextColor(colorblack);
        head_tv44.setTextColor(colorblack);

        head_view1.setBackgroundColor(textgray);
        head_view2.setBackgroundColor(textgray);
        head_view3.setBackgroundColor(textgray);
    }

    /**
     * Highlights the second of the four header markers by giving it the main background, white
     * text and a main-colour label.
     */
    private void initHead() {
        int colormain = ContextCompat.getColor(mContext, R.color.text_mainblue);
        resetHead();
        head_tv2.setBackgroundResource(R.drawable.bg_oval_main);
        head_tv2.setTextColor(Color.WHITE);
        head_tv22.setTextColor(colormain);
    }

    private void setView() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        iv_sw.setOnClickListener(this);
        iv_swhosp.setOnClickListener(this);
        next.setOnClickListener(this);
        search.setOnClickListener(this);
        selfadd.setOnClickListener(this);


        searchHospAdapter = new SearchHospAdapter(mContext, unSelhospList);
        // Adds the tapped search result to noSaleHosps keyed by pkid; a pkid already present only
        // shows a toast, so the same hospital is never stored twice.
        searchHospAdapter.setAddHospLister(new SearchHospAdapter.AddHospLister() {
            @Override
            public void addHosp(int position) {
                if (!BWApplication.noSaleHosps.containsKey(unSelhospList.get(position).getPkid())) {
                    BWApplication.noSaleHosps.put(unSelhospList.get(position).getPkid(), unSelhospList.get(position));
                    changeSelHospList();
                } else {
                    ViewHub.showToast("该医院已添加");
                }
            }
        });
        listview1.setAdapter(searchHospAdapter);


        seledHospAdapter = new SeledHospAdapter(mContext, selHospList);
        seledHospAdapter.setReduceHospLister(new SeledHospAdapter.ReduceHospLister() {
            @Override
            public void reduceHosp(int position) {
                // Removal is ignored entirely when editing is not allowed, so no toast is shown
                // either.
                if (BWApplication.canUpdate) {
                    // A pkid of "0" marks a custom hospital, stored by name in selfNoSaleHosp; any
                    // other pkid is looked up in noSaleHosps.
                    if (selHospList.get(position).getPkid().equals("0")) {
                        if (BWApplication.selfNoSaleHosp.containsKey(selHospList.get(position).getName())) {
                            BWApplication.selfNoSaleHosp.remove(selHospList.get(position).getName());
                        } else {
                            ViewHub.showToast("该医院尚未添加");
                        }
                    } else {
                        if (BWApplication.noSaleHosps.containsKey(selHospList.get(position).getPkid())) {
                            BWApplication.noSaleHosps.remove(selHospList.get(position).getPkid());
                        } else {
                            ViewHub.showToast("该医院尚未添加");
                        }
                    }
                    // The lists are rebuilt from the two maps even when nothing was removed, so
                    // the display always matches the maps.
                    changeSelHospList();
                }
            }
        });
        listview2.setAdapter(seledHospAdapter);
    }

    //初始化已选择的医院
    private void initHospData() {
        // With no saved hospitals the two BWApplication maps are left as they are and selHospList
        // stays empty until the first rebuild.
        if (!ListUtils.isEmpty(BWApplication.LastNoSaleHospList)) {
            BWApplication.noSaleHosps.clear();
            BWApplication.selfNoSaleHosp.clear();
            selHospList.clear();
            for (NoSaleRegionPost lastOrMonthPlanPost : BWApplication.LastNoSaleHospList) {
                // An empty or "0" regionId is read back as a custom hospital, which matches
                // saveData storing custom entries with pkid "0".
                if (StringUtil.isEmpty(lastOrMonthPlanPost.getRegionId()) || lastOrMonthPlanPost.getRegionId().equals("0")) {//自定义
                    HospBean cust_no_sale_details = new HospBean();
                    cust_no_sale_details.setName(lastOrMonthPlanPost.getRegionName());
                    cust_no_sale_details.setPkid(String.valueOf(0));
                    BWApplication.selfNoSaleHosp.put(cust_no_sale_details.getName(), cust_no_sale_details);
                    selHospList.add(cust_no_sale_details);
                } else {
                    HospBean preOrNo_sale_details = new HospBean();
                    preOrNo_sale_details.setName(lastOrMonthPlanPost.getRegionName());
                    preOrNo_sale_details.setPkid(lastOrMonthPlanPost.getRegionId());
                    BWApplication.noSaleHosps.put(preOrNo_sale_details.getPkid(), preOrNo_sale_details);
                    selHospList.add(preOrNo_sale_details);
                }
            }
        }
    }

    /**
     * The lists are cleared and refilled in place, never reassigned, because the adapters were
     * given these same list objects in setView.
     */
    private void changeSelHospList() {
        unSelhospList.clear();
        selHospList.clear();
        // Search results whose pkid is already chosen are left out of the add list, so a chosen
        // hospital cannot be offered again.
        for (HospBean hospBean : allHospList) {
            if (!BWApplication.noSaleHosps.containsKey(hospBean.getPkid())) {
                unSelhospList.add(hospBean);
            }
        }

        // Selected entries are listed as the server-backed hospitals first and the custom ones
        // after them; the order within each group follows each map's iteration.
        for (Map.Entry<String, HospBean> noSaleHosps : BWApplication.noSaleHosps.entrySet()) {
            HospBean hospBean = noSaleHosps.getValue();
            selHospList.add(hospBean);
        }

        for (Map.Entry<String, HospBean> selfnoSaleHosps : BWApplication.selfNoSaleHosp.entrySet()) {
            HospBean hospBean = selfnoSaleHosps.getValue();
            selHospList.add(hospBean);
        }
        searchHospAdapter.notifyDataSetChanged();
        seledHospAdapter.notifyDataSetChanged();
    }

    //按上次保存的限销区域初始化省市选中状态
    private void initData() {
        // Only runs when saved areas exist; otherwise every row keeps the false selection set in
        // initProCity.
        if (!ListUtils.isEmpty(BWApplication.LastNoSaleAreaList)) {
            Map<String, NoSaleRegionPost> prosMaps = new HashMap<>();
            Map<String, NoSaleRegionPost> citysMaps = new HashMap<>();
            prosMaps.clear();
            citysMaps.clear();
            //分为省 市
            for (NoSaleRegionPost model : BWApplication.LastNoSaleAreaList) {
                // A regionType of "1" is a province; any other value is treated as a city, so
                // provinces and cities are matched separately even if their ids coincide.
                if (model.getRegionType().equals("1")) {//省
                    prosMaps.put(model.getRegionId(), model);
                } else {
                    citysMaps.put(model.getRegionId(), model);
                }
            }
            for (BusiAreaBean busiAreaBean : busiAreaList) {
                if (busiAreaBean.isPro()) {
                    // Ids are compared as strings, so a province with int id 11 matches a saved
                    // regionId of "11".
                    if (prosMaps.containsKey(String.valueOf(busiAreaBean.getId()))) {
                        busiAreaBean.setSelect(true);
                    } else {
                        busiAreaBean.setSelect(false);
                    }
                } else {
                    if (citysMaps.containsKey(String.valueOf(busiAreaBean.getId()))) {
                        busiAreaBean.setSelect(true);
                    } else {
                        busiAreaBean.setSelect(false);
                    }
                }
            }
        }

    }

    private void reSetTab() {
        tab1.setTextColor(Color.parseColor("#333333"));
        tab2.setTextColor(Color.parseColor("#333333"));
        tab1.setBackgroundColor(Color.WHITE);
        tab2.setBackgroundColor(Color.WHITE);
    }

    /**
     * Only called from the tab clicks, so the panels keep their layout visibility until the user
     * first taps a tab.
     */
    private void setSelTab() {
        reSetTab();
        switch (selTab) {
            case 1:
                // -1 is the int value of opaque white (0xFFFFFFFF), the same as Color.WHITE.
                tab1.setTextColor(-1);
                tab1.setBackgroundColor(Color.parseColor("#3688FF"));
                line_tab1.setVisibility(View.VISIBLE);
                line_tab2.setVisibility(View.GONE);
                break;


            case 2:
                tab2.setTextColor(-1);
                tab2.setBackgroundColor(Color.parseColor("#3688FF"));
                line_tab1.setVisibility(View.GONE);
                line_tab2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                selTab = 1;
                setSelTab();
                break;
            case R.id.tab2:
                selTab = 2;
                setSelTab();
                break;
            case R.id.iv_sw:
                isArea = !isArea;
                changeAreaSw();
                break;
            case R.id.iv_swhosp:
                isHosp = !isHosp;
                changeHospSw();
                break;
            // Saves before opening YieldSetAty; this screen stays on the back stack.
            case R.id.next:
                saveData();
                startActivity(new Intent(mContext, YieldSetAty.class));
                break;
            case R.id.search:
                getHospitallist();
                break;
            // Blank or whitespace-only input is ignored; otherwise the trimmed text becomes a
            // custom hospital name.
            case R.id.selfadd:
                String inputstr = input.getText().toString().trim();
                if (StringUtil.isEmpty(inputstr)) {
                    return;
                }
                selfAdd(inputstr);
                break;
            default:
                break;
        }
    }

    /**
     * Each list is rebuilt only while its switch is on; with a switch off, the earlier saved list
     * in BWApplication is left unchanged, while the switch flags are always stored.
     */
    private void saveData() {
        if (isArea) {
            BWApplication.LastNoSaleAreaList.clear();
            for (BusiAreaBean busiArea : busiAreaList) {
                if (busiArea.isSelect()) {
                    NoSaleRegionPost noSaleRegionPost = new NoSaleRegionPost();
                    // Region types written here are "1" for a province, "2" for a city and "3" for
                    // a hospital, and initData reads the province and city values back.
                    if (busiArea.isPro()) {//省
                        noSaleRegionPost.setRegionType("1");
                    } else {//市
                        noSaleRegionPost.setRegionType("2");
                    }
                    noSaleRegionPost.setRegionId(String.valueOf(busiArea.getId()));
                    noSaleRegionPost.setRegionName(busiArea.getName());
                    BWApplication.LastNoSaleAreaList.add(noSaleRegionPost);
                }
            }
        }
        if (isHosp) {
            BWApplication.LastNoSaleHospList.clear();
            // Custom hospitals are saved with regionId "0" from their pkid, which initHospData
            // treats as custom on the next load.
            for (HospBean hospBean : selHospList) {
                NoSaleRegionPost noSaleRegionPost = new NoSaleRegionPost();
                noSaleRegionPost.setRegionType("3");
                noSaleRegionPost.setRegionId(hospBean.getPkid());
                noSaleRegionPost.setRegionName(hospBean.getName());
                BWApplication.LastNoSaleHospList.add(noSaleRegionPost);
            }
        }
        BWApplication.isArea = isArea;
        BWApplication.isHosp = isHosp;
    }

    private void changeAreaSw() {
        if (isArea) {
            listview.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);
            iv_sw.setImageResource(R.drawable.sw_right);
        } else {
            listview.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
            iv_sw.setImageResource(R.drawable.sw_left);
        }
    }

    private void changeHospSw() {
        if (isHosp) {
            line_hosp.setVisibility(View.VISIBLE);
            iv_swhosp.setImageResource(R.drawable.sw_right);
        } else {
            line_hosp.setVisibility(View.GONE);
            iv_swhosp.setImageResource(R.drawable.sw_left);
        }
    }

    /**
     * Reads the province/city list from the district.json asset; if reading or parsing throws,
     * provinceListA keeps its earlier value, which is empty on first build, so the area list gets
     * no rows.
     */
    private void initProCity() {
        String provinceJson = "district.json";
        try {
            String json = AssetsUtils.readText(this, provinceJson);
            List<ProvinceModel> provinceSrc = GsonHelper.jsonToObject(json, new TypeToken<List<ProvinceModel>>() {
            });
            provinceListA = new ArrayList<>();
            provinceListA.clear();
            provinceListA.addAll(provinceSrc);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        busiAreaList.clear();
        // Example of the flattening: a province with id 11 and two cities adds three rows, the
        // province with pId 99999 + i and then two city rows with pId 11.
        for (int i = 0; i < provinceListA.size(); i++) {// 省
            BusiAreaBean busiArea = new BusiAreaBean();
            busiArea.setPro(true);
            busiArea.setpId(PID_NUM + i);
            busiArea.setId(Integer.valueOf(provinceListA.get(i).getProvinceId()));// 省id
            busiArea.setName(provinceListA.get(i).getName());
            busiArea.setSelect(false);
            busiAreaList.add(busiArea);
            for (int j = 0; j < provinceListA.get(i).getCityList().size(); j++) {
                BusiAreaBean cityBusiArea = new BusiAreaBean();
                cityBusiArea.setPro(false);
                cityBusiArea.setpId(Integer.valueOf(provinceListA.get(i).getProvinceId()));// 省id
                cityBusiArea.setId(Integer.valueOf(((CityModel) provinceListA.get(i).getCityList().get(j)).getCityId()));// 市id
                cityBusiArea.setName(((CityModel) provinceListA.get(i).getCityList().get(j)).getName());
                cityBusiArea.setSelect(false);
                busiAreaList.add(cityBusiArea);
            }
        }
        // Selection state must be restored after busiAreaList is filled and before the adapter is
        // built on it.
        initData();
        try {
            mAdapter = new SimpleSelAreaAdapter<>(listview, NoSaleSetAty.this, busiAreaList, 2);
            mAdapter.setSelectLister(new SimpleSelAreaAdapter.SelectLister() {
                @Override
                public void select(int position) {
                    // Taps change nothing when editing is not allowed.
                    if (BWApplication.canUpdate) {
                        busiAreaList.get(position).setSelect(!busiAreaList.get(position).isSelect());
                        // A province tap selects or clears all of its cities; a city tap
                        // recomputes whether its province counts as selected.
                        if (busiAreaList.get(position).isPro()) {// 刷新市
                            changeProSel(busiAreaList.get(position).getId(), busiAreaList.get(position).isSelect());
                            mAdapter.changeData(busiAreaList);
                        } else {// 刷新省
                            changeCitySel(position);
                            mAdapter.changeData(busiAreaList);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        listview.setAdapter(mAdapter);
    }

    /**
     * 市更新
     *
     * @param proId
     */
    private void changeProSel(int proId, boolean selec) {
        for (BusiAreaBean busiAreaBean : busiAreaList) {
            if (!busiAreaBean.isPro()) {// 市
                if (busiAreaBean.getpId() == proId) {
                    if (selec) {
                        busiAreaBean.setSelect(true);
                    } else {
                        busiAreaBean.setSelect(false);
                    }
                }
            }
        }
    }

    /**
     * 省更新
     *
     * @param posi
     */
    private void changeCitySel(int posi) {
        int choiceId = busiAreaList.get(posi).getId();//选择的id
        int choicePid = busiAreaList.get(posi).getpId();//选择的pid
        boolean parentSel = true;
        // Stops at the first unselected sibling, since a single one is enough to clear the
        // province.
        for (BusiAreaBean busiAreaBean : busiAreaList) {
            if (!busiAreaBean.isPro()) {// 市
                if (busiAreaBean.getpId() == choicePid) {//父级id相同
                    if (!busiAreaBean.isSelect()) {
                        parentSel = false;
                        break;
                    }
                }
            }
        }

        for (BusiAreaBean busiAreaBean : busiAreaList) {
            if (busiAreaBean.isPro()) {// 省
                // Provinces are matched by their real id against the city's pId; their own pId,
                // built from PID_NUM, is not used here.
                if (busiAreaBean.getId() == choicePid) {
                    if (parentSel) {
                        busiAreaBean.setSelect(true);
                    } else {
                        busiAreaBean.setSelect(false);
                    }
                }
            }
        }
    }


    //获取医院列表
    public void getHospitallist() {
        final String searchStr = input.getText().toString().trim();
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", searchStr);
                    map.put("city_name", "");
                    map.put("pageindex", "1");
                    map.put("pagesize", "50");
                    // The subscription is registered through addSubscribe, and the
                    // CommonSubscriber is given a loading message to show.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getHospitallist(map)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<HospBean>>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(List<HospBean> cts_getHospitallistPros) {
                                    super.onNext(cts_getHospitallistPros);
                                    // Each result replaces the previous search; a null or empty
                                    // reply leaves allHospList empty, which rebuilds the lists and
                                    // shows the no-result hint.
                                    allHospList.clear();
                                    if (!ListUtils.isEmpty(cts_getHospitallistPros)) {
                                        allHospList.addAll(cts_getHospitallistPros);
                                    }
                                    // Must run before the hint check so the add list already
                                    // excludes hospitals that are chosen.
                                    changeSelHospList();
                                    if (!ListUtils.isEmpty(allHospList)) {
                                        noresult.setVisibility(View.GONE);
                                    } else {
                                        noresult.setVisibility(View.VISIBLE);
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
     * Custom hospitals are keyed by their exact trimmed name, so a repeat name only shows a toast.
     * A new one gets pkid "0" so the remove handler and saveData treat it as custom.
     */
    private void selfAdd(String name) {
        // Hides the no-result hint, since adding a custom name is the answer to an empty search.
        noresult.setVisibility(View.GONE);
        if (BWApplication.selfNoSaleHosp.containsKey(name)) {
            ViewHub.showToast("该医院已添加");
            return;
        }

        HospBean self_noSale = new HospBean();
        self_noSale.setPkid("0");//表示自定义
        self_noSale.setName(name);
        BWApplication.selfNoSaleHosp.put(name, self_noSale);
        changeSelHospList();
    }
}
