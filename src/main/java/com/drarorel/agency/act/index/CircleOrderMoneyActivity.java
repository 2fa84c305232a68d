/*
 * Shows a paged, pull-to-refresh list of sale-info records under a title carrying the amount
 * passed in, with a popup that filters by keyword and date range. Every load runs through
 * DataGetAsyncTask. It copies pageTmpNum on the UI thread, fetches that page on the application's
 * shared executor using the current keyword, startDate and endDate fields, and then clears or
 * appends to mData4Show before notifying the adapter. pageTmpNum holds the page the next request
 * asks for, while pageNum only moves when a request succeeds. The string passed to execute becomes
 * the task's refresh type, which decides between replacing and appending.
 */
package com.drarorel.agency.act.index;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 开单金额
 */
public class CircleOrderMoneyActivity extends BaseActivity implements XListView.IXListViewListener {

    private ImageView mTopLeftIv;
    private TextView mTopRightTv;
    private XListView dataLv;
    CircleDoctorAdapter dataAdapter;
    /**
     * Rows on screen; the task clears or appends to this list in place and then calls
     * notifyDataSetChanged on the adapter built over it.
     */
    private List<SaleInfoData> mData4Show = new ArrayList<SaleInfoData>();
    private DatePickerDialog dialog;
    private Calendar calendar;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;
    //控件
    private EditText et_date_start;
    private EditText et_date_end;

