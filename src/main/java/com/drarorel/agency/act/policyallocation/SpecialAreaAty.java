/*
 * Lets the user set a retail price and a doctor-profit amount for a chosen set of areas or
 * hospitals, then hands both lists back to the calling screen. Two tabs share one list view by
 * swapping between two ConfigPriceAdapter instances, each backed by its own NoSaleRegionPost list.
 * State outlives the screen through static fields on BWApplication: the last prices, the last area
 * and hospital lists, and the selected city and hospital maps. onCreate restores prices, findView
 * builds the views and adapters, and setView then calls initData, which needs both. Picker screens
 * return through onActivityResult, and submit returns the result through setResult.
 */
package com.drarorel.agency.act.policyallocation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.adapter.ConfigPriceAdapter;
import com.drarorel.agency.act.policyallocation.bean.HospBean;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.MoneyUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 特殊区域价格设置
 */
public class SpecialAreaAty extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the area and hospital pickers; onActivityResult dispatches on them.
     */
    public static final int REQ_SELAREA = 2020;
    public static final int REQ_SELHOSP = 2021;

    private TextView tab1, tab2; //选项卡 区域或医院

    private LinearLayout selarea, selhosp; //选择区域 选择医院
    private TextView tv,tv_submit;

    private LinearLayout line_tab; //操作

    private ListViewForScrollView listview;
    private TextView tvnodata; //暂无数据

    private EditText input1, //零售价
            input2; //让利给医生
    private TextView tvhosp;

    /**
     * Decides which adapter is attached and which empty-state texts setListviewGoneorVisi shows.
     */
    private int selTab = 1;//1为选区域 2为选医院

    ConfigPriceAdapter adapter;//区域适配
    ConfigPriceAdapter hospAdapter;//医院适配
    /**
     * These lists are only ever cleared and refilled, never reassigned, so each stays the same
     * instance that was passed to its adapter in findView.
     */
    List<NoSaleRegionPost> resSpecAreaList = new ArrayList<>();//特殊地区列表
    /**
     * Scratch list that initHosp fills from the BWApplication hospital maps before converting each
     * entry into a NoSaleRegionPost.
     */
    List<HospBean> selHospList = new ArrayList<>();//选中的医院列表
    List<NoSaleRegionPost> resSpecHospList = new ArrayList<>(); //返回的医院适配

    /**
     * Seeded from the last submitted values in onCreate and read only by initData; null when
     * nothing was saved.
     */
    private String retailPrice, //零售价
            docterProfit;//让利给医生

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_specialarea);
        // Empty saved values are skipped, so the fields stay null and initData leaves the inputs
        // blank.
        if (!StringUtil.isEmpty(BWApplication.LastSpeclPrice1)) {
            retailPrice = BWApplication.LastSpeclPrice1;
        }
        if (!StringUtil.isEmpty(BWApplication.LastSpeclPrice2)) {
            docterProfit = BWApplication.LastSpeclPrice2;
        }
        // findView must run before setView, because initData writes to the inputs and adapters
        // that findView creates.
        findView();
        setView();
    }

    /**
     * Inputs are editable only when BWApplication.canUpdate is set; only the branch of initData
     * without hasSuper calls this.
     */
    private void initView() {
        if (BWApplication.canUpdate) {
            input1.setEnabled(true);
            input2.setEnabled(true);
        } else {
            input1.setEnabled(false);
            input2.setEnabled(false);
        }
    }

    private void findView() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("特殊区域价格设置");
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);

        selarea = findViewById(R.id.selarea);
        selhosp = findViewById(R.id.selhosp);
        tv = findViewById(R.id.tv);
        tv_submit = findViewById(R.id.tv_submit);

        line_tab = findViewById(R.id.line_tab);
        listview = findViewById(R.id.listview);
        tvnodata = findViewById(R.id.tvnodata);
        input1 = findViewById(R.id.input1);
        input2 = findViewById(R.id.input2);
        tvhosp = findViewById(R.id.tvhosp);
        // The price watcher gets setDigits(2) and the profit watcher setDigits(1), matching the
        // "00" and "0" padding added when each field loses focus.
        input1.addTextChangedListener(new MoneyUtils(input1).setDigits(2));
        input2.addTextChangedListener(new MoneyUtils(input2).setDigits(1));

        adapter = new ConfigPriceAdapter(mContext, resSpecAreaList);
        // Row edits write back into the NoSaleRegionPost at that index, so per-row values are kept
        // and go out in backFinsh.
        adapter.setEditLister(new ConfigPriceAdapter.EditLister() {
            @Override
            public void editRetailPrice(int index, String retailPrice) {
                resSpecAreaList.get(index).setRetailPrice(retailPrice);
            }

            @Override
            public void editDoctorProfit(int index, String doctorProfit) {
                resSpecAreaList.get(index).setDoctorProfit(doctorProfit);
            }
        });
        hospAdapter = new ConfigPriceAdapter(mContext, resSpecHospList);
        hospAdapter.setEditLister(new ConfigPriceAdapter.EditLister() {
            @Override
            public void editRetailPrice(int index, String retailPrice) {
                resSpecHospList.get(index).setRetailPrice(retailPrice);
            }

            @Override
            public void editDoctorProfit(int index, String doctorProfit) {
                resSpecHospList.get(index).setDoctorProfit(doctorProfit);
            }
        });

        // Area adapter by default; initData later swaps it through setSelTab or the hasSuper
        // branch.
        listview.setAdapter(adapter);
        input1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss a trailing dot is padded, so "12." becomes "12.00". A non-empty
                // value is then pushed to both adapters as the default, so both tabs show it; an
                // empty field leaves the adapters unchanged.
                if (!hasFocus) { //失去焦点
                    String price = input1.getText().toString();
                    if(price.endsWith(".")){
                        price+="00";
                        input1.setText(price);
                    }
                    final String finalPrice = price;
                    // Focus callbacks arrive on the UI thread, so runOnUiThread runs this at once
                    // rather than posting it.
                    SpecialAreaAty.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtil.isEmpty(finalPrice)) {
                                adapter.setRetailPrice(finalPrice);
                                adapter.notifyDataSetChanged();

                                hospAdapter.setRetailPrice(finalPrice);
                                hospAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }
        });
        // Same flow as the price field, but the dot is padded with a single "0", so "3." becomes
        // "3.0".
        input2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) { //失去焦点
                    String profit = input2.getText().toString();
                    if(profit.endsWith(".")){
                        profit+="0";
                        input2.setText(profit);
                    }
                    final String finalProfit = profit;
                    SpecialAreaAty.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtil.isEmpty(finalProfit)) {
                                adapter.setDocterProfit(finalProfit);
                                adapter.notifyDataSetChanged();

                                hospAdapter.setDocterProfit(finalProfit);
                                hospAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }
            }
        });
    }

    private void setView() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        selarea.setOnClickListener(this);
        selhosp.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        //初始化状态
        initData();
    }

    /**
     * Refills both lists from the last saved lists, restores the inputs and pushes them to the
     * adapters as defaults, then locks or unlocks the screen.
     */
    private void initData() {
        resSpecAreaList.clear();
        resSpecHospList.clear();
        if (!ListUtils.isEmpty(BWApplication.LastSpecAreaList)) {
            resSpecAreaList.addAll(BWApplication.LastSpecAreaList);
            tvnodata.setVisibility(View.GONE);
            tv.setText("请配置");
        }
        if (!ListUtils.isEmpty(BWApplication.LastSpecHospList)) {
            resSpecHospList.addAll(BWApplication.LastSpecHospList);
            tvhosp.setText("已选择" + BWApplication.LastSpecHospList.size() + "个医院,请配置");
        }
        // setText here also runs the MoneyUtils watcher attached in findView.
        if (!StringUtil.isEmpty(retailPrice)) {
            input1.setText(retailPrice);
            adapter.setRetailPrice(retailPrice);

            hospAdapter.setRetailPrice(retailPrice);

            adapter.notifyDataSetChanged();
            hospAdapter.notifyDataSetChanged();
        }
        if (!StringUtil.isEmpty(docterProfit)) {
            input2.setText(docterProfit);
            adapter.setDocterProfit(docterProfit);

            hospAdapter.setDocterProfit(docterProfit);
            adapter.notifyDataSetChanged();
            hospAdapter.notifyDataSetChanged();
        }
        // With hasSuper the screen is read-only on the hospital tab: the tab row is hidden, so it
        // cannot be switched, and row editing, the inputs and both pickers are disabled.
        if (BWApplication.hasSuper) {
            selTab = 2;
            line_tab.setVisibility(View.GONE);
            listview.setAdapter(hospAdapter);
            hospAdapter.setEnable(false);
            hospAdapter.notifyDataSetChanged();
            setListviewGoneorVisi();
            input1.setEnabled(false);
            input2.setEnabled(false);
            selarea.setEnabled(false);
            selhosp.setEnabled(false);
        } else {
            initView();
            // Always opens on the area tab when not locked.
            selTab = 1;
            setSelTab();
        }
    }

    //重置选项卡状态
    private void reSetTab() {
        tab1.setTextColor(Color.parseColor("#333333"));
        tab2.setTextColor(Color.parseColor("#333333"));
        tab1.setBackgroundColor(Color.WHITE);
        tab2.setBackgroundColor(Color.WHITE);
    }

    //设置选择了哪个选项卡
    private void setSelTab() {
        // Clears both tab highlights first, so only the selected tab ends up highlighted.
        reSetTab();
        switch (selTab) {
            case 1:
                tab1.setTextColor(Color.WHITE);
                tab1.setBackgroundColor(Color.parseColor("#3688FF"));
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                tab2.setTextColor(Color.WHITE);
                tab2.setBackgroundColor(Color.parseColor("#3688FF"));
                listview.setAdapter(hospAdapter);
                hospAdapter.notifyDataSetChanged();
                break;
        }
        // Shows either the list or the empty-state text for whichever tab is now selected.
        setListviewGoneorVisi();
    }

    //listview  是否隐藏
    private void setListviewGoneorVisi() {
        // An empty list hides the list view and shows a tab-specific empty text. The hospital hint
        // says leaving hospitals unselected applies the setting to all hospitals.
        switch (selTab) {
            case 1:
                if (ListUtils.isEmpty(resSpecAreaList)) {
                    tv.setHint("请选择区域");
                    listview.setVisibility(View.GONE);
                    tvnodata.setText("暂无配置区域");
                    tvnodata.setVisibility(View.VISIBLE);
                } else {
                    tv.setText("请配置");
                    listview.setVisibility(View.VISIBLE);
                    tvnodata.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (ListUtils.isEmpty(resSpecHospList)) {
                    tvhosp.setHint("请选择医院，不选择则表示适用所有医院");
                    listview.setVisibility(View.GONE);
                    tvnodata.setText("暂无配置医院");
                    tvnodata.setVisibility(View.VISIBLE);
                } else {
                    tvhosp.setText("已选择" + resSpecHospList.size() + "个医院,请配置");
                    listview.setVisibility(View.VISIBLE);
                    tvnodata.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab switches are always allowed; the pickers open only when canUpdate is set.
        switch (v.getId()) {
            case R.id.tab1:
                selTab = 1;
                setSelTab();
                break;
            case R.id.tab2:
                selTab = 2;
                setSelTab();
                break;
            case R.id.selarea:
                if(BWApplication.canUpdate){
                    startActivityForResult(new Intent(mContext, SelPolicyAreaAty.class), REQ_SELAREA);
                }
                break;
            case R.id.selhosp:
                if(BWApplication.canUpdate){
                    startActivityForResult(new Intent(mContext, SelPolicyHospAty.class), REQ_SELHOSP);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;

        }
    }

    /**
     * Only the two top inputs are checked; each must be non-empty after trimming before the result
     * is returned.
     */
    private void submit() {
        String price = input1.getText().toString().trim();
        String profit = input2.getText().toString().trim();

        if (StringUtil.isEmpty(price)) {
            ViewHub.showToast("请填写价格");
            return;
        }
        if (StringUtil.isEmpty(profit)) {
            ViewHub.showToast("请填写让利给医生的金额");
            return;
        }
        backFinsh(price, profit);
    }

    /**
     * Both lists go back under the keys resAreaList and resHospList; ArrayList implements
     * Serializable, so the casts hold. The trimmed price and profit become the defaults for the
     * next visit.
     */
    private void backFinsh(String price, String profit) {
        Intent data = new Intent();

        data.putExtra("resAreaList", (Serializable) resSpecAreaList);
        data.putExtra("resHospList", (Serializable) resSpecHospList);
        BWApplication.LastSpeclPrice1 = price;
        BWApplication.LastSpeclPrice2 = profit;
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the current
        // lists.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SELAREA: //选择区域
                    resSpecAreaList.clear();
                    // The picker's resList replaces the whole area list; it is not merged with
                    // earlier rows.
                    List<NoSaleRegionPost> resList = (List<NoSaleRegionPost>) data.getSerializableExtra("resList");
                    resSpecAreaList.addAll(resList);
                    initArea();
                    break;
                case REQ_SELHOSP: //选择医院
                    // The hospital picker's intent is not read; the selection comes from the
                    // BWApplication hospital maps in initHosp.
                    initHosp();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the shared last area list and selCitys, then rebuilds both from the new selection.
     * Every row's prices are overwritten with the current top inputs, or "" when they are blank,
     * so per-row edits made before re-picking are lost.
     */
    private void initArea() {
        BWApplication.LastSpecAreaList.clear();
        BWApplication.selCitys.clear();

        selTab = 1;
        // setSelTab runs before the branch below, which repeats the same visibility choice for the
        // new list.
        setSelTab();
        if (ListUtils.isEmpty(resSpecAreaList)) {
            tv.setHint("请选择区域");
            listview.setVisibility(View.GONE);
            tvnodata.setText("暂无配置区域");
            tvnodata.setVisibility(View.VISIBLE);
        } else {
            BWApplication.LastSpecAreaList.addAll(resSpecAreaList);

            tv.setText("请配置");
            listview.setVisibility(View.VISIBLE);
            tvnodata.setVisibility(View.GONE);

            String price = input1.getText().toString();
            String profit = input2.getText().toString();
            for (NoSaleRegionPost noSaleRegionPost : resSpecAreaList) {
                if (!StringUtil.isEmpty(price)) {
                    noSaleRegionPost.setRetailPrice(price);
                } else {
                    noSaleRegionPost.setRetailPrice("");
                }
                if (!StringUtil.isEmpty(profit)) {
                    noSaleRegionPost.setDoctorProfit(profit);
                } else {
                    noSaleRegionPost.setDoctorProfit("");
                }
                // selCitys is keyed and valued by region id, so duplicate regions collapse to one
                // entry.
                BWApplication.selCitys.put(noSaleRegionPost.getRegionId(), noSaleRegionPost.getRegionId());
            }

        }
    }

    /**
     * Rebuilds the hospital rows from selHosps and then selfHosp; a hospital held in both maps is
     * added once for each map.
     */
    private void initHosp() {
        BWApplication.LastSpecHospList.clear();
        selTab = 2;
        setSelTab();
        selHospList.clear();
        resSpecHospList.clear();
        for (Map.Entry<String, HospBean> entry : BWApplication.selHosps.entrySet()) {
            HospBean sh = entry.getValue();
            selHospList.add(sh);
        }
        for (Map.Entry<String, HospBean> entry : BWApplication.selfHosp.entrySet()) {
            HospBean sh = entry.getValue();
            selHospList.add(sh);
        }
        if (ListUtils.isEmpty(selHospList)) {
            tvhosp.setHint("请选择医院，不选择则表示适用所有医院");
            listview.setVisibility(View.GONE);
            tvnodata.setText("暂无配置医院");
            tvnodata.setVisibility(View.VISIBLE);
        } else {
            tvhosp.setText("已选择" + selHospList.size() + "个医院,请配置");
            listview.setVisibility(View.VISIBLE);
            tvnodata.setVisibility(View.GONE);

            String price = input1.getText().toString();
            String profit = input2.getText().toString();
            for (HospBean bean : selHospList) {
                // Each hospital becomes a row whose region id is its pkid and whose name is its
                // name, with region type "3" on every row. Prices come from the top inputs as in
                // initArea.
                NoSaleRegionPost noSaleRegionPost = new NoSaleRegionPost();
                noSaleRegionPost.setRegionId(bean.getPkid());
                noSaleRegionPost.setRegionName(bean.getName());
                noSaleRegionPost.setRegionType("3");
                if (!StringUtil.isEmpty(price)) {
                    noSaleRegionPost.setRetailPrice(price);
                } else {
                    noSaleRegionPost.setRetailPrice("");
                }
                if (!StringUtil.isEmpty(profit)) {
                    noSaleRegionPost.setDoctorProfit(profit);
                } else {
                    noSaleRegionPost.setDoctorProfit("");
                }
                resSpecHospList.add(noSaleRegionPost);
            }
            // The shared list was cleared at the start, so an empty selection leaves it empty too.
            BWApplication.LastSpecHospList.addAll(resSpecHospList);
        }
        // setSelTab notified the adapter before resSpecHospList was refilled, so a second notify
        // is needed here.
        hospAdapter.notifyDataSetChanged();
    }
}
