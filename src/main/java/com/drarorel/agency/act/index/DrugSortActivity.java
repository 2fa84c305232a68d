/*
 * Lists drugs for a class or keyword, with three sort fields, pull-to-refresh and paged load-more.
 * Every reload goes through DataGetAsyncTask. Callers set pageTmpNum first, and each task captures
 * that page plus a sequence number when it is created. On completion, only the newest task's
 * result changes the list, and pageNum advances only on success. The search button, the sort
 * headers, the pull gestures and the BROADCAST_REFRESH_DRUG broadcast from DrugDetailActivity each
 * start such a task. Tapping a row opens DrugDetailActivity for that drug.
 */
package com.drarorel.agency.act.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.index.adapter.DrugSortAdapter;
import com.drarorel.agency.presenter.api.DrugApi;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugSortActivity extends BaseActivity implements XListView.IXListViewListener {
    private ImageView mTopLeftIv;
    private RelativeLayout rl_sort_default,rl_sort_price, rl_sort_sale, rl_empty_tip, rl_empty_none;
    private TextView tv_sort_default,tv_sort_price, tv_sort_sale, tv_empty_tip, searchTv;
    private EditText searchEt;
    private XListView dataLv;
    DrugSortAdapter dataAdapter;
    /**
     * Backing list shared with DrugSortAdapter. It is changed in place with clear and addAll and
     * never reassigned, so the adapter keeps seeing the same list.
     */
    private List<DrugData> mData4Show = new ArrayList<DrugData>();
    /**
     * The last page whose results were applied. It is set only in onPostExecute, after a
     * successful and current response.
     */
    private int pageNum = 1;
    /**
     * The page the next task will request. Callers must set it before creating the task, because
     * the task copies it at construction.
     */
    private int pageTmpNum = 1;
    /**
     * Incremented by each new task, which lets a finished task tell whether a newer one has
     * started since.
     */
    private int requestSeq = 0;

    private String keywordStr = "";
    private String classId = "";
    private String className = "";
    /**
     * 0 is default, 1 is price and 2 is sales, matching the three headers. It is sent to the
     * server as text.
     */
    private int sortType = 0;
    /**
     * Flipped only when the header of the already active sort field is tapped again.
     */
    private boolean isDesc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_drug_sort);

        // Missing or empty extras fall back: classId becomes "0" and keywordStr becomes "".
        // className may stay empty, in which case the fixed title is kept.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        keywordStr = getIntent().getStringExtra("keywordStr");
        if (StringUtil.isEmpty(classId))
            classId = "0";
        if (StringUtil.isEmpty(keywordStr))
            keywordStr = "";

        // The receiver is registered here and unregistered in onDestroy, so it listens for the
        // whole life of the activity.
        registerBoradcast();

        findViews();
        setViews();

        pageTmpNum = 1;
        (new DataGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
    }

    private void registerBoradcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_REFRESH_DRUG");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("药品列表");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        rl_sort_default = (RelativeLayout) findViewById(R.id.rl_sort_default);
        rl_sort_price = (RelativeLayout) findViewById(R.id.rl_sort_price);
        rl_sort_sale = (RelativeLayout) findViewById(R.id.rl_sort_sale);
        tv_sort_default = (TextView) findViewById(R.id.tv_sort_default);
        tv_sort_price = (TextView) findViewById(R.id.tv_sort_price);
        tv_sort_sale = (TextView) findViewById(R.id.tv_sort_sale);
        dataLv = (XListView) findViewById(R.id.data_xlv);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchTv = (TextView) findViewById(R.id.search_tv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
    }

    private void setViews() {
        rl_sort_default.setOnClickListener(onClick);
        rl_sort_price.setOnClickListener(onClick);
        rl_sort_sale.setOnClickListener(onClick);
        searchTv.setOnClickListener(onClick);

        if (!StringUtil.isEmpty(keywordStr)) {
            searchEt.setText(keywordStr);
        }
        if (!StringUtil.isEmpty(className)) {
            ((TextView) findViewById(R.id.title_tv)).setText(className);
        }
        dataAdapter = new DrugSortAdapter(XHThis, mData4Show);
        dataLv.setAdapter(dataAdapter);
        // Load-more starts disabled and is switched on or off after each response, using
        // hasNextPage.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(this);
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts one, so list row 1 maps to element 0 of mData4Show.
                DrugData itemData = mData4Show.get(position - 1);
                if (itemData != null) {
                    Intent intent = new Intent(XHThis, DrugDetailActivity.class);
                    intent.putExtra("drugId", itemData.getDrugId());
                    startActivity(intent);
                }
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keywordStr follows the box on every keystroke, but the list does not reload
                // here. Search, sort, pull or broadcast reloads all pick up the latest text.
                keywordStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    View.OnClickListener onClick = v -> {
        int id1 = v.getId();
        if (id1 == R.id.left_iv) {
            finish();
        } else if (id1 == R.id.search_tv) {
            // Starts again from page 1. Only the first parameter, "1", is read as the refresh
            // type; the extra "0" is ignored.
            pageTmpNum = 1;
            (new DataGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService(), "1", "0");
        } else if (id1 == R.id.rl_sort_default) {
            // Tapping the active header flips the order, while tapping another header keeps the
            // order and switches the field. For example, default ascending, then price, gives
            // price ascending; price again gives price descending.
            if (sortType == 0) {
                isDesc = !isDesc;
            }
            sortType = 0;
            refreshSortUI();
        } else if (id1 == R.id.rl_sort_price) {
            if (sortType == 1) {
                isDesc = !isDesc;
            }
            sortType = 1;
            refreshSortUI();
        } else if (id1 == R.id.rl_sort_sale) {
            if (sortType == 2) {
                isDesc = !isDesc;
            }
            sortType = 2;
            refreshSortUI();
        }
    };

    /**
     * Ends both pull animations and stamps the refresh time. It runs for every finished task,
     * including ones whose result is dropped.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {
        pageTmpNum = 1;
        (new DataGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last applied one, so pageNum 2 requests page 3. pageNum
        // changes only when that request succeeds, so a failed load-more asks for the same page
        // next time.
        pageTmpNum = pageNum + 1;
        (new DataGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService(), "2");
    }

    /** 刷新排序条件,查询数据*/
    private void refreshSortUI() {
        // Colours the active header text_545 and the other two text_666, then reloads from page 1
        // with the new field and order.
        switch (sortType) {
            case 0:
                tv_sort_default.setTextColor(ContextCompat.getColor(XHThis, R.color.text_545));
                tv_sort_price.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                tv_sort_sale.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                break;
            case 1:
                tv_sort_default.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                tv_sort_price.setTextColor(ContextCompat.getColor(XHThis, R.color.text_545));
                tv_sort_sale.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                break;
            case 2:
                tv_sort_default.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                tv_sort_price.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                tv_sort_sale.setTextColor(ContextCompat.getColor(XHThis, R.color.text_545));
                break;
            default:
                break;
        }

        pageTmpNum = 1;
        (new DataGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A failure to unregister only prints a stack trace, so destroy carries on.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads from page 1 when a detail screen reports that a favourite was added.
            if (action.equals("BROADCAST_REFRESH_DRUG")) {
                pageTmpNum = 1;
                (new DataGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
            }
        }
    };

    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        DrugApi restApi = new DrugApi();
        int refreshType = 0;  // 0重置 ，1刷新，2加载
        /**
         * Both values are copied when the task object is built, before execute runs. If a sort tap
         * creates seq 4 while seq 3 is still running, seq 3's result is discarded when it arrives.
         */
        final int requestPage = pageTmpNum;
        final int seq = ++requestSeq;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared loading dialog, which onPostExecute dismisses whether or not the
            // result is used.
            BWApplication.getInstance().showDialog(XHThis,
                    resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // Every call site passes at least one parameter, and the first one becomes refreshType
            // for onPostExecute.
            refreshType = Integer.parseInt(params[0]);
            // Filter and sort fields are read on the background thread, with whatever values they
            // hold when it runs. The page is the one set when this task was created.
            return restApi.searchDrugGet(classId, keywordStr, sortType + "", isDesc, requestPage);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            onLoad();
            // Stale results return only after the dialog and pull animations have been stopped. A
            // superseded request therefore never changes the list, pageNum or load-more state.
            if (seq != requestSeq)
                return;
            if (result.equals("Request Success")) {
                List<DrugData> responseList = restApi.getDrugList();
                pageNum = requestPage;
                // A reset or pull-refresh replaces the shown list, while any other type appends
                // the new page to it.
                if (refreshType == ConstData.REFRESH_TYPE_NORMAL || refreshType == ConstData.REFRESH_TYPE_PULLREFRESH)
                    mData4Show.clear();
                if (responseList != null && responseList.size() > 0)
                    mData4Show.addAll(responseList);

                // With data, rl_empty_none is shown. With an empty list, rl_empty_tip is shown
                // with its no-data message instead.
                if (mData4Show.size() > 0) {
                    rl_empty_tip.setVisibility(View.GONE);
                    rl_empty_none.setVisibility(View.VISIBLE);
                } else {
                    rl_empty_tip.setVisibility(View.VISIBLE);
                    rl_empty_none.setVisibility(View.GONE);
                    tv_empty_tip.setText("暂无药品数据");
                }

                dataLv.setPullLoadEnable(restApi.hasNextPage());
                if (dataAdapter != null)
                    dataAdapter.notifyDataSetChanged();
            } else {
                // On failure the server's text is shown as a toast, and the list and pageNum keep
                // their previous values.
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

}
