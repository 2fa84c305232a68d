/*
 * Shows a paged, pull-to-refresh list of SaleInfoData records through the same layout and
 * CircleDoctorAdapter, titled with the order count passed in. Loads run as DataGetAsyncTask
 * instances on the application executor. Each task takes the staged pageTmpNum in onPreExecute and
 * sends it with the current keyword and date filters to DoctorApi. It commits that page to pageNum
 * only when the request succeeds. Refresh and filter submission request page 1 with type "0", and
 * load-more requests pageNum + 1 with type "2". A bottom popup collects the filters and dims the
 * window while it is open.
 */
package com.drarorel.agency.act.index;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.index.circle.CircleDoctorAdapter;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.SaleInfoData;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the XListView listener, so pull gestures on the list call onRefresh and onLoadMore.
 */
public class CircleOrderListActivity extends BaseActivity implements XListView.IXListViewListener{
    ImageView mTopLeftIv;
    TextView mTopRightTv;
    private XListView dataLv;
    CircleDoctorAdapter dataAdapter;
    private RelativeLayout rl_empty_tip, rl_empty_none;
    private TextView tv_empty_tip;
    private EditText et_date_start;
    private EditText et_date_end;

    private Calendar calendar;
    private DatePickerDialog dialog;
    /**
     * Passed to the adapter once and then only cleared and added to, followed by
     * notifyDataSetChanged.
     */
    List<SaleInfoData> mData4Show=new ArrayList<SaleInfoData>();
    /**
     * The filters start empty, so until the popup is submitted, requests carry empty keyword and
     * date strings.
     */
    private String keyword="";
    private String startDate="";
    private String endDate="";
    /** 请求页数(分页)*/
    private int pageNum=1;
    /** 请求页数(分页临时值)*/
    private int pageTmpNum=1;
    /**
     * Taken from the "numStr" intent extra and concatenated into the title as-is.
     */
    private String numStr="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_circle_doctor);
        numStr=getIntent().getStringExtra("numStr");
        findViews();
        setViews();
        // First load: pageTmpNum starts at 1, so page 1 is fetched with type "0".
        new DataGetAsyncTask().executeOnExecutor(
                BWApplication.getInstance().getExecutorService(), "0");
    }

    View.OnClickListener onClick = v -> {
        switch (v.getId()) {
            case R.id.left_iv:
                CircleOrderListActivity.this.finish();
                break;
            case R.id.right_tv:
                showFilterPopWindow();
                break;
        }

    };

    private void findViews() {
        TextView mTopTitleTv = (TextView) findViewById(R.id.title_tv);
        mTopTitleTv.setText("开单明细(" + numStr + "张)");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        mTopRightTv = (TextView) findViewById(R.id.right_tv);
        mTopRightTv.setVisibility(View.VISIBLE);
        mTopRightTv.setText("筛选");
        mTopRightTv.setOnClickListener(onClick);

        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip=(TextView)findViewById(R.id.tv_empty_tip);
    }

    private void setViews() {
        dataAdapter=new CircleDoctorAdapter(this,mData4Show);
        dataLv.setAdapter(dataAdapter);
        // Pull-up stays disabled until a successful response reports a next page.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(this);
    }

    /**
     * Runs on both success and failure so the list's refresh and load-more indicators always stop.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {
        // Only stages page 1; the visible rows and pageNum change only if the response succeeds.
        pageTmpNum = 1;
        new DataGetAsyncTask().executeOnExecutor(
                BWApplication.getInstance().getExecutorService(), "0");
    }

    @Override
    public void onLoadMore() {
        // Example: with pageNum 2, page 3 is requested; a failure leaves pageNum at 2, so the next
        // pull-up retries page 3.
        pageTmpNum = pageNum + 1;
        new DataGetAsyncTask().executeOnExecutor(
                BWApplication.getInstance().getExecutorService(), "2");
    }

    ////请求数据
    private class DataGetAsyncTask extends
            AsyncTask<String, String, String> {
        DoctorApi restApi = new DoctorApi();
        /**
         * Parsed from the task argument and checked against the ConstData refresh types to choose
         * between replacing and appending rows.
         */
        int refreshType=0;
        // Page requested by this task, taken when the task is started.
        int page=1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Taken on the main thread when the task starts, before doInBackground runs.
            page=pageTmpNum;
            BWApplication.getInstance().showDialog(CircleOrderListActivity.this,
                    resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            refreshType=Integer.parseInt(params[0]);
            // The page was taken when the task started. The filter fields are read when this runs
            // on the worker thread.
            return restApi.saleInfoListGet(page,keyword,startDate,endDate);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            onLoad();
            if (result.equals("Request Success")) {
                List<SaleInfoData> saleInfoList = restApi.getSaleInfoList();
                // Recorded only here, on success, so the next load-more continues after the last
                // page actually received.
                pageNum=page;
                // Matching types drop the old rows first; any other type appends the new page
                // after the existing rows.
                if(refreshType == ConstData.REFRESH_TYPE_NORMAL || refreshType == ConstData.REFRESH_TYPE_PULLREFRESH){
                    mData4Show.clear();
                }
                if (saleInfoList != null&&saleInfoList.size()>0) {
                    mData4Show.addAll(saleInfoList);
                }

                // Checked on the merged list: an empty extra page keeps earlier rows visible, and
                // the "暂无数据" tip appears only when nothing is left.
                if(mData4Show.size() > 0){
                    rl_empty_tip.setVisibility(View.GONE);
                    rl_empty_none.setVisibility(View.VISIBLE);
                }else{
                    rl_empty_tip.setVisibility(View.VISIBLE);
                    rl_empty_none.setVisibility(View.GONE);
                    tv_empty_tip.setText("暂无数据");
                }
                // Turns pull-up off once the API reports there is no further page.
                dataLv.setPullLoadEnable(restApi.hasNextPage());
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed request only shows its result text; rows, pageNum and the pull-up state
                // stay as they were.
                Toast.makeText(getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
    private void showFilterPopWindow() {
        // A new popup view is inflated each time, so previously entered filter text is not
        // restored.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_circle_right, null);
        // Focusable so the text fields in the popup can take input.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        et_date_start = (EditText) contentView.findViewById(R.id.et_date_start);
        et_date_end = (EditText) contentView.findViewById(R.id.et_date_end);
        final EditText et_name=(EditText) contentView.findViewById(R.id.et_name);
        TextView tv_done = (TextView) contentView.findViewById(R.id.tv_done);
        // The picker opens on the current date each time it is shown.
        et_date_start.setOnClickListener(v -> {
            timeFlag = 0;
            calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(
                    this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        // monthOfYear counts from 0. For example, index 10 and day 9 give "11" and
                        // "09", appended after the year with no separator.
                        int imonth=monthOfYear+1;
                        String smonth=imonth+"";
                        if(imonth<10){
                            smonth="0"+smonth;
                        }
                        String sday=dayOfMonth+"";
                        if(dayOfMonth<10){
                            sday="0"+sday;
                        }
                        et_date_start.setText(year+smonth+sday);
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });
        et_date_end.setOnClickListener(v -> {
            timeFlag = 1;
            calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(
                    this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        int imonth=monthOfYear+1;
                        String smonth=imonth+"";
                        if(imonth<10){
                            smonth="0"+smonth;
                        }
                        String sday=dayOfMonth+"";
                        if(dayOfMonth<10){
                            sday="0"+sday;
                        }
                        et_date_end.setText(year+smonth+sday);
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });
        // Applies the new filters and runs a type "0" load from page 1, replacing the rows
        // currently shown.
        tv_done.setOnClickListener(v -> {
            popupWindow.dismiss();
            keyword=et_name.getText().toString();
            startDate=et_date_start.getText().toString();
            endDate=et_date_end.getText().toString();
            pageTmpNum = 1;
            new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
        });
        // The drawable is set together with outside-touchable so that touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            // 手动测量宽高。
            contentView.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dims the window while the popup is visible; the dismiss listener restores full alpha.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the activity's whole window; callers pass 0.7 to dim and 1 to restore.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    private int timeFlag = 0;
}
