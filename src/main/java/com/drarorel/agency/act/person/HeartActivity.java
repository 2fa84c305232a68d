/*
 * Shows a paged, pull-to-refresh list of patient gift records and, separately, three gift counts.
 * DataGetAsyncTask loads one page per run: onRefresh and the first load ask for page 1 and replace
 * the list, while onLoadMore asks for the next page and appends. The pages are tracked in two
 * fields. pageTmpNum is the page wanted by the next task, and pageNum is the last page loaded
 * successfully. DataNumInfoGetAsyncTask runs once at creation and fills the three count labels.
 */
package com.drarorel.agency.act.person;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.person.adapter.HeartAdapter;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.HeartData;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartActivity extends BaseActivity implements XListView.IXListViewListener {

    private ImageView mTopLeftIv;

    private XListView dataLv;

    HeartAdapter dataAdapter;

    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;

    private TextView tv_num_1;
    private TextView tv_num_2;
    private TextView tv_num_3;

    private List<HeartData> mData4Show = new ArrayList<HeartData>();

    /**
     * pageNum moves only after a page loads successfully; pageTmpNum is set just before each task
     * starts.
     */
    private int pageNum = 1;
    private int pageTmpNum = 1;
    private DataGetAsyncTask mDataGetTask;

    /**
     * Passed unchanged as the filter in every list request; nothing in this screen changes it.
     */
    private int itemType = -1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_mine_heart);

        findViews();
        setViews();

        pageTmpNum = 1;
        // Only this first task is kept in a field; onResume checks it to decide whether to keep
        // the loading dialog.
        mDataGetTask = new DataGetAsyncTask();
        mDataGetTask.executeOnExecutor(BWApplication.getInstance()
            .getExecutorService(), "0");

        new DataNumInfoGetAsyncTask().executeOnExecutor(BWApplication.getInstance()
                .getExecutorService());
    }

    private void findViews() {

        TextView titleTv = (TextView) this.findViewById(R.id.title_tv);
        titleTv.setText("患者心意");

        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        tv_num_1 = (TextView) findViewById(R.id.tv_num_1);
        tv_num_2 = (TextView) findViewById(R.id.tv_num_2);
        tv_num_3 = (TextView) findViewById(R.id.tv_num_3);

        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);

    }

    private void setViews() {

        dataAdapter = new HeartAdapter( this , mData4Show ) ;
        dataLv.setAdapter(dataAdapter);
        // Load-more stays off until a response reports a next page.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(this);

    }

    View.OnClickListener onClick = v -> {

        final int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        }
    };

    /**
     * Stops both the refresh and load-more animations and stamps the header with the current time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {

        pageTmpNum = 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance()
            .getExecutorService(), "0");
    }

    @Override
    public void onLoadMore() {

        // For example, with pageNum 3 this asks for page 4. If that request fails, pageNum stays 3
        // and the next load-more asks for page 4 again.
        pageTmpNum = pageNum + 1;
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance()
            .getExecutorService(), "2");
    }

    private class DataNumInfoGetAsyncTask extends AsyncTask<String, String, String> {

        DoctorApi userApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // No loading dialog is shown for the counts, and a failed request leaves the labels
            // unchanged without a message.
            return userApi.xinyiNumGet( );
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("Request Success")) {
                String dataContent = userApi.getDataContent();

                if( !StringUtil.isEmpty(dataContent)) {
                    try {
                        JSONObject object = new JSONObject(dataContent);

                        // optInt gives 0 for a missing or non-numeric key, so absent counts show
                        // as 0.
                        int mind_count = object.optInt("mind_count" );
                        int flower_count = object.optInt("flower_count" );
                        int pennant_count = object.optInt("pennant_count" );

                        tv_num_1.setText( "" + mind_count );
                        tv_num_2.setText( "" + flower_count );
                        tv_num_3.setText( "" + pennant_count );

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            super.onPostExecute(result);
        }
    }

    private class DataGetAsyncTask extends AsyncTask<String, String, String> {

        DoctorApi restApi = new DoctorApi();

        // 0 or 1 replaces the list, other values append a page
        int refreshType = 0;

        // Page requested by this task, taken when the task is started.
        int page = 1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, like onRefresh and onLoadMore, so this read
            // sees the value they just set.
            page = pageTmpNum;
            BWApplication.getInstance().showDialog(HeartActivity.this,
                resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {

            refreshType = Integer.parseInt(params[0]);
            // The page was taken from pageTmpNum when the task started, so a later refresh or
            // load-more does not change which page this fetches.
            return restApi.heartsGet(itemType, page );
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Called before the result check so the list animations stop on failure too.
            onLoad();
            if (result.equals("Request Success")) {

                List<HeartData> mList = restApi.getHeartList();

                // Updated only on success, which is what lets a failed load-more retry the same
                // page.
                pageNum = page;
                if (refreshType == ConstData.REFRESH_TYPE_NORMAL || refreshType == ConstData.REFRESH_TYPE_PULLREFRESH) {
                    mData4Show.clear();
                }

                if (mList != null && mList.size() > 0) {
                    mData4Show.addAll(mList);
                }

                // Either the empty tip or the other panel is shown, never both; the tip text is
                // set only when the list is empty.
                if (mData4Show.size() > 0) {
                    rl_empty_tip.setVisibility(View.GONE);
                    rl_empty_none.setVisibility(View.VISIBLE);
                } else {
                    rl_empty_tip.setVisibility(View.VISIBLE);
                    rl_empty_none.setVisibility(View.GONE);
                    tv_empty_tip.setText("暂无数据");

                }

                // The server's next-page flag decides whether the user can pull up for more.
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

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Exceptions from dismissing are ignored so leaving the screen cannot crash on a
            // dialog that is already gone.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the initial load is still running the dialog is left up. Otherwise any leftover
        // dialog is dismissed, with failures ignored.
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

}
