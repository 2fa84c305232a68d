/*
 * Edits one product's profit-sharing setup and submits it to one of two server endpoints. There
 * are five amounts whose sum is shown, two default prices, and two lists of custom rows that each
 * give a price to a set of chosen agents. All of this lives in static BWApplication fields:
 * initData loads them when the screen opens, and saveData writes them back when the user goes back
 * or saves. The submit methods read the five inputs from the views but take the lists, default
 * prices and region data from those static fields, so saveData must run before a submit. After a
 * successful submit, clearData resets the shared state.
 */
package com.drarorel.agency.act.policyallocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.adapter.ShowSelAgentAdapter;
import com.drarorel.agency.act.policyallocation.adapter.YieldAdapter;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.act.policyallocation.bean.YieldSetBean;
import com.drarorel.agency.act.selfaccess.AccessHisAty;
import com.drarorel.agency.act.selfaccess.MyshelvesAty;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.MyAgentBean;
import com.drarorel.agency.utils.MoneyUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick switch serves every button that setView registers with this listener: the two top
 * tabs, the two sub-tabs, save, the detail view and the add-row button.
 */
public class YieldSetAty extends BaseActivity implements View.OnClickListener {

    /**
     * These are the step-indicator labels and connector lines in the header. resetHead greys them
     * all out and initHead then marks the third step.
     */
    private TextView head_tv1, head_tv2, head_tv3, head_tv4;
    private TextView head_tv11, head_tv22, head_tv33, head_tv44;
    private View head_view1, head_view2, head_view3;
    /**
     * tab1 and tab2 choose which of the two scroll views, line_tabzs or line_tabzy, is visible.
     * total shows the sum that initToTalMoney computes.
     */
    private TextView tab1, tab2, seedetail, save, total;
    private ScrollView line_tabzs, line_tabzy;
    /**
     * price_fl and price_dj hold the two default-price inputs. setZsSel shows only one of them at
     * a time, following selZsTab.
     */
    private LinearLayout zs_tab1, zs_tab2, price_fl, price_dj;
    private TextView zs_tab1_tv1, zs_tab1_tv2;
    private View zs_tab1_view1, zs_tab1_view2;
    private RelativeLayout selfadd; //自定义
    private ListViewForScrollView listview;
    /**
     * input1 to input5 are the five amounts that are summed into total and sent as autarkyPolicy.
     * input_fl and input_dj are the default prices for the fl list and the dj list.
     */
    private EditText input1, input2, input3, input4, input5, input_fl, input_dj;
    /**
     * Each of the four adapters is built around one of the two list objects below. Those lists
     * must therefore be changed in place with clear, add or addAll and never reassigned, or the
     * adapters would keep showing the old list.
     */
    private YieldAdapter flAdapter;//分类列表
    private YieldAdapter djAdapter;//品种列表
    ShowSelAgentAdapter flShowAgentAdapter;//查看定价时 分类需要使用此选择框
    ShowSelAgentAdapter djShowAgentAdapter;//查看定价时 品种需要使用此选择框

    /**
     * The fl rows are sent with profitType "1" and the dj rows with profitType "0". saveData adds
     * the same bean objects by reference to the static lists, so editing a row also changes the
     * static copy.
     */
    private List<YieldSetBean> flPriceList = new ArrayList<>();//各分类价格表
    private List<YieldSetBean> djPriceList = new ArrayList<>();//各品种价格表

