/*
 * Lets the user view and pick agent provinces and cities. The starting selection comes from a JSON
 * "list" extra if present, otherwise from the stored agent user's areas. Everything in it is
 * marked selected and shown through SelAgentAreaAdapter backed by mselList. The popup lists the
 * full province/city tree loaded from district.json. It first re-marks the current selection in
 * that tree (initProList), lets the user toggle entries, and on OK replaces mselList with the
 * selected provinces. The confirm button, shown only when "from" is "Regist", posts mselList as an
 * EvSelArea event and closes the screen.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lib.common.wheel.model.CityModel;
import cn.lib.common.wheel.model.ProvinceModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.CommonAreaAdapter2;
import com.drarorel.agency.act.common.CommonCityAdapter2;
import com.drarorel.agency.act.xhlm.adapter.SelAgentAreaAdapter;
import com.drarorel.agency.act.xhlm.eventbus.EvSelArea;
import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.utils.AssetsUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelAgentAreaAty extends BaseActivity implements View.OnClickListener {

    TextView right_tv;
    TextView addorupdate;
    ListView listview;
    String from = "";
    String list = "";
    /**
     * Full tree from district.json. It is rebuilt by reSetProList on start, after OK and whenever
     * the popup closes, so flags toggled in the popup are dropped each time; the next popup
     * rebuilds them from adapter1's list.
     */
    List<ProvinceModel> provinceListA = new ArrayList<>();

    /**
     * Read during field initialization, before onCreate runs.
     */
    UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();
    List<UserBean.AreasBean> aReas = new ArrayList<>();
    /**
     * Backing list for the popup's city column; it is cleared and refilled in place so
     * CommonAreaAdapter2 keeps seeing the same list object.
     */
    List<CityModel> areaList = new ArrayList<>();
    String province = "", city = "", _province = "", _city = "";
    /**
     * Message 0 opens the popup; onDestroy removes pending messages so a delayed open cannot fire
     * after the screen is gone.
     */
    Handler popupHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showCityPopWindow();
            }
        }
    };
    SelAgentAreaAdapter adapter1;
    /**
     * Copy of the stored areas, written only by initList.
     */
    List<UserBean.AreasBean> mlist = new ArrayList<>();
    /**
     * List currently shown on screen and sent on confirm; initList, initArea and OK replace it
     * with a new list instead of mutating it.
     */
    List<ProvinceModel> mselList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_selagentarea);
        from = getIntent().getStringExtra("from");
        list = getIntent().getStringExtra("list");
        // The tree must be loaded before findViews, which may schedule the popup that reads it.
        reSetProList();
        findViews();
        setViews();
    }

    private void findViews() {
        aReas.clear();
        right_tv = (TextView) findViewById(R.id.right_tv);
        addorupdate = (TextView) findViewById(R.id.addorupdate);
        listview = (ListView) findViewById(R.id.listview);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        right_tv.setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(v -> finish());
        right_tv.setText("确定");
        adapter1 = new SelAgentAreaAdapter(mContext, mselList);
        // Only the "Regist" flow can edit (addorupdate) and confirm (right_tv); otherwise the
        // screen is read-only.
        if (!TextUtils.isEmpty(from) && from.equals("Regist")) {
            addorupdate.setVisibility(View.VISIBLE);
            right_tv.setVisibility(View.VISIBLE);
        } else {
            addorupdate.setVisibility(View.GONE);
            right_tv.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.title_tv)).setText("代理区域");

        if (userBean != null) {
            if (userBean.getAreas().size() > 0) {
                aReas.addAll(userBean.getAreas());
            }
        }


        // A "list" extra takes precedence over the stored areas; the popup opens on its own only
        // when both are empty and "from" is "Regist".
        if (!StringUtil.isEmpty(list)) {
            initArea(list);
        } else {
            if (aReas.size() == 0) {
                if (!TextUtils.isEmpty(from) && from.equals("Regist")) {
                    popupHandler.sendEmptyMessageDelayed(0, 500);
                }
            } else {
                initList(aReas);

            }
        }
        right_tv.setOnClickListener(this);
        addorupdate.setOnClickListener(this);
    }

    /**
     * Converts stored areas to ProvinceModel/CityModel with every flag set to true. Numeric ids
     * become strings (pid 11 → "11") so initProList can compare them with the tree's ids by
     * equals.
     */
    private void initList(List<UserBean.AreasBean> aReas) {
        mlist = new ArrayList<>();
        mlist.addAll(aReas);
        List<ProvinceModel> list = new ArrayList<>();
        for (int i = 0; i < aReas.size(); i++) {
            ProvinceModel model = new ProvinceModel();
            model.setSelect(true);
            model.setProvinceId(aReas.get(i).getPid() + "");
            model.setName(aReas.get(i).getName());
            List<CityModel> list1 = new ArrayList<>();
            for (UserBean.AreasBean.CitysBean bean : aReas.get(i).getCitys()) {
                CityModel model1 = new CityModel();
                model1.setSelect(true);
                model1.setCityId(bean.getCid() + "");
                model1.setName(bean.getName());
                list1.add(model1);
            }

            model.setCityList(list1);
            list.add(model);
        }
        mselList = new ArrayList<>();
        mselList.addAll(list);
        adapter1 = new SelAgentAreaAdapter(mContext, mselList);
        listview.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
    }

    /**
     * Parses a JSON array of provinces, each with its cityList, and marks every province and city
     * selected, whatever flags the JSON carried.
     */
    private void initArea(String list) {

        Gson gson = new Gson();
        //列表的泛型类型
        java.lang.reflect.Type type = new TypeToken<List<ProvinceModel>>() {
        }.getType();
        //Json字符串转List对象
        List<ProvinceModel> list1 = gson.fromJson(list, type);
        mselList = new ArrayList<>();
        mselList.addAll(list1);
        for (ProvinceModel model:mselList){
            model.setSelect(true);
            for (CityModel model1:model.getCityList()){
                model1.setSelect(true);
            }
        }
        adapter1 = new SelAgentAreaAdapter(mContext, mselList);
        listview.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();




    }

    /**
     * 重新设置代理省
     */
    private void reSetProList() {
        try {
            // If reading or parsing throws, the exception is printed and provinceListA keeps its
            // previous contents, because the reassignment below is skipped.
            List<ProvinceModel> provinces = GsonHelper.jsonToObject(AssetsUtils.readText(SelAgentAreaAty.this, "district.json"), new TypeToken<List<ProvinceModel>>() {
            });
            provinceListA = new ArrayList<>();
            if (!ListUtils.isEmpty(provinces)) {
                provinceListA.addAll(provinces);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取已经选中的市
     */
    private List<ProvinceModel> selCityList(List<ProvinceModel> cityList) {
        // Copies each province's select flag, id and name, but keeps only its selected CityModel
        // objects, which are shared and not copied. A province with no selected city stays in the
        // result with an empty city list.
        List<ProvinceModel> list1 = new ArrayList<>();
        for (ProvinceModel model : cityList) {
            ProvinceModel model1 = new ProvinceModel();
            model1.setSelect(model.isSelect());
            model1.setProvinceId(model.getProvinceId());
            model1.setName(model.getName());
            List<CityModel> list2 = new ArrayList<>();
            for (CityModel model2 : model.getCityList()) {

                if (model2.isSelect()) {
                    list2.add(model2);
                }
            }

            model1.setCityList(list2);

            list1.add(model1);
        }
        return list1;
    }

    /***
     * 初始化保存的模块
     */
    private void initProList() {
        // Builds the filtered selection from what the on-screen adapter holds; nothing is marked
        // when that selection is empty.
        List<ProvinceModel> cityList = selCityList(adapter1.getmList());
        if(cityList.size()==0){
            return;
        }
        for (ProvinceModel model : cityList) {
            for (ProvinceModel model1 : provinceListA) {
                // A tree province is marked when its id matches and either the names are equal or
                // the selected name contains the tree name; for example, "XY Province" contains
                // "XY".
                if (model1.getProvinceId().equals(model.getProvinceId())) {
                    if (model1.getName().equals(model.getName())||model.getName().contains(model1.getName())) {
                        model1.setSelect(true);
                    }
                }
                // Cities are compared against every tree province's cities, not only the matched
                // province. A tree city is marked only when both its id and its name equal a
                // selected city's.
                for (CityModel model2 : model.getCityList()){
                    for(CityModel model3 : model1.getCityList()){
                        if(model3.getCityId().equals(model2.getCityId())){
                            if(model3.getName().equals(model2.getName())){
                                model3.setSelect(true);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * 省市
     */
    private void showCityPopWindow() {
        // Marks the current selection in the freshly loaded tree before the lists are built, so
        // the popup opens showing it.
        initProList();
        View popCityView = LayoutInflater.from(this).inflate(R.layout.pop_city_select2, null);
        final PopupWindow popupCityWindow = new PopupWindow(popCityView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView okTv = (TextView) popCityView.findViewById(R.id.tv_ok);
        TextView provinceName = (TextView) popCityView.findViewById(R.id.tv_province);
        TextView cityName = (TextView) popCityView.findViewById(R.id.tv_area);
        ListView cityXlv = (ListView) popCityView.findViewById(R.id.city_xlv);
        ListView areaXlv = (ListView) popCityView.findViewById(R.id.area_xlv);

        CommonCityAdapter2 cityAdapter = new CommonCityAdapter2(this, provinceListA);
        cityXlv.setAdapter(cityAdapter);
        // Scrolls to the first province selected at the last OK, or 0.
        cityXlv.setSelection(firstSelProPos);

        // On the first popup the city column shows the first province's cities and proPos is left
        // unchanged. Later popups show the cities of firstSelProPos and move proPos there, so city
        // clicks act on that province.
        if (areaList.size() == 0) {

            List<CityModel> citys = provinceListA.get(0).getCityList();
            if (citys != null && citys.size() > 0) {
                areaList.addAll(citys);
            }
        } else {
            areaList.clear();
            List<CityModel> citys = provinceListA.get(firstSelProPos).getCityList();
            if (citys != null && citys.size() > 0) {
                areaList.addAll(citys);
            }
            proPos = firstSelProPos;
        }

        CommonAreaAdapter2 areaAdapter = new CommonAreaAdapter2(this, areaList);
        areaXlv.setAdapter(areaAdapter);
        provinceName.setText("" + province);
        cityName.setText(StringUtil.isEmpty(city) ? "请选择" : city);
        // Clicking the province already in focus toggles it, and deselecting it also clears all
        // its cities. Clicking another province selects it if it was unselected; if it was
        // selected, it stays selected only when one of its cities is selected. Either way it
        // becomes the focused province and its cities fill the right column.
        cityXlv.setOnItemClickListener((adapterView, view1, i, l) -> {
            _province = provinceListA.get(i).getName();
            _city = "";
            // Computed before any flag changes in this click.
            boolean hasSelect = hasCitySelect(provinceListA.get(i).getCityList());
            if (proPos == i) {

                if (provinceListA.get(i).isSelect()) {
                    provinceListA.get(i).setSelect(false);
                    List<CityModel> citys = provinceListA.get(i).getCityList();
                    for (CityModel model : citys) {
                        model.setSelect(false);
                    }

                } else {
                    provinceListA.get(i).setSelect(true);
                }
            } else {

                if (provinceListA.get(i).isSelect()) {
                    if (hasSelect) {
                        provinceListA.get(i).setSelect(true);
                    } else {
                        provinceListA.get(i).setSelect(false);
                    }

                } else {
                    provinceListA.get(i).setSelect(true);
                }
            }


            proPos = i;
            provinceName.setText(_province);
            areaList.clear();
            List<CityModel> citys = provinceListA.get(i).getCityList();
            if (citys != null && citys.size() > 0) {
                areaList.addAll(citys);
            }
            cityName.setText("请选择");
            cityAdapter.notifyDataSetChanged();
            areaAdapter.notifyDataSetChanged();


        });

        // Toggles a city of the focused province; selecting a city also selects its province,
        // while deselecting the last city leaves the province selected.
        areaXlv.setOnItemClickListener((parent, view1, position, id) -> {
            if (provinceListA.get(proPos).getCityList().get(position).isSelect()) {
                provinceListA.get(proPos).getCityList().get(position).setSelect(false);
            } else {
                provinceListA.get(proPos).getCityList().get(position).setSelect(true);
                if (!provinceListA.get(proPos).isSelect()) {
                    provinceListA.get(proPos).setSelect(true);
                    cityAdapter.notifyDataSetChanged();
                }

            }


            areaAdapter.notifyDataSetChanged();
        });
        // Takes the selected province objects themselves, with all their cities whether selected
        // or not. The first one's index becomes the scroll position for the next popup.
        okTv.setOnClickListener(v -> {
            List<ProvinceModel> selpm = getSelectAreaList(provinceListA);
            List<ProvinceModel> list = new ArrayList<>();
            list.addAll(selpm);

            if(list.size()>0){
                firstSelProPos = provinceListA.indexOf(list.get(0));
            }else {
                firstSelProPos = 0;
            }

            mselList = new ArrayList<>();
            mselList.addAll(list);

            adapter1 = new SelAgentAreaAdapter(mContext, mselList);
            listview.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();
            popupCityWindow.dismiss();
            // Reloads the tree; the dismiss listener set below also calls reSetProList, so closing
            // by OK reloads twice. Closing any other way discards the popup's changes.
            reSetProList();
        });

        final View ll_popup = popCityView.findViewById(R.id.ll_popup);

        // 实例化一个ColorDrawable颜色为半透明
        popupCityWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 设置弹出窗体动画效果
        popupCityWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        popupCityWindow.setOutsideTouchable(true);
        popupCityWindow.setOnDismissListener(this::reSetProList);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heigh = dm.heightPixels;
        int tlt = popCityView.getTop();
        int tlb = popCityView.getBottom();
        // The y offset is half the screen height minus half the popup view's height, taken from
        // getTop/getBottom at this point.
        popupCityWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, heigh / 2 - (tlb - tlt) / 2);
        // On ACTION_UP outside ll_popup's vertical bounds the popup is dismissed; returning true
        // consumes every touch on the root view.
        popCityView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                //点击位置在布局上下范围之外时关闭窗口
                int height = ll_popup.getTop();// 获取这个布局的上顶部
                int y = (int) event.getY(); //获取点击位置的Y值
                int bottom = ll_popup.getBottom(); //获取底部
                Log.e("yu", 'y' + "=>" + y + "==>height==>" + height + "==>>bottom=>>" + bottom);
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    //要点击的位置比顶部高或者底部低。关闭窗口
                    if (y < height || y > bottom) {
                        popupCityWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }

    private int firstSelProPos = 0;
    /**
     * Index of the province whose cities are shown; city clicks read and write its city list.
     */
    private int proPos = 0;

    /**
     * 获取选中的区域
     */
    private List<ProvinceModel> getSelectAreaList(List<ProvinceModel> provinceListA) {
        // Returns the tree's own objects, not copies, in tree order.
        List<ProvinceModel> list = new ArrayList<>();
        for (ProvinceModel model : provinceListA) {
            if (model.isSelect()) {
                list.add(model);
            }
        }
        return list;
    }

    /***
     * 判断所有的地市是否有被选中
     * @param cityList
     */
    private boolean hasCitySelect(List<CityModel> cityList) {
        // Stops at the first selected city; an empty list gives false.
        boolean hasSelect = false;
        for (CityModel cityModel : cityList) {
            if (cityModel.isSelect()) {
                hasSelect = true;
                break;
            }
        }


        return hasSelect;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Sends mselList as it is, whether it came from the extra, the stored areas or the last
        // OK, then closes the screen.
        if (id == R.id.right_tv) {
            EvSelArea evSelArea = new EvSelArea();
            evSelArea.setList(mselList);
            EventBus.getDefault().post(evSelArea);
            finish();

        } else if (id == R.id.addorupdate) {
            showCityPopWindow();
        }

    }

    private void setViews() {
    }

    @Override
    protected void onDestroy() {
        popupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