    /**
     * Filter values sent with every request; they stay empty until the popup's done button sets
     * them, and later refreshes and load-more reuse them.
     */
    private String keyword = "";
    private String startDate = "";
    private String endDate = "";
    /**
     * Last page that loaded successfully; only onPostExecute updates it.
     */
    private int pageNum = 1;
    /**
     * Page the next task will request; onPreExecute copies it into the task, so it must be set
     * before execute is called.
     */
    private int pageTmpNum = 1;
    /**
     * Amount from the "numStr" extra, used only in the title text.
     */
    private String numStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_circle_doctor);

        numStr = getIntent().getStringExtra("numStr");

        findViews();
        setViews();

        // First load asks for page 1, since pageTmpNum starts at 1, with all filters empty.
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
    }

    private void findViews() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("开单金额(" + numStr + "元)");

        mTopLeftIv = findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mTopRightTv = findViewById(R.id.right_tv);
        mTopRightTv.setVisibility(View.VISIBLE);
        mTopRightTv.setText("筛选");
        mTopRightTv.setOnClickListener(onClick);

        dataLv = findViewById(R.id.data_xlv);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
    }

    private void setViews() {
        dataAdapter = new CircleDoctorAdapter(CircleOrderMoneyActivity.this, mData4Show);
        dataLv.setAdapter(dataAdapter);
        // Load-more stays off until a response reports a further page.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(this);
    }

    /**
     * Stops both the refresh and the load-more animation, whichever one triggered the task, and
     * stamps the refresh time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and keeps the current filters.
        pageTmpNum = 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last successful one. With pageNum 3 this requests 4, and if
        // that fails pageNum stays 3, so the next pull asks for 4 again.
        pageTmpNum = pageNum + 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "2");
    }

    View.OnClickListener onClick = v -> {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv) {
            showFilterPopWindow();
        }
    };

    private void showFilterPopWindow() {
        // A fresh layout is inflated each time, so the inputs start empty rather than showing the
        // filters already applied.
        View layout = LayoutInflater.from(CircleOrderMoneyActivity.this).inflate(R.layout.pop_circle_right, null);
        final PopupWindow pop_school = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        et_date_start = layout.findViewById(R.id.et_date_start);
        et_date_end = layout.findViewById(R.id.et_date_end);
        final EditText et_name = layout.findViewById(R.id.et_name);
        TextView tv_done = layout.findViewById(R.id.tv_done);

        et_date_start.setOnClickListener(v -> {
            timeFlag = 0;
            // The picker opens on today's date.
            calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(
                    CircleOrderMoneyActivity.this,
                    (view, year, month, dayOfMonth) -> {
                        /*参数：第一个：DatePicker;第二个：年;第三个：月;第四个：日*/
                        month += 1;   //月份从0开始 所以显示月份的时候 加1
                        // Writes the date as year, month, day with no separators and two-digit
                        // padding. For example, picker month index 2 becomes 3 and is written
                        // "03", and day 5 is written "05".
                        et_date_start.setText(year + "" + (month < 10 ? "0" + month : month) + "" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "");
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
                    CircleOrderMoneyActivity.this,
                    (view, year, month, dayOfMonth) -> {
                        /*参数：第一个：DatePicker;第二个：年;第三个：月;第四个：日*/
                        month += 1;   //月份从0开始 所以显示月份的时候 加1
                        // Same yyyyMMdd formatting as the start field.
                        et_date_end.setText(year + "" + (month < 10 ? "0" + month : month) + "" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth) + "");
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        });

        // Filters are read only here, so dates picked without pressing done have no effect. A new
        // filter resets to page 1, and the list is replaced when the "0" type matches a clearing
        // type.
        tv_done.setOnClickListener(v -> {
            pop_school.dismiss();
            keyword = et_name.getText().toString();
            startDate = et_date_start.getText().toString();
            endDate = et_date_end.getText().toString();
            pageTmpNum = 1;

            new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
        });

        // The transparent background together with outside touch lets a tap outside close the
        // popup, and the dismiss listener then undoes the dimming.
        pop_school.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop_school.setOutsideTouchable(true);
        try {
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        backgroundAlpha(0.7f);
        pop_school.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0);
        pop_school.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole activity window; 0.7 while the popup is open, 1.0 after.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private class DataGetAsyncTask extends AsyncTask<String, String, String> {

        DoctorApi restApi = new DoctorApi();
        /**
         * Parsed from the execute argument in doInBackground and read in onPostExecute to choose
         * between replacing and appending.
         */
        int refreshType = 0;

        // Page requested by this task, taken when the task is started.
        int page = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Taken on the UI thread before the background work starts, so later changes to
            // pageTmpNum do not alter this request.
            page = pageTmpNum;
            BWApplication.getInstance().showDialog(CircleOrderMoneyActivity.this,
                    resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... param) {
            // param[0] must be an integer string; the calls here pass "0" or "2".
            refreshType = Integer.parseInt(param[0]);
            String result = restApi.saleInfoListGet(page, keyword, startDate, endDate);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The loading dialog and list animations are stopped whether or not the request
            // succeeded.
            BWApplication.getInstance().dismissDialog();
            onLoad();
            // Any other result string is treated as a message and shown in a toast, leaving the
            // list and page number unchanged.
            if (result.equals("Request Success")) {
                List<SaleInfoData> clist = restApi.getSaleInfoList();

                // A successful response commits the requested page as the current one.
                pageNum = page;
                // Only these two types clear the list; any other type, such as load-more, appends
                // to it.
                if (refreshType == ConstData.REFRESH_TYPE_NORMAL || refreshType == ConstData.REFRESH_TYPE_PULLREFRESH) {
                    mData4Show.clear();
                }
                if (clist != null && clist.size() > 0) {
                    mData4Show.addAll(clist);
                }

                // With rows present, the tip layout is hidden and rl_empty_none is shown. An empty
                // list shows the tip with the no-data text.
                if (mData4Show.size() > 0) {
                    rl_empty_tip.setVisibility(View.GONE);
                    rl_empty_none.setVisibility(View.VISIBLE);
                } else {
                    rl_empty_tip.setVisibility(View.VISIBLE);
                    rl_empty_none.setVisibility(View.GONE);
                    tv_empty_tip.setText("暂无数据");
                }
                // Load-more is enabled only while the API reports another page.
                dataLv.setPullLoadEnable(restApi.hasNextPage());
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    private int timeFlag = 0;
}
