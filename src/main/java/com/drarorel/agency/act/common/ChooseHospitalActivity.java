/*
 * Lets the user search hospitals by keyword and by province and city, tick any number of rows, and
 * return the ticked HospitalData list to the caller. Every load runs through DataGetAsyncTask.
 * onCreate asks for a default list, while the search button, a city pick, pull-refresh and
 * load-more ask for a keyword-and-city page. The task writes into mData4Show, the same list the
 * adapter draws, so the screen changes by clearing or appending to that list and then calling
 * notifyDataSetChanged. Province and city choices come from a bundled district asset, parsed once
 * into provinceListA and shown in a two-column popup.
 */
package com.drarorel.agency.act.common;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.LoadingDialog;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.presenter.data.CityData;
import com.drarorel.agency.presenter.data.HospitalData;
import com.drarorel.agency.presenter.data.ProvinceData;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseHospitalActivity extends BaseActivity implements XListView.IXListViewListener {
    TextView mRightTv;

    ChooseHospitalAdapter dataAdapter;
    private XListView dataLv;
    private EditText searchEt;
    private TextView searchTv, cityShowTv;
    /**
     * Backing list shared by reference with dataAdapter. A reload clears it, so ticks on earlier
     * results are dropped, while load-more appends and keeps them.
     */
    List<HospitalData> mData4Show = new ArrayList<>();
    ImageView mTopLeftIv;

    String selectId, selectName;
    /**
     * pageTmpNum is the page the next task will request, and pageNum is the last page that loaded
     * successfully. A failed load-more leaves pageNum unchanged, so the next try asks for the same
     * page again: with pageNum 2, both tries request page 3.
     */
    int pageNum = 1, pageTmpNum = 1;//当前记录页（默认第一页）
    /**
     * Follows the search box on every keystroke, but it is only used when a task runs, so typing
     * alone does not reload.
     */
    String keywordStr = "";
    /**
     * provinceNameShow and cityNameShow are the committed choice sent with searches and shown on
     * city_tv. provinceNameTmp holds a province tapped in the popup until a city under it is
     * picked.
     */
    String provinceNameShow = "";
    String cityNameShow = "";
    String cityIdShow = "";
    String provinceNameTmp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_common_hospital);
        mData4Show.clear();
        findViews();
        setViews();
        // Parsed here so provinceListA is filled before the popup, which reads it directly, can be
        // opened.
        initProvinceDatas();

        // The first argument "0" selects the default hospital list instead of a keyword-and-city
        // search, and the second "0" makes the result replace the list.
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0", "0");
    }

    private void findViews() {
        TextView topTitleTv = findViewById(R.id.title_tv);
        topTitleTv.setText("填写信息");

        mTopLeftIv = findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mRightTv = findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("确定");
        mRightTv.setOnClickListener(onClick);

        dataLv = findViewById(R.id.data_xlv);

        searchEt = findViewById(R.id.search_et);
        searchTv = findViewById(R.id.search_tv);
        cityShowTv = findViewById(R.id.city_tv);
    }

    private void setViews() {
        searchTv.setOnClickListener(onClick);
        cityShowTv.setOnClickListener(onClick);

        dataAdapter = new ChooseHospitalAdapter(this);
        dataAdapter.setmDataList(mData4Show);
        dataLv.setAdapter(dataAdapter);
        // Both pull gestures start off and are turned on only after a successful search result, in
        // onPostExecute.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(false);
        dataLv.setXListViewListener(this);
        dataLv.setOnItemClickListener((adapterView, view1, position, l) -> {
            // List positions run one ahead of mData4Show, so subtracting one maps them: tapping
            // position 3 toggles index 2. Position 0 gives -1, which matches no index and toggles
            // nothing.
            int pos = position - 1;
            for (int i = 0; i < mData4Show.size(); i++) {
                HospitalData data = mData4Show.get(i);
                if (pos == i) {
                    data.is_check = !data.is_check;
                    break;
                }
            }
            dataAdapter.notifyDataSetChanged();
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keywordStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Ends whichever pull gesture is showing and stamps the refresh time. It runs after every
     * task, whether it succeeded or failed.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {
        // Pull-refresh restarts at page 1, and its result replaces the list.
        pageTmpNum = 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "1", "0");
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one that loaded; "2" tells the task to append instead
        // of replacing.
        pageTmpNum = pageNum + 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "1", "2");
    }

    View.OnClickListener onClick = view -> {
        int id = view.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.search_tv) {
            // A new search always starts at page 1 with the current keyword and city.
            pageTmpNum = 1;
            new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "1", "0");
        } else if (id == R.id.city_tv) {
            showCityPopWindow();
        } else if (id == R.id.right_tv) {
            // Collects every ticked row across all loaded pages. An empty list or no ticks shows a
            // toast and keeps the screen open.
            List<HospitalData> selectArr = new ArrayList<>();
            if (ListUtils.isEmpty(mData4Show)) {
                Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                return;
            } else {
                for (HospitalData data : mData4Show) {
                    if (data.is_check) {
                        selectArr.add(data);
                    }
                }
            }
            if (ListUtils.isEmpty(selectArr)) {
                Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller receives the picks as a Serializable under "bean" together with
                // RESULT_OK; the cast holds because ArrayList is Serializable.
                bundle.putSerializable("bean", (Serializable) selectArr);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    /**
     * provinceListA is the province tree parsed from the asset. areaList holds the cities of the
     * province currently shown in the popup and is shared by reference with its adapter, so it is
     * refilled in place rather than replaced.
     */
    List<ProvinceData> provinceListA = new ArrayList<>();
    List<CityData> areaList = new ArrayList<>();

    /**
     * One task per request. The first execute parameter picks the endpoint ("0" for the default
     * list, "1" for a keyword-and-city search), and the second picks the refresh type. The loading
     * dialog opens before the request and closes in onPostExecute.
     */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {

        MasterApi restApi = new MasterApi();
        int defaultFlag = 0;
        int refreshType = 0;// 刷新方式 0、1 重新加载 2 加载更多
        // Page requested by this task, taken when the task is created.
        int page = pageTmpNum;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.getInstance(XHThis).start("加载中");
        }

        @Override
        protected String doInBackground(String... params) {
            defaultFlag = Integer.parseInt(params[0]);
            refreshType = Integer.parseInt(params[1]);
            // keywordStr, cityNameShow and cityIdShow are read when the task runs, not when it is
            // queued; the page is the one taken when it was created.
            return defaultFlag == 0 ? restApi.defaultHospitalsGet() :
                    restApi.hospitallistGet(keywordStr, cityNameShow, cityIdShow, page);
        }

        @Override
        protected void onPostExecute(String returnStr) {
            LoadingDialog.getInstance(XHThis).stop();
            onLoad();
            // Any other return string is shown to the user as is, and both the list and the page
            // counter stay unchanged.
            if (returnStr.equals("Request Success")) {
                selectId = "";
                selectName = "";
                List<HospitalData> hospitalData = restApi.getHospitalList();
                // Only a successful load moves the committed page forward.
                pageNum = page;
                // The reload types clear the list before adding, so the new results replace it;
                // load-more skips this step and appends.
                if (refreshType == ConstData.REFRESH_TYPE_NORMAL || refreshType == ConstData.REFRESH_TYPE_PULLREFRESH) {
                    mData4Show.clear();
                    if (!StringUtil.isEmpty(keywordStr) && hospitalData.size() == 0) {
                        Toast.makeText(getApplicationContext(), "暂无搜索到符合记录的医院，请确认是否输入正确。", Toast.LENGTH_SHORT).show();
                    }
                }
                if (hospitalData != null && hospitalData.size() > 0) {
                    mData4Show.addAll(hospitalData);
                }
                // Only searches turn on pull gestures, with load-more allowed only while the API
                // reports another page. The default list keeps both off.
                if (defaultFlag == 1) {
                    dataLv.setPullRefreshEnable(true);
                    dataLv.setPullLoadEnable(restApi.hasNextPage());
                } else {
                    dataLv.setPullLoadEnable(false);
                    dataLv.setPullRefreshEnable(false);
                }
                if (dataAdapter != null) {
                    dataAdapter.setmDataList(mData4Show);
                    dataAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getApplicationContext(), returnStr, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(returnStr);
        }

    }

    //从asset目录下读取district文件，获得json字符串，并解析
    private void initProvinceDatas() {
        JSONArray jsonData;
        try {
            String JsonString = CommonUtils.readAssetsTxt(getApplicationContext(), "district");
            provinceListA.clear();
            // Each array entry is a province, with "v" as its id, "n" as its name and an optional
            // "c" array of cities in the same shape. A missing "c" gives the province an empty
            // city list.
            jsonData = new JSONArray(JsonString);

            if (jsonData.length() > 0) {
                JSONObject jsonObject = null;
                for (int i = 0; i < jsonData.length(); i++) {
                    jsonObject = jsonData.optJSONObject(i);
                    ProvinceData provinceData = new ProvinceData();
                    provinceData.setId(jsonObject.optString("v"));
                    provinceData.setName(jsonObject.optString("n"));

                    JSONArray jsonByArea = jsonObject.optJSONArray("c");
                    List<CityData> cityDatas = new ArrayList<>();
                    if (jsonByArea != null && jsonByArea.length() > 0) {
                        // 加入地区
                        JSONObject jsonByAreaObject;
                        for (int j = 0; j < jsonByArea.length(); j++) {
                            jsonByAreaObject = jsonByArea.optJSONObject(j);
                            CityData cityData = new CityData();
                            cityData.setId(jsonByAreaObject.optString("v"));
                            cityData.setName(jsonByAreaObject.optString("n"));
                            cityDatas.add(cityData);
                        }
                    }
                    provinceData.setCityList(cityDatas);
                    provinceListA.add(provinceData);
                }
            }
        } catch (Throwable e) {
            // Any read or parse failure is only logged, which leaves whichever provinces were
            // added before it.
            e.printStackTrace();
        }
    }

    private void showCityPopWindow() {
        View contentView;
        LayoutInflater inflater = LayoutInflater.from(this);
        contentView = inflater.inflate(R.layout.pop_city_select, null);
        // -1 is MATCH_PARENT for both width and height, so the popup covers the window; the last
        // argument makes it focusable.
        final PopupWindow pop = new PopupWindow(contentView, -1, -1, true);

        TextView provinceTv = contentView.findViewById(R.id.tv_province);
        TextView areaTv = contentView.findViewById(R.id.tv_area);

        ListView cityListView = contentView.findViewById(R.id.city_xlv);
        ListView areaListView = contentView.findViewById(R.id.area_xlv);
        CommonCityAdapter adapter = new CommonCityAdapter(this, provinceListA);
        cityListView.setAdapter(adapter);
        // Highlights the committed province by name. The name is empty before the first pick, so
        // nothing is marked then.
        adapter.setSelectItem(provinceNameShow);

        // areaList survives between popups, so it is seeded from the first province only on the
        // first open. Later opens show the cities of the province tapped last, even if no city
        // under it was picked.
        if (areaList.size() == 0) {
            provinceNameTmp = provinceListA.get(0).getName();
            List<CityData> tmpData = provinceListA.get(0).getCityList();
            if (tmpData != null && tmpData.size() > 0) {
                areaList.addAll(tmpData);
            }
        }
        CommonAreaAdapter adapter1 = new CommonAreaAdapter(this, areaList);
        areaListView.setAdapter(adapter1);
        adapter1.setSelectItem(cityNameShow);

        provinceTv.setText(FunctionHelper.getNotNullString(provinceNameShow));
        areaTv.setText(StringUtil.isEmpty(cityNameShow) ? "请选择" : cityNameShow);

        // Tapping a province only changes the temporary selection and the right-hand list; nothing
        // is searched until a city is tapped.
        cityListView.setOnItemClickListener((adapterView, view, i, l) -> {
            provinceNameTmp = provinceListA.get(i).getName();
            provinceTv.setText(provinceNameTmp);
            adapter.setSelectItem(provinceNameTmp);
            areaList.clear();
            List<CityData> tmpData = provinceListA.get(i).getCityList();
            if (tmpData != null && tmpData.size() > 0) {
                areaList.addAll(tmpData);
            }
            areaTv.setText("请选择");
            adapter1.notifyDataSetChanged();
        });

        areaListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Picking a city commits the province tapped last together with that city, then runs a
            // page-1 search and closes the popup.
            provinceNameShow = provinceNameTmp;
            cityNameShow = areaList.get(i).getName();
            cityShowTv.setText(FunctionHelper.getNotNullString(provinceNameShow + "  " + cityNameShow));
            pageTmpNum = 1;
            selectId = "";
            selectName = "";
            new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "1", "0");
            pop.dismiss();
        });

        final View ll_popup = contentView.findViewById(R.id.ll_popup);//要显示动画的布局

        pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        pop.setAnimationStyle(R.style.LightPopDialogAnim);
        pop.setOutsideTouchable(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayHeight = dm.heightPixels;
        int contentViewTop = contentView.getTop();
        int contentViewBottom = contentView.getBottom();
        int hight = contentViewBottom - contentViewTop;
        // Anchored at the bottom of the decor view and lifted by half the screen height minus half
        // the content height. For example, a 1920-pixel screen with 400 pixels of content lifts it
        // 960 - 200 = 760 pixels.
        pop.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, displayHeight / 2 - hight / 2);
        /* 触摸pop外部隐藏窗口 */
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without the inner ll_popup layout, any touch closes the popup.
                if (ll_popup == null) {
                    pop.dismiss();
                    return true;
                }
                int height = ll_popup.getTop();
                int bottom = ll_popup.getBottom();
                int y = (int) event.getY();
                Log.e("yu", "y=>" + y + "==>height==>" + height + "==>>bottom=>>" + bottom);//对话框布局上下的高度
                // Closes only when the finger lifts above or below ll_popup's vertical bounds.
                // Returning true consumes every touch on contentView.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        pop.dismiss();
                    }
                }
                return true;

            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Applies bgAlpha to the whole activity window; the change takes effect only when the
        // modified attributes are set back on the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