    /**
     * Set by the adapters' select and edit callbacks and read in onActivityResult. A single index
     * serves both lists, so the request code (100 or 101) decides which list it refers to.
     */
    private int curPos;//当前选择那一项用于返回数据接受 及回显
    /**
     * 0 selects the fl list and 1 selects the dj list. This choice drives which adapter is shown,
     * which list addSetting appends to, and which list the popup displays.
     */
    private int selZsTab = 0;//定分类 品种
    /**
     * 1 shows line_tabzs and 2 shows line_tabzy.
     */
    private int selTab = 1;//当前顶部标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_yieldset);
        // The order matters. findView looks up the views that setView wires up, setView ends with
        // initData, which fills the inputs from the static state, and initView then applies the
        // canUpdate enable rules to the save button, the default-price inputs and the add-row
        // button.
        findView();
        setView();
        initView();

    }

    private void findView() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow stores the current input into the static fields before finishing,
                // so reopening this screen restores it through initData.
                saveData();
                finish();
            }
        });
        // The title is the current product name followed by a fixed suffix. When no product name
        // is set, the suffix is shown alone.
        if (!StringUtil.isEmpty(BWApplication.curProductName)) {
            ((TextView) findViewById(R.id.title_tv)).setText(BWApplication.curProductName + "品种让利设置");
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText("品种让利设置");
        }
        head_tv1 = findViewById(R.id.head_tv1);
        head_tv2 = findViewById(R.id.head_tv2);
        head_tv3 = findViewById(R.id.head_tv3);
        head_tv4 = findViewById(R.id.head_tv4);
        head_tv11 = findViewById(R.id.head_tv11);
        head_tv22 = findViewById(R.id.head_tv22);
        head_tv33 = findViewById(R.id.head_tv33);
        head_tv44 = findViewById(R.id.head_tv44);
        head_view1 = findViewById(R.id.head_view1);
        head_view2 = findViewById(R.id.head_view2);
        head_view3 = findViewById(R.id.head_view3);
        // Called here because initHead needs the head views that were looked up just above.
        initHead();
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        line_tabzs = findViewById(R.id.line_tabzs);
        zs_tab1 = findViewById(R.id.zs_tab1);
        zs_tab1_tv1 = findViewById(R.id.zs_tab1_tv1);
        zs_tab1_view1 = findViewById(R.id.zs_tab1_view1);

        zs_tab2 = findViewById(R.id.zs_tab2);
        zs_tab1_tv2 = findViewById(R.id.zs_tab1_tv2);
        zs_tab1_view2 = findViewById(R.id.zs_tab1_view2);
        save = findViewById(R.id.save);
        price_fl = findViewById(R.id.price_fl);
        price_dj = findViewById(R.id.price_dj);
        input_dj = findViewById(R.id.input_dj);
        input_fl = findViewById(R.id.input_fl);
        // Both default-price inputs get the project's money text watcher with a digit setting of
        // 2.
        input_fl.addTextChangedListener(new MoneyUtils(input_fl).setDigits(2));
        input_dj.addTextChangedListener(new MoneyUtils(input_dj).setDigits(2));
        // When focus leaves a default-price input, a trailing dot is completed to two decimals, so
        // "12." becomes "12.00".
        input_fl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input_fl.getText().toString();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input_fl.setText(str);
                    }
                }
            }
        });
        input_dj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input_dj.getText().toString();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input_dj.setText(str);
                    }
                }
            }
        });
        seedetail = findViewById(R.id.seedetial);
        selfadd = findViewById(R.id.selfadd);
        listview = findViewById(R.id.listview);

        line_tabzy = findViewById(R.id.line_tabzy);
        input1 = findViewById(R.id.input1);
        input2 = findViewById(R.id.input2);
        input3 = (EditText) findViewById(R.id.input3);
        input4 = findViewById(R.id.input4);
        input5 = findViewById(R.id.input5);
        total = findViewById(R.id.total);
        // The five profit-share inputs get the same money watcher as the default prices.
        input1.addTextChangedListener(new MoneyUtils(input1).setDigits(2));
        input2.addTextChangedListener(new MoneyUtils(input2).setDigits(2));
        input3.addTextChangedListener(new MoneyUtils(input3).setDigits(2));
        input4.addTextChangedListener(new MoneyUtils(input4).setDigits(2));
        input5.addTextChangedListener(new MoneyUtils(input5).setDigits(2));

        // Focus loss pads a trailing dot the same way and then recomputes total. The total is only
        // refreshed on focus loss and in initData, not on every keystroke.
        input1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input1.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input1.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input2.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input2.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input3.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input3.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input4.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input4.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input5.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input5.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        //-----取值编辑-----
        if (BWApplication.canUpdate) {//可编辑
            // Coop_Method 0 keeps the doctor amount editable. Coop_Method 1 locks it and fills it
            // from Coop_Money when that is non-empty. Any other value, such as the -1 that
            // clearData sets, leaves input1's enabled state untouched. initData runs later and
            // replaces this text whenever LastzyPrice1 is non-empty.
            if (BWApplication.Coop_Method == 0) {
                input1.setEnabled(true);
            } else if (BWApplication.Coop_Method == 1) {//返利模式 医生让利不可修改
                input1.setEnabled(false);
                //-----直接取值
                if (!StringUtil.isEmpty(BWApplication.Coop_Money)) {
                    input1.setText(BWApplication.Coop_Money);
                }
            }
            // Inputs 2 to 5 are editable whenever canUpdate is true, whatever the cooperation
            // method.
            input2.setEnabled(true);
            input3.setEnabled(true);
            input4.setEnabled(true);
            input5.setEnabled(true);
        } else {//不可编辑
            // In read-only mode all five amounts are locked. initView separately locks the default
            // prices and the add-row button and hides save.
            input1.setEnabled(false);
            input2.setEnabled(false);
            input3.setEnabled(false);
            input4.setEnabled(false);
            input5.setEnabled(false);
        }
    }

    /**
     * Runs last in onCreate, so these enable and visibility settings are applied after the data
     * has been loaded.
     */
    private void initView() {
        if (BWApplication.canUpdate) {//可编辑
            save.setVisibility(View.VISIBLE);
            input_fl.setEnabled(true);
            input_dj.setEnabled(true);
            selfadd.setEnabled(true);
        } else {//不可编辑
            save.setVisibility(View.GONE);
            input_fl.setEnabled(false);
            input_dj.setEnabled(false);
            selfadd.setEnabled(false);
        }
    }

    /**
     * 计算总让利
     */
    private void initToTalMoney() {
        // Empty fields are skipped and contribute nothing. Non-empty text is parsed with
        // Double.valueOf. For example "10.5", "", "3", "" and "" give 13.5. A lone "." has already
        // become ".00" on focus loss, which parses as 0.0.
        String input1Str = input1.getText().toString().trim();
        String input2Str = input2.getText().toString().trim();
        String input3Str = input3.getText().toString().trim();
        String input4Str = input4.getText().toString().trim();
        String input5Str = input5.getText().toString().trim();
        Double toTal = 0.0;
        if (!StringUtil.isEmpty(input1Str)) {
            toTal += Double.valueOf(input1Str);
        }
        if (!StringUtil.isEmpty(input2Str)) {
            toTal += Double.valueOf(input2Str);
        }
        if (!StringUtil.isEmpty(input3Str)) {
            toTal += Double.valueOf(input3Str);
        }
        if (!StringUtil.isEmpty(input4Str)) {
            toTal += Double.valueOf(input4Str);
        }
        if (!StringUtil.isEmpty(input5Str)) {
            toTal += Double.valueOf(input5Str);
        }
        // Shows a fixed prefix, the total formatted by FunctionHelper.DoubleFormat, and a fixed
        // unit suffix.
        total.setText("总让利" + FunctionHelper.DoubleFormat(toTal) + "元");
    }

    //重置表头
    private void resetHead() {
        // Puts all four steps into the unselected style, with oval white backgrounds, black text
        // and grey connector lines.
        int textBlack = ContextCompat.getColor(mContext, R.color.text_black);
        int textGray = ContextCompat.getColor(mContext, R.color.text_gray);
        head_tv1.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv2.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv3.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv4.setBackgroundResource(R.drawable.bg_oval_white);
        head_tv1.setTextColor(textBlack);
        head_tv2.setTextColor(textBlack);
        head_tv3.setTextColor(textBlack);
        head_tv4.setTextColor(textBlack);
        head_tv11.setTextColor(textBlack);
        head_tv22.setTextColor(textBlack);
        head_tv33.setTextColor(textBlack);
        head_tv44.setTextColor(textBlack);
        head_view1.setBackgroundColor(textGray);
        head_view2.setBackgroundColor(textGray);
        head_view3.setBackgroundColor(textGray);
    }

    private void initHead() {
        int mainblue = ContextCompat.getColor(mContext, R.color.text_mainblue);
        resetHead();
        // The third step is the only one highlighted. No other code here changes the header, so it
        // works as a fixed position marker.
        head_tv3.setBackgroundResource(R.drawable.bg_oval_main);
        head_tv3.setTextColor(Color.WHITE);
        head_tv33.setTextColor(mainblue);
    }

    /**
     * Copies the screen state into the shared static fields. The static lists are cleared before
     * addAll, so repeated saves do not duplicate rows. Empty inputs are stored as empty strings
     * and overwrite any earlier values.
     */
    private void saveData() {
        //各级表格
        BWApplication.LastFlPriceList.clear();
        BWApplication.LastDJPriceList.clear();
        // The beans are added by reference. Later edits to rows on this screen therefore show up
        // in the static lists even without another save.
        if (!ListUtils.isEmpty(flPriceList)) {
            BWApplication.LastFlPriceList.addAll(flPriceList);
        }
        if (!ListUtils.isEmpty(djPriceList)) {
            BWApplication.LastDJPriceList.addAll(djPriceList);
        }
        //各分类默认价格
        String flPrice = input_fl.getText().toString().trim();
        String djPrice = input_dj.getText().toString().trim();
        BWApplication.LastflPrice = flPrice;
        BWApplication.LastdjPrice = djPrice;
        //三方价格
        String inputA = input1.getText().toString().trim();
        String inputB = input2.getText().toString().trim();
        String inputC = input3.getText().toString().trim();
        String inputD = input4.getText().toString().trim();
        String inputE = input5.getText().toString().trim();
        BWApplication.LastzyPrice1 = inputA;
        BWApplication.LastzyPrice2 = inputB;
        BWApplication.LastzyPrice3 = inputC;
        BWApplication.LastzyPrice4 = inputD;
        BWApplication.LastzyPrice5 = inputE;
    }

    /**
     * The reverse of saveData. The local lists are refilled in place so the adapters created in
     * setView see the restored rows. Static values that are empty leave their inputs unchanged.
     */
    private void initData() {
        flPriceList.clear();
        djPriceList.clear();
        if (!ListUtils.isEmpty(BWApplication.LastFlPriceList)) {
            flPriceList.addAll(BWApplication.LastFlPriceList);
        }
        if (!ListUtils.isEmpty(BWApplication.LastDJPriceList)) {
            djPriceList.addAll(BWApplication.LastDJPriceList);
        }
        //各分类默认价格
        if (!StringUtil.isEmpty(BWApplication.LastflPrice)) {
            input_fl.setText(BWApplication.LastflPrice);
        }
        if (!StringUtil.isEmpty(BWApplication.LastdjPrice)) {
            input_dj.setText(BWApplication.LastdjPrice);
        }
        //三方价格
        if (!StringUtil.isEmpty(BWApplication.LastzyPrice1)) {
            input1.setText(BWApplication.LastzyPrice1);
        }
        if (!StringUtil.isEmpty(BWApplication.LastzyPrice2)) {
            input2.setText(BWApplication.LastzyPrice2);
        }
        if (!StringUtil.isEmpty(BWApplication.LastzyPrice3)) {
            input3.setText(BWApplication.LastzyPrice3);
        }
        if (!StringUtil.isEmpty(BWApplication.LastzyPrice4)) {
            input4.setText(BWApplication.LastzyPrice4);
        }
        if (!StringUtil.isEmpty(BWApplication.LastzyPrice5)) {
            input5.setText(BWApplication.LastzyPrice5);
        }
        // setText does not fire the focus listeners, so the total has to be recomputed here after
        // the amounts are restored.
        initToTalMoney();
    }

    private void setView() {
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        zs_tab1.setOnClickListener(this);
        zs_tab2.setOnClickListener(this);
        seedetail.setOnClickListener(this);
        // Save is wired up even in read-only mode, but initView hides the button when canUpdate is
        // false.
        save.setOnClickListener(this);
        //-----------
        flPriceList.clear();
        djPriceList.clear();
        flAdapter = new YieldAdapter(mContext, flPriceList);
        djAdapter = new YieldAdapter(mContext, djPriceList);
        flShowAgentAdapter = new ShowSelAgentAdapter(mContext, flPriceList);
        djShowAgentAdapter = new ShowSelAgentAdapter(mContext, djPriceList);
        // select remembers the row and opens SelAgentAty with that row's current agent ids under
        // request code 100. The cast requires the adapter to pass a List implementation that is
        // also Serializable.
        flAdapter.setSelectLister(new YieldAdapter.SelectLister() {
            @Override
            public void select(int position, List<String> ids) {
                curPos = position;
                startActivityForResult(new Intent(mContext, SelAgentAty.class).putExtra("ids", (Serializable) ids), 100);
            }

            // edit writes the typed price straight into the bean at that position, completing a
            // trailing dot, so "5." is stored as "5.00". The list view is not refreshed here.
            @Override
            public void edit(int position, String str) {
                curPos = position;
                if (str.endsWith(".")) {
                    str = str + "00";
                    flPriceList.get(curPos).setPrice(str);
                } else {
                    flPriceList.get(curPos).setPrice(str);
                }
            }
        });
        // These are the same callbacks for the dj list, except that select uses request code 101
        // so onActivityResult updates djPriceList.
        djAdapter.setSelectLister(new YieldAdapter.SelectLister() {
            @Override
            public void select(int position, List<String> ids) {
                curPos = position;
                startActivityForResult(new Intent(mContext, SelAgentAty.class).putExtra("ids", (Serializable) ids), 101);
            }

            @Override
            public void edit(int position, String str) {
                curPos = position;
                if (str.endsWith(".")) {
                    str = str + "00";
                    djPriceList.get(curPos).setPrice(str);
                } else {
                    djPriceList.get(curPos).setPrice(str);
                }
            }
        });
        // The fl list is shown first, which matches the initial selZsTab of 0.
        listview.setAdapter(flAdapter);
        selfadd.setOnClickListener(this);
        //判断是否有数据 初始化默认显示
        initData();
    }

    private void reSetZsTab() {
        zs_tab1_tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        zs_tab1_tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        zs_tab1_view1.setVisibility(View.INVISIBLE);
        zs_tab1_view2.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets both sub-tab styles, highlights the selected one and shows its default-price input.
     * It then swaps the list view's adapter so the rows always match selZsTab.
     */
    private void setZsSel() {
        reSetZsTab();
        switch (selZsTab) {
            case 0://分类
                zs_tab1_tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                zs_tab1_view1.setVisibility(View.VISIBLE);
                price_dj.setVisibility(View.GONE);
                price_fl.setVisibility(View.VISIBLE);
                break;
            case 1://品种
                zs_tab1_tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                zs_tab1_view2.setVisibility(View.VISIBLE);
                price_dj.setVisibility(View.VISIBLE);
                price_fl.setVisibility(View.GONE);
                break;
        }
        // Any selZsTab other than 0 falls through to the dj adapter.
        if (selZsTab == 0) {
            listview.setAdapter(flAdapter);
            flAdapter.notifyDataSetChanged();
        } else {
            listview.setAdapter(djAdapter);
            djAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both tabs get a dark text color on white. setSelTab then restyles only the selected tab.
     */
    private void reSetTab() {
        tab1.setTextColor(Color.parseColor("#333333"));
        tab2.setTextColor(Color.parseColor("#333333"));
        tab1.setBackgroundColor(Color.WHITE);
        tab2.setBackgroundColor(Color.WHITE);
    }

    private void setSelTab() {
        reSetTab();
        // Values other than 1 or 2 leave both tabs unhighlighted and both scroll views as they
        // were.
        switch (selTab) {
            case 1:
                tab1.setTextColor(Color.WHITE);
                tab1.setBackgroundColor(Color.parseColor("#3688FF"));
                line_tabzs.setVisibility(View.VISIBLE);
                line_tabzy.setVisibility(View.GONE);
                break;
            case 2:
                tab2.setTextColor(Color.WHITE);
                tab2.setBackgroundColor(Color.parseColor("#3688FF"));
                line_tabzs.setVisibility(View.GONE);
                line_tabzy.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // saveData must run first, because both submit methods read the lists and default
            // prices from the static fields rather than from this screen. isHZSet decides which
            // endpoint receives the data.
            case R.id.save:
                saveData();
                if (BWApplication.isHZSet) {
                    //合作医院
                    configCooperationPolicy();
                } else {
                    //非合作医院
                    SubmitDistributionPolicy();
                }
                break;
            // Only the list of the current sub-tab is checked. If that list is empty, a toast is
            // shown and no popup opens. Rows with a blank price or no agents still count as
            // non-empty.
            case R.id.seedetial:
                //判断是否有个别设置
                if (selZsTab == 0) {
                    if (ListUtils.isEmpty(flPriceList)) {
                        ViewHub.showToast("你暂时没有个别设置哦");
                        return;
                    }
                } else {
                    if (ListUtils.isEmpty(djPriceList)) {
                        ViewHub.showToast("你暂时没有个别设置哦");
                        return;
                    }
                }
                showAgentPopWindow();
                break;
            case R.id.selfadd:
                addSetting();
                break;
            case R.id.tab1:
                selTab = 1;
                setSelTab();
                break;
            case R.id.tab2:
                selTab = 2;
                setSelTab();
                break;
            case R.id.zs_tab1:
                selZsTab = 0;
                setZsSel();
                break;
            case R.id.zs_tab2:
                // The dj sub-tab is blocked only when the screen is editable, isHZSet is true and
                // Coop_Method is 1. In read-only mode it can always be opened for viewing.
                if (BWApplication.canUpdate) {//可编辑状态
                    if (BWApplication.isHZSet) {//合作医院
                        if (BWApplication.Coop_Method == 1) {//返利模式下不可设置底价
                            ViewHub.showToast("合作模式为返利模式时，不可以设置底价模块哦");
                            return;
                        }
                    }
                }
                selZsTab = 1;
                setZsSel();
                break;
        }
    }

    /**
     * 自定义 新增设置
     */
    private void addSetting() {
        // A new row starts with an empty price and an empty agent list. The non-null agent list
        // matters, because the submit loops call getAgents().size() on every row that has a price.
        YieldSetBean bean = new YieldSetBean();
        bean.setPrice("");
        bean.setAgents(new ArrayList<>());

        //按当前标签加入对应列表
        if (selZsTab == 0) {
            bean.setType(1);
            flPriceList.add(bean);
            listview.setAdapter(flAdapter);
            flAdapter.notifyDataSetChanged();
        } else {
            bean.setType(2);
            djPriceList.add(bean);
            listview.setAdapter(djAdapter);
            djAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selections change nothing. On success, the selected agents replace
        // the whole agent list of row curPos in the list that matches the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The "resList" extra is cast unchecked to a list of agent items. Each item
                    // must provide getAgentId, which the submit methods use as cooperatorId.
                    List<MyAgentBean.ItemsBean> resList = (List<MyAgentBean.ItemsBean>) data.getSerializableExtra("resList");
                    flPriceList.get(curPos).setAgents(resList);
                    flAdapter.notifyDataSetChanged();
                    break;
                case 101:
                    List<MyAgentBean.ItemsBean> resList2 = (List<MyAgentBean.ItemsBean>) data.getSerializableExtra("resList");
                    djPriceList.get(curPos).setAgents(resList2);
                    djAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Opens a full-screen, focusable popup that shows the current sub-tab's rows through a
     * ShowSelAgentAdapter. That adapter shares its list with the editing adapter, so it reflects
     * unsaved edits.
     */
    private void showAgentPopWindow() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_showyieldset, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ListView listView = popupView.findViewById(R.id.listview);
        View close = popupView.findViewById(R.id.close);

        //适配
        if (selZsTab == 0) {
            listView.setAdapter(flShowAgentAdapter);
            flShowAgentAdapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(djShowAgentAdapter);
            djShowAgentAdapter.notifyDataSetChanged();
        }
        // 设置背景后点击外部可关闭弹窗
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Any exception from the pre-measure is swallowed so the popup is still shown.
        try {
            popupView.measure(0, 0);
        } catch (Exception e) {
        }
        // 弹出时调暗背景
        backgroundAlpha((float) 0.7);
        // 设置弹出窗体动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);
        // The popup is centred over the parent_ll view of this activity's layout.
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        // 消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // pop消失操作
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 1f is fully opaque and 0.7f is partly
     * transparent.
     */
    @Override
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 进销存 非合作医院 推品供应商提交让利分配方式
     */
    public void SubmitDistributionPolicy() {
        String inputA = input1.getText().toString().trim();
        String inputB = input2.getText().toString().trim();
        String inputC = input3.getText().toString().trim();
        String inputD = input4.getText().toString().trim();
        String inputE = input5.getText().toString().trim();
        if (StringUtil.isEmpty(BWApplication.LastretailPrice)) {
            ViewHub.showToast("请填写全国统一售价");
            return;
        }
        if (StringUtil.isEmpty(BWApplication.LastDocterProfit)) {
            ViewHub.showToast("请填写全国统一让利");
            return;
        }
        if (StringUtil.isEmpty(inputA)) {
            ViewHub.showToast("请填写自营模式给医生的让利");
            return;
        }
        if (StringUtil.isEmpty(inputB)) {
            ViewHub.showToast("请填写自营模式给跟进人代表的让利");
            return;
        }

        // The whole body is built and sent inside the onGo callback passed to goAuthorization.
        // onGo returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    JSONObject bodyObj = new JSONObject();
                    JSONObject autarkyPolicyObj = new JSONObject();
                    // The amounts are sent as the raw strings from the inputs. The optional
                    // referenceRate keys are left out entirely when their input is empty.
                    autarkyPolicyObj.put("doctorProfit", inputA);
                    autarkyPolicyObj.put("followRate", inputB);
                    if (!StringUtil.isEmpty(inputC)) {
                        autarkyPolicyObj.put("referenceRate1", inputC);
                    }
                    if (!StringUtil.isEmpty(inputD)) {
                        autarkyPolicyObj.put("referenceRate2", inputD);
                    }
                    if (!StringUtil.isEmpty(inputE)) {
                        autarkyPolicyObj.put("referenceRate3", inputE);
                    }
                    bodyObj.put("autarkyPolicy", autarkyPolicyObj);//自营模式

                    //1.经销商各级定价设置 distributionProfitConfigs
                    // （此处还需要加一行默认设置记录；也就是这个监听的自定义价格0 和递增id 0）
                    JSONArray distributionProfitConfigs = new JSONArray();
                    //默认 品种 和 分类费率
                    JSONObject dataObj3 = new JSONObject();
                    // This endpoint always sends both default rows with cooperatorId "0", and an
                    // empty default price becomes "0". For example, LastdjPrice "" and LastflPrice
                    // "1.50" give the rows {0,0,"0"} and {0,1,"1.50"}.
                    dataObj3.put("cooperatorId", String.valueOf(0));
                    dataObj3.put("profitType", String.valueOf(0));//品种 默认设置
                    if (StringUtil.isEmpty(BWApplication.LastdjPrice)) {
                        dataObj3.put("profitVal", String.valueOf(0));
                    } else {
                        dataObj3.put("profitVal", BWApplication.LastdjPrice);
                    }
                    distributionProfitConfigs.put(dataObj3);
                    JSONObject dataObj4 = new JSONObject();
                    dataObj4.put("cooperatorId", String.valueOf(0));
                    dataObj4.put("profitType", String.valueOf(1));//分类 默认设置
                    if (StringUtil.isEmpty(BWApplication.LastflPrice)) {
                        dataObj4.put("profitVal", String.valueOf(0));
                    } else {
                        dataObj4.put("profitVal", BWApplication.LastflPrice);
                    }
                    distributionProfitConfigs.put(dataObj4);
                    //个别设置的经销商
                    if (!ListUtils.isEmpty(BWApplication.LastFlPriceList)) {
                        for (YieldSetBean priceSetBean : BWApplication.LastFlPriceList) {
                            if (!StringUtil.isEmpty(priceSetBean.getPrice()) && priceSetBean.getAgents().size() > 0) {
                                for (MyAgentBean.ItemsBean agent : priceSetBean.getAgents()) {
                                    JSONObject dataObj1 = new JSONObject();
                                    dataObj1.put("cooperatorId", agent.getAgentId());
                                    dataObj1.put("profitType", String.valueOf(1));//类型(0:品种,1:分类)
                                    dataObj1.put("profitVal", priceSetBean.getPrice());
                                    distributionProfitConfigs.put(dataObj1);
                                }
                            }
                        }
                    }
                    // The dj rows are expanded the same way but with profitType "0".
                    if (!ListUtils.isEmpty(BWApplication.LastDJPriceList)) {
                        for (YieldSetBean priceSetBean : BWApplication.LastDJPriceList) {
                            if (!StringUtil.isEmpty(priceSetBean.getPrice()) && priceSetBean.getAgents().size() > 0) {
                                for (MyAgentBean.ItemsBean agent : priceSetBean.getAgents()) {
                                    JSONObject dataObj2 = new JSONObject();
                                    dataObj2.put("cooperatorId", agent.getAgentId());
                                    dataObj2.put("profitType", String.valueOf(0));//类型(0:品种,1:分类)
                                    dataObj2.put("profitVal", priceSetBean.getPrice());
                                    distributionProfitConfigs.put(dataObj2);
                                }
                            }
                        }
                    }
                    bodyObj.put("distributionProfitConfigs", distributionProfitConfigs);
                    //2.推品统一定价 与 区域个性化定价
                    bodyObj.put("listingId", BWApplication.curProductPkid);
                    //-----限售的地区和医院列表  noSaleRegions
                    JSONArray diquArray = new JSONArray();
                    // Areas are added only when isArea is true and hospitals only when isHosp is
                    // true, and both go into one noSaleRegions array. With both flags false an
                    // empty array is still sent.
                    if (BWApplication.isArea && !ListUtils.isEmpty(BWApplication.LastNoSaleAreaList)) {//选择地区
                        for (NoSaleRegionPost region : BWApplication.LastNoSaleAreaList) {
                            JSONObject regionObj = new JSONObject();
                            regionObj.put("regionId", region.getRegionId());
                            regionObj.put("regionName", region.getRegionName());
                            regionObj.put("regionType", region.getRegionType());
                            diquArray.put(regionObj);
                        }
                    }
                    if (BWApplication.isHosp && !ListUtils.isEmpty(BWApplication.LastNoSaleHospList)) {//选择医院
                        for (NoSaleRegionPost region : BWApplication.LastNoSaleHospList) {
                            JSONObject regionObj = new JSONObject();
                            regionObj.put("regionId", region.getRegionId());
                            regionObj.put("regionName", region.getRegionName());
                            regionObj.put("regionType", region.getRegionType());
                            diquArray.put(regionObj);
                        }
                    }
                    bodyObj.put("noSaleRegions", diquArray);
                    JSONArray regionPrices = new JSONArray();
                    // regionPrices merges area and hospital entries and, unlike noSaleRegions,
                    // does not check isArea or isHosp. Each entry needs both a doctor profit and a
                    // retail price to be included.
                    if (!ListUtils.isEmpty(BWApplication.LastSpecAreaList)) {//选区的
                        for (NoSaleRegionPost bean : BWApplication.LastSpecAreaList) {
                            if (!StringUtil.isEmpty(bean.getDoctorProfit()) && !StringUtil.isEmpty(bean.getRetailPrice())) {
                                JSONObject dataObj1 = new JSONObject();
                                dataObj1.put("doctorProfit", bean.getDoctorProfit());
                                dataObj1.put("regionId", bean.getRegionId());
                                dataObj1.put("regionName", bean.getRegionName());
                                dataObj1.put("regionType", bean.getRegionType());
                                dataObj1.put("retailPrice", bean.getRetailPrice());
                                regionPrices.put(dataObj1);
                            }
                        }
                    }
                    if (!ListUtils.isEmpty(BWApplication.LastSpecHospList)) {//选医院的
                        for (NoSaleRegionPost bean : BWApplication.LastSpecHospList) {
                            if (!StringUtil.isEmpty(bean.getDoctorProfit()) && !StringUtil.isEmpty(bean.getRetailPrice())) {
                                JSONObject dataObj1 = new JSONObject();
                                dataObj1.put("doctorProfit", bean.getDoctorProfit());
                                dataObj1.put("regionId", bean.getRegionId());
                                dataObj1.put("regionName", bean.getRegionName());
                                dataObj1.put("regionType", bean.getRegionType());
                                dataObj1.put("retailPrice", bean.getRetailPrice());
                                regionPrices.put(dataObj1);
                            }
                        }
                    }
                    bodyObj.put("regionPrices", regionPrices);
                    // These top-level values are the same static fields that were checked for
                    // emptiness at the start.
                    bodyObj.put("retailPrice", BWApplication.LastretailPrice);
                    bodyObj.put("yieldProfit", BWApplication.LastDocterProfit);

                    // 请求体为JSON
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json;charset=UTF-8"), bodyObj.toString());
                    // The request goes through the project's scheduler and result-handling
                    // transformers. The subscriber is created with a loading message.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).SubmitDistributionPolicy(requestBody)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "数据提交中...") {
                                @Override
                                public void onNext(Object e) {
                                    super.onNext(e);
                                    // A null result does nothing beyond the base handling. A
                                    // non-null result shows success, resets all the shared setup
                                    // state, and opens the next screen chosen by isHZSet, which
                                    // clearData does not reset.
                                    if (e != null) {
                                        ViewHub.showivToast("操作成功");
                                        clearData();
                                        if (BWApplication.isHZSet) {
                                            //跳去合作医院列表
                                            startActivity(new Intent(mContext, AccessHisAty.class));
                                        } else {
                                            //跳去货架展示列表
                                            startActivity(new Intent(mContext, MyshelvesAty.class));
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Only a NullPointerException takes the success path. Every
                                    // other error is left to the base subscriber, and the static
                                    // state stays in place so the user can submit again.
                                    if (e instanceof NullPointerException) {
                                        //如果为空也算操作成功
                                        ViewHub.showivToast("操作成功");
                                        clearData();
                                        if (BWApplication.isHZSet) {
                                            //跳去合作医院列表
                                            startActivity(new Intent(mContext, AccessHisAty.class));
                                        } else {
                                            //跳去货架展示列表
                                            startActivity(new Intent(mContext, MyshelvesAty.class));
                                        }
                                    }
                                }
                            })
                    );
                } catch (Exception e) {
                    // An exception while building the body ends here, so no request is sent.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * 合作供应商提交让利分配方式
     * 进销存 合作医院定价
     */
    public void configCooperationPolicy() {
        String inputA = input1.getText().toString().trim();
        String inputB = input2.getText().toString().trim();
        String inputC = input3.getText().toString().trim();
        String inputD = input4.getText().toString().trim();
        String inputE = input5.getText().toString().trim();
        if (StringUtil.isEmpty(BWApplication.LastretailPrice)) {
            ViewHub.showToast("请填写全国统一售价");
            return;
        }
        if (StringUtil.isEmpty(BWApplication.LastDocterProfit)) {
            ViewHub.showToast("请填写全国统一让利");
            return;
        }
        if (StringUtil.isEmpty(inputA)) {
            ViewHub.showToast("请填写自营模式给医生的让利");
            return;
        }
        if (StringUtil.isEmpty(inputB)) {
            ViewHub.showToast("请填写自营模式给跟进人代表的让利");
            return;
        }

        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    JSONObject bodyObj = new JSONObject();
                    JSONObject autarkyPolicyObj = new JSONObject();
                    // The optional-amount rule is the same as in the other endpoint: empty
                    // referenceRate inputs are not sent.
                    autarkyPolicyObj.put("doctorProfit", inputA);
                    autarkyPolicyObj.put("followRate", inputB);
                    if (!StringUtil.isEmpty(inputC)) {
                        autarkyPolicyObj.put("referenceRate1", inputC);
                    }
                    if (!StringUtil.isEmpty(inputD)) {
                        autarkyPolicyObj.put("referenceRate2", inputD);
                    }
                    if (!StringUtil.isEmpty(inputE)) {
                        autarkyPolicyObj.put("referenceRate3", inputE);
                    }
                    bodyObj.put("autarkyPolicy", autarkyPolicyObj);//自营模式


                    //1.经销商各级定价设置 distributionProfitConfigs
                    JSONArray distributionProfitConfigs = new JSONArray();

                    //默认 品种 和 分类费率（填写了才提交）
                    if (!StringUtil.isEmpty(BWApplication.LastdjPrice)) {
                        JSONObject dataObj3 = new JSONObject();
                        dataObj3.put("cooperatorId", String.valueOf(0));
                        dataObj3.put("profitType", String.valueOf(0));//品种 默认设置
                        dataObj3.put("profitVal", BWApplication.LastdjPrice);
                        distributionProfitConfigs.put(dataObj3);
                    }
                    if (!StringUtil.isEmpty(BWApplication.LastflPrice)) {
                        JSONObject dataObj4 = new JSONObject();
                        dataObj4.put("cooperatorId", String.valueOf(0));
                        dataObj4.put("profitType", String.valueOf(1));//分类 默认设置
                        dataObj4.put("profitVal", BWApplication.LastflPrice);
                        distributionProfitConfigs.put(dataObj4);
                    }
                    //个别设置的经销商
                    if (!ListUtils.isEmpty(BWApplication.LastFlPriceList)) {
                        // Each custom row is expanded into one entry per agent. fl rows get
                        // profitType "1" and dj rows get "0", and rows without a price or agents
                        // are skipped.
                        for (YieldSetBean priceSetBean : BWApplication.LastFlPriceList) {
                            if (!StringUtil.isEmpty(priceSetBean.getPrice()) && priceSetBean.getAgents().size() > 0) {
                                for (MyAgentBean.ItemsBean agent : priceSetBean.getAgents()) {
                                    JSONObject dataObj1 = new JSONObject();
                                    dataObj1.put("cooperatorId", agent.getAgentId());
                                    dataObj1.put("profitType", String.valueOf(1));//类型(0:品种,1:分类)
                                    dataObj1.put("profitVal", priceSetBean.getPrice());
                                    distributionProfitConfigs.put(dataObj1);
                                }
                            }
                        }
                    }
                    if (!ListUtils.isEmpty(BWApplication.LastDJPriceList)) {
                        for (YieldSetBean priceSetBean : BWApplication.LastDJPriceList) {
                            if (!StringUtil.isEmpty(priceSetBean.getPrice()) && priceSetBean.getAgents().size() > 0) {
                                for (MyAgentBean.ItemsBean agent : priceSetBean.getAgents()) {
                                    JSONObject dataObj2 = new JSONObject();
                                    dataObj2.put("cooperatorId", agent.getAgentId());
                                    dataObj2.put("profitType", String.valueOf(0));//类型(0:品种,1:分类)
                                    dataObj2.put("profitVal", priceSetBean.getPrice());
                                    distributionProfitConfigs.put(dataObj2);
                                }
                            }
                        }
                    }
                    bodyObj.put("distributionProfitConfigs", distributionProfitConfigs);
                    //2.推品统一定价 与 区域个性化定价
                    bodyObj.put("distributionCooperationId", BWApplication.curProductPkid);
                    //-----限售的地区和医院列表  noSaleRegions
                    JSONArray diquArray = new JSONArray();
                    // noSaleRegions follows the same isArea and isHosp gating as in
                    // SubmitDistributionPolicy.
                    if (BWApplication.isArea && !ListUtils.isEmpty(BWApplication.LastNoSaleAreaList)) {//选择地区
                        for (NoSaleRegionPost region : BWApplication.LastNoSaleAreaList) {
                            JSONObject regionObj = new JSONObject();
                            regionObj.put("regionId", region.getRegionId());
                            regionObj.put("regionName", region.getRegionName());
                            regionObj.put("regionType", region.getRegionType());
                            diquArray.put(regionObj);
                        }
                    }
                    if (BWApplication.isHosp && !ListUtils.isEmpty(BWApplication.LastNoSaleHospList)) {//选择医院
                        for (NoSaleRegionPost region : BWApplication.LastNoSaleHospList) {
                            JSONObject regionObj = new JSONObject();
                            regionObj.put("regionId", region.getRegionId());
                            regionObj.put("regionName", region.getRegionName());
                            regionObj.put("regionType", region.getRegionType());
                            diquArray.put(regionObj);
                        }
                    }
                    bodyObj.put("noSaleRegions", diquArray);
                    //区域个性化定价项
                    JSONArray regionPrices = new JSONArray();
                    // The regional prices are merged without flag checks, and only entries with
                    // both a doctor profit and a retail price are kept.
                    if (!ListUtils.isEmpty(BWApplication.LastSpecAreaList)) {//选区的
                        for (NoSaleRegionPost bean : BWApplication.LastSpecAreaList) {
                            if (!StringUtil.isEmpty(bean.getDoctorProfit()) && !StringUtil.isEmpty(bean.getRetailPrice())) {
                                JSONObject dataObj1 = new JSONObject();
                                dataObj1.put("doctorProfit", bean.getDoctorProfit());
                                dataObj1.put("regionId", bean.getRegionId());
                                dataObj1.put("regionName", bean.getRegionName());
                                dataObj1.put("regionType", bean.getRegionType());
                                dataObj1.put("retailPrice", bean.getRetailPrice());
                                regionPrices.put(dataObj1);
                            }
                        }
                    }
                    if (!ListUtils.isEmpty(BWApplication.LastSpecHospList)) {//选医院的
                        for (NoSaleRegionPost bean : BWApplication.LastSpecHospList) {
                            if (!StringUtil.isEmpty(bean.getDoctorProfit()) && !StringUtil.isEmpty(bean.getRetailPrice())) {
                                JSONObject dataObj1 = new JSONObject();
                                dataObj1.put("doctorProfit", bean.getDoctorProfit());
                                dataObj1.put("regionId", bean.getRegionId());
                                dataObj1.put("regionName", bean.getRegionName());
                                dataObj1.put("regionType", bean.getRegionType());
                                dataObj1.put("retailPrice", bean.getRetailPrice());
                                regionPrices.put(dataObj1);
                            }
                        }
                    }
                    bodyObj.put("regionPrices", regionPrices);

                    bodyObj.put("retailPrice", BWApplication.LastretailPrice);
                    bodyObj.put("yieldProfit", BWApplication.LastDocterProfit);

                    // 请求体为JSON
                    RequestBody requestBody = RequestBody.create(
                            MediaType.parse("application/json;charset=UTF-8"), bodyObj.toString());
                    // Posts to the cooperation endpoint. The success and error handling below
                    // match the non-cooperation submit.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).configCooperationPolicy(requestBody)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "数据提交中...") {
                                @Override
                                public void onNext(Object e) {
                                    super.onNext(e);
                                    if (e != null) {
                                        ViewHub.showivToast("操作成功");
                                        clearData();
                                        if (BWApplication.isHZSet) {
                                            //跳去合作医院列表
                                            startActivity(new Intent(mContext, AccessHisAty.class));
                                        } else {
                                            //跳去货架展示列表
                                            startActivity(new Intent(mContext, MyshelvesAty.class));
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A NullPointerException counts as success here too. Any other
                                    // error keeps the shared state for a retry.
                                    if (e instanceof NullPointerException) {
                                        //如果为空也算操作成功
                                        ViewHub.showivToast("操作成功");
                                        clearData();
                                        if (BWApplication.isHZSet) {
                                            //跳去合作医院列表
                                            startActivity(new Intent(mContext, AccessHisAty.class));
                                        } else {
                                            //跳去货架展示列表
                                            startActivity(new Intent(mContext, MyshelvesAty.class));
                                        }
                                    }
                                }
                            })
                    );
                } catch (Exception e) {
                    // A failure while building the body stops here, before any request is made.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * Resets every shared static value this flow reads, including the product name and id and the
     * cooperation settings. Coop_Method becomes -1, so on the next visit findView leaves input1
     * untouched. isHZSet and canUpdate are not changed, and this activity's own lists and views
     * are left as they are.
     */
    private void clearData() {
        BWApplication.LastretailPrice = "";
        BWApplication.LastDocterProfit = "";
        BWApplication.LastflPrice = "";
        BWApplication.LastdjPrice = "";
        BWApplication.LastzyPrice1 = "";
        BWApplication.LastzyPrice2 = "";
        BWApplication.LastzyPrice3 = "";
        BWApplication.LastzyPrice4 = "";
        BWApplication.LastzyPrice5 = "";
        BWApplication.curProductName = "";
        BWApplication.curProductPkid = "";
        BWApplication.LastSpecAreaList.clear();
        BWApplication.LastSpecHospList.clear();
        BWApplication.isArea = false;
        BWApplication.isHosp = false;
        BWApplication.LastNoSaleAreaList.clear();
        BWApplication.LastNoSaleHospList.clear();
        BWApplication.LastFlPriceList.clear();
        BWApplication.LastDJPriceList.clear();
        BWApplication.selCitys.clear();
        BWApplication.selHosps.clear();
        BWApplication.selfHosp.clear();
        BWApplication.noSaleHosps.clear();
        BWApplication.selfNoSaleHosp.clear();
        BWApplication.Coop_Method = -1;
        BWApplication.Coop_Money = "";
    }
}
