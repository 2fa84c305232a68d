/*
 * Lets the user pick a hospital from a server-backed list, optionally narrowed by a typed keyword
 * and by a province and city chosen in a popup, and returns the checked entries to the caller.
 * onCreate parses the province/city tree from a bundled JSON asset and starts a DataGetAsyncTask
 * for the default hospital list. The search button, pull-to-refresh, load-more and picking an area
 * each start a new task. All tasks read the shared keyword, city and page fields, and their
 * onPostExecute replaces or extends mData4Show, the list the adapter displays. The confirm button
 * packs the checked rows into the result Intent.
 */
package com.drarorel.agency.act.potentialdocter;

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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.drarorel.agency.act.common.ChooseHospitalAdapter;
import com.drarorel.agency.act.common.CommonAreaAdapter;
import com.drarorel.agency.act.common.CommonCityAdapter;
import com.drarorel.agency.http.ListUtils;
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

public class ChooseHospAty extends BaseActivity implements XListView.IXListViewListener{

    private ImageView mTopLeftIv;
    private TextView mRightTv;
    private XListView dataLv;
    private EditText searchEt;
    private TextView searchTv,cityShowTv;
    ChooseHospitalAdapter dataAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_choosehosp);
        mData4Show.clear();
        findViews();
        setViews();
        // Provinces must be parsed here, before the city popup can open, because showCityPopWindow
        // reads provinceListA directly.
        initProvinceDatas();
        // Flags {"0","0"}: defaultFlag 0 asks for the default hospitals without keyword, city or
        // page. The task is kept in mDataGetTask so onResume can tell whether it is still running.
        mDataGetTask = new DataGetAsyncTask();
        mDataGetTask.executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[]{"0", "0"});
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("选择医院");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("确定");
        mRightTv.setOnClickListener(onClick);
        dataLv = (XListView) findViewById(R.id.data_xlv);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchTv = (TextView) findViewById(R.id.search_tv);
        cityShowTv = (TextView) findViewById(R.id.city_tv);
    }

    private void setViews() {
        searchTv.setOnClickListener(onClick);
        cityShowTv.setOnClickListener(onClick);

        dataAdapter  = new ChooseHospitalAdapter(this);
        // The adapter gets the very list object that the tasks clear and fill in place, so
        // mData4Show must stay the same instance for the activity's life.
        dataAdapter.setmDataList(mData4Show);
        dataLv.setAdapter(dataAdapter);
        // Both pull gestures stay off until a keyword/city load (defaultFlag 1) succeeds, and
        // onPostExecute switches them on there.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(false);
        dataLv.setXListViewListener(this);
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first makes the choice single-select: the toggle below then
                // always sets the tapped row to checked, so tapping a checked row keeps it
                // checked, and tapping the header (pos -1) leaves nothing checked.
                for(HospitalData bean : mData4Show)
                    bean.setIs_check(false);
                // list position includes the header row
                int pos = position-1 ;
                for (int i = 0; i < mData4Show.size(); i++) {
                    HospitalData bean = mData4Show.get(i);
                    if(pos == i){
                        bean.is_check = !bean.is_check;
                        break;
                    }
                }

                dataAdapter.notifyDataSetChanged();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only stores the text and nothing is fetched until the search button is
                // tapped, but a later refresh, load-more or area pick also sends whatever is typed
                // at that moment.
                keywordStr = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 顶部区域点击事件
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.left_iv) {
                finish();
            } else if (id == R.id.search_tv) {
                // Resets to page 1 before creating the task, because the task copies pageTmpNum
                // into its page field when it is constructed.
                pageTmpNum = 1;
                new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[]{"1", "0"});
            } else if (id == R.id.city_tv) {
                showCityPopWindow();
            } else if (id == R.id.right_tv) {
                List<HospitalData> beanList = new ArrayList<>();
                // An empty list and a list with no checked row both end with the same toast and no
                // result.
                if(ListUtils.isEmpty(mData4Show)){
                    Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                    return;
                }
                for(HospitalData bean : mData4Show){
                    if(bean.is_check)
                        beanList.add(bean);
                }
                if(ListUtils.isEmpty(beanList)){
                    Toast.makeText(getApplicationContext(), "请选择医院", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checked hospitals go back as the ArrayList under the key "bean" with
                // RESULT_OK, and the screen closes.
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                bd.putSerializable("bean", (Serializable) beanList);
                intent.putExtras(bd);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    /**
     * pageNum is the last page that loaded successfully and pageTmpNum is the page the next task
     * will request. Example: after page 2 loads, load-more sets pageTmpNum to 3, and pageNum
     * becomes 3 only if that request succeeds, so after a failure the next load-more asks for page
     * 3 again.
     */
    private int pageNum = 1, pageTmpNum = 1;
    private DataGetAsyncTask mDataGetTask;
    private String keywordStr = "";
    private List<HospitalData> mData4Show = new ArrayList<>();
    /**
     * The *Show fields hold the committed province and city used for queries and for the header
     * text; selectId and selectName are reset on every area pick and every successful load.
     */
    private String provinceNameShow = "", cityNameShow = "", cityIdShow = "", selectId, selectName;

    /**
     * Called after every task finishes, success or not, to stop any refresh or load-more animation
     * and stamp the refresh time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {
        pageTmpNum = 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[]{"1", "0"});
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that loaded. The second flag, 2, is compared in
        // onPostExecute against ConstData's refresh types to decide between clearing and
        // appending.
        pageTmpNum = pageNum + 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[]{"1", "2"});
    }


    /**
     * Province tree parsed from the asset; each ProvinceData carries its own city list.
     */
    private List<ProvinceData> provinceListA = new ArrayList<>();

    /**
     * 区域弹框
     */
    private void showCityPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_city_select, null);
        // Focusable full-screen popup, and the translucent black background set below dims the
        // activity behind it.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        TextView provinceTv = (TextView) contentView.findViewById(R.id.tv_province);
        TextView areaTv = (TextView) contentView.findViewById(R.id.tv_area);
        final ListView cityLv = (ListView) contentView.findViewById(R.id.city_xlv);
        final ListView areaLv = (ListView) contentView.findViewById(R.id.area_xlv);

        final CommonCityAdapter cityAdapter = new CommonCityAdapter(this, provinceListA);
        cityLv.setAdapter(cityAdapter);
        cityAdapter.setSelectItem(provinceNameShow);

        // On the first opening the right-hand list is seeded with the first province's cities and
        // provinceNameTmp with its name, so an area can be picked without tapping a province.
        if(areaList.size()==0) {
            List<CityData> areaL = provinceListA.get(0).getCityList();  //默认
            if(areaL!=null&&areaL.size()>0)
            areaList.addAll(areaL);
            provinceNameTmp = provinceListA.get(0).getName();
        }

        // areaList is a field that survives between openings, so reopening the popup shows the
        // cities of the last province tapped.
        final CommonAreaAdapter areaAdapter = new CommonAreaAdapter(this, areaList);
        areaLv.setAdapter(areaAdapter);
        areaAdapter.setSelectItem(cityNameShow);

        provinceTv.setText(""+provinceNameShow);
        areaTv.setText(StringUtil.isEmpty(cityNameShow)?"请选择":cityNameShow);

        cityLv.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping a province changes only the temporary name and the city list; nothing is
            // committed or fetched until a city is tapped.
            provinceNameTmp = provinceListA.get(position).getName();
            provinceTv.setText(provinceNameTmp);
            cityAdapter.setSelectItem(provinceNameTmp);
            areaList.clear();
            List<CityData> areaL = provinceListA.get(position).getCityList();  //默认
            if(areaL!=null&&areaL.size()>0)
                areaList.addAll(areaL);
            areaTv.setText("请选择");
            areaAdapter.notifyDataSetChanged();
        });
        areaLv.setOnItemClickListener((parent, view, position, id) -> {
            // Commits the pending province and the tapped city, resets to page 1 and reloads, with
            // the search box's current keyword sent as well.
            provinceNameShow = provinceNameTmp;
            cityNameShow = areaList.get(position).getName();
            cityShowTv.setText(provinceNameShow + "  " + cityNameShow);
            pageTmpNum = 1;
            selectId = "";
            selectName = "";
            new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[]{"1", "0"});
            popupWindow.dismiss();
        });

        final View ll_popup = contentView.findViewById(R.id.ll_popup);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));  //利用透明度实现背景变暗效果
        popupWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        popupWindow.setOutsideTouchable(true);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //屏幕高度
        int screenheight = dm.heightPixels;
        // Before layout the inflated view's top and bottom are both 0, so the offset works out to
        // half the screen height, e.g. 960 px above the bottom on a 1920 px display.
        int top = contentView.getTop();
        int bottom = contentView.getBottom();
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, screenheight / 2 - (bottom - top)/2);  //中间显示AtLocation
        // A finger lifted above or below ll_popup's vertical span dismisses the popup. Every event
        // is consumed, and a missing ll_popup dismisses on any touch.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ll_popup == null) {
                    popupWindow.dismiss();
                    return true;
                }
                int height = ll_popup.getTop();
                int bottom = ll_popup.getBottom();
                int y = (int) event.getY();
                Log.e("yu", "y=>" + y + "==>height==>" + height + "==>>bottom=>>" + bottom);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
    }
    /**
     * 初始化城市数据
     */
    private void initProvinceDatas() {

        try {
            // The asset is a JSON array of provinces, each with "v" as id, "n" as name and "c" as
            // an array of cities using the same "v" and "n" keys.
            String jsonBeans = CommonUtils.readAssetsTxt(getApplicationContext(), "district");

            provinceListA.clear();
            JSONArray jsonArrayCity = new JSONArray(jsonBeans);

            if (jsonArrayCity.length() > 0) {
                for (int i = 0; i < jsonArrayCity.length(); i++) {
                    JSONObject provinceJo = jsonArrayCity.optJSONObject(i);
                    ProvinceData provinceBean = new ProvinceData();
                    provinceBean.setId(provinceJo.optString("v"));
                    provinceBean.setName(provinceJo.optString("n"));

                    JSONArray jsonArrayAddress = provinceJo.optJSONArray("c");
                    List<CityData> addressList = new ArrayList<>();
                    if (jsonArrayAddress != null && jsonArrayAddress.length() > 0) {
                        for (int i1 = 0; i1 < jsonArrayAddress.length(); i1++) {
                            JSONObject cityJo = jsonArrayAddress.optJSONObject(i1);
                            CityData cityBean = new CityData();
                            cityBean.setId(cityJo.optString("v"));
                            cityBean.setName(cityJo.optString("n"));
                            addressList.add(cityBean);
                        }
                    }
                    provinceBean.setCityList(addressList);
                    provinceListA.add(provinceBean);
                }
            }


        } catch (Throwable e) {
            // A read or parse failure is only printed, and provinceListA keeps whatever provinces
            // were added before it.
            e.printStackTrace();
        }
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the opacity of the whole window, from 0.0 (transparent) to 1.0 (opaque).
        final WindowManager.LayoutParams lp = getWindow().getAttributes(); // 0.0-1.0
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }



    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Hides the shared loading dialog a task may have opened, ignoring any exception.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the task started in onCreate is tracked: while it is unfinished the dialog stays
        // up, since its onPostExecute dismisses it.
        if (mDataGetTask != null && mDataGetTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String provinceNameTmp = "";
    List<CityData> areaList = new ArrayList<>();


    private class DataGetAsyncTask extends AsyncTask<String, String, String> {

        MasterApi restApi = new MasterApi();
        /**
         * defaultFlag picks the default list (0) or the filtered, paged list (1), and refreshType
         * later decides whether the shown list is replaced.
         */
        int defaultFlag = 0 ,refreshType = 0;
        // Page requested by this task, taken when the task is created.
        int page = pageTmpNum;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute, or earlier by the activity's
            // onPause.
            BWApplication.getInstance().showDialog(ChooseHospAty.this, resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // Integer.valueOf throws on non-numeric text, and every caller here passes "0", "1" or
            // "2".
            defaultFlag = Integer.valueOf(params[0]);
            refreshType = Integer.valueOf(params[1]);
            // Keyword and city are read from the fields when the task runs; the page is the one
            // taken when the task was created.
            return defaultFlag == 0 ? restApi.defaultHospitalsGet() : restApi.hospitallistGet(keywordStr, cityNameShow,cityIdShow,page);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            onLoad();
            // Any result other than this exact string is shown as a toast and the list is left as
            // it was; onLoad has already run either way.
            if (result.equals("Request Success")) {
                selectId = "";
                selectName = "";
                List<HospitalData> hospitalList = restApi.getHospitalList();
                // Records the page just loaded so that the next load-more asks for page + 1.
                pageNum = page;

                if (refreshType == ConstData.REFRESH_TYPE_NORMAL || refreshType == ConstData.REFRESH_TYPE_PULLREFRESH) {
                    mData4Show.clear();
                    // The no-match toast appears only on a replacing load that had a keyword and
                    // returned no hospitals.
                    if (!StringUtil.isEmpty(keywordStr) && hospitalList.size() == 0) {
                        Toast.makeText(getApplicationContext(), "暂无搜索到符合记录的医院，请确认是否输入正确。", Toast.LENGTH_SHORT).show();
                    }
                }

                if (hospitalList != null && hospitalList.size() > 0) {
                    mData4Show.addAll(hospitalList);
                }
                // Paging exists only for the filtered list, and load-more stays enabled only while
                // the API reports a further page.
                if (defaultFlag == 1){
                    dataLv.setPullRefreshEnable(true);
                    if (restApi.hasNextPage()) {
                        dataLv.setPullLoadEnable(true);
                    } else {
                        dataLv.setPullLoadEnable(false);
                    }

                }else {
                    dataLv.setPullLoadEnable(false);
                    dataLv.setPullRefreshEnable(false);
                }

                if(dataAdapter!=null)
                {
                    // Re-setting the same list object and notifying redraws the rows with the new
                    // contents.
                    dataAdapter.setmDataList(mData4Show);
                    dataAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
