/*
 * Lists the user's bank cards fetched through DoctorApi and works in three modes: browse (bottom
 * button adds a card), edit (cards are ticked and deleted), and select mode (one card is picked
 * and returned to the caller). onCreate reads the intent extras, builds the views, registers a
 * refresh receiver and starts the first load. DataGetAsyncTask refills mData4Show, the list shown
 * by the adapter. A delete goes through a confirm dialog, then DataDelPostAsyncTask, then a fresh
 * DataGetAsyncTask. A BROADCAST_REFRESH_BANKLIST broadcast also starts a reload.
 */
package com.drarorel.agency.act.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.person.adapter.MineBankcardAdapter;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.BankData;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 银行卡列表
 */
public class MineBankcardActivity extends BaseActivity implements XListView.IXListViewListener {
    ImageView mTopLeftIv;
    private TextView mRightTv;
    MineBankcardAdapter dataAdapter;
    /**
     * Handed to the adapter in setViews. Every load clears and refills this same list in place,
     * then calls notifyDataSetChanged, so the adapter keeps showing current data.
     */
    List<BankData> mData4Show = new ArrayList<BankData>();
    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;
    private TextView tv_confirm;

    /**
     * True while cards can be ticked. onCreate forces it true in select mode, and it stays true
     * there, because the right button in select mode returns a result instead of toggling.
     */
    private boolean isEditFlag = false;//编辑状态
    private boolean isSelectMode = false;
    /**
     * pkid of the card to preselect, read from the "bankId" extra; it is applied after loading
     * only when it is not empty.
     */
    private String selectBankId = "";

    /**
     * Holds only the first load. Loads started by the broadcast or after a delete are not stored
     * here, so onResume checks only the first one.
     */
    private DataGetAsyncTask mDataGetTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_mine_bankcard);

        // The extras must be read before setViews, because setViews calls refreshEditUI, which
        // reads isSelectMode and isEditFlag.
        selectBankId = getIntent().getStringExtra("bankId");
        isSelectMode = getIntent().getBooleanExtra("select_mode", false);
        if (isSelectMode) isEditFlag = true;

        findViews();
        setViews();
        // Registered before the first load and unregistered in onDestroy.
        registerBoradcast();
        mDataGetTask = new DataGetAsyncTask();
        mDataGetTask.executeOnExecutor(BWApplication.getInstance().getExecutorService());
    }

    private void registerBoradcast() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("BROADCAST_REFRESH_BANKLIST");
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("银行卡列表");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("编辑");
        mRightTv.setOnClickListener(onClick);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        dataLv = (XListView) findViewById(R.id.data_xlv);
    }

    private void setViews() {
        tv_confirm.setOnClickListener(onClick);
        dataAdapter = new MineBankcardAdapter(this, mData4Show);
        dataLv.setAdapter(dataAdapter);
        dataLv.setPullLoadEnable(false);//  关闭
        dataLv.setPullRefreshEnable(false);// 关闭
        dataLv.setXListViewListener(this);

        refreshEditUI();
    }

    /**
     * Select mode shows "保存" and hides the bottom button. Edit mode shows "保存" and a grey "删除"
     * button. Normal mode shows "编辑" and a blue "添加银行卡" button. The adapter is told both flags
     * each time.
     */
    private void refreshEditUI() {
        if (isSelectMode) {
            mRightTv.setText("保存");
            tv_confirm.setVisibility(View.GONE);
        } else {
            tv_confirm.setVisibility(View.VISIBLE);
            if (isEditFlag) {
                mRightTv.setText("保存");
                tv_confirm.setText("删除");
                tv_confirm.setBackgroundColor(Color.GRAY);
            } else {
                mRightTv.setText("编辑");
                tv_confirm.setText("添加银行卡");
                tv_confirm.setBackgroundColor(Color.parseColor("#ff0000ff"));
            }
        }
        dataAdapter.setEditFlag(isEditFlag, isSelectMode);
    }

    /**
     * Turns the bottom button red when at least one card in mData4Show is selected, otherwise
     * grey.
     */
    public void refreshBottomUI() {
        boolean hasSelected = false;
        for (int i = 0; i < mData4Show.size(); i++) {
            if (mData4Show.get(i).isSelected()) {
                hasSelected = true;
                break;
            }
        }
        if (hasSelected) {
            tv_confirm.setBackgroundColor(Color.RED);
        } else {
            tv_confirm.setBackgroundColor(Color.GRAY);
        }
    }

    /**
     * Builds a JSON array of the pkids of the selected cards, in list order. For example, selected
     * cards with pkids "3" and "7" give ["3","7"], and no selection gives "[]".
     */
    public String getSelectedBankIds() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < mData4Show.size(); i++) {
            if (mData4Show.get(i).isSelected()) {
                list.put(mData4Show.get(i).getPkid());
            }
        }
        return list.toString();
    }

    View.OnClickListener onClick = view -> {
        int id = view.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_tv) {
            // Only the first selected card is used. showInfo is built from the last four digits of
            // card_no plus the bank name, so a card ending in 1234 gives "尾号1234(bank name)". Both
            // values go back with RESULT_OK.
            if (isSelectMode) {
                String bankId = "";
                String showInfo = "";
                for (int i = 0; i < mData4Show.size(); i++) {
                    if (mData4Show.get(i).isSelected()) {
                        bankId = mData4Show.get(i).getPkid();
                        String bankName = mData4Show.get(i).getBank();
                        String bankNum = mData4Show.get(i).getCard_no();
                        showInfo = "尾号" + bankNum.substring(bankNum.length() - 4) + "(" + bankName + ")";
                        break;
                    }
                }
                // No card is ticked, so the screen stays open with a toast.
                if (StringUtil.isEmpty(bankId)) {
                    Toast.makeText(BWApplication.getInstance(), "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("bankId", bankId);
                bundle.putString("showInfo", showInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Toggles between browse and edit mode and redraws the buttons.
                isEditFlag = !isEditFlag;
                refreshEditUI();
            }
        } else if (id == R.id.tv_confirm) {
            // In edit mode the bottom button deletes the selected cards, but only after the
            // confirm dialog.
            if (isEditFlag) {
                String bankIds = getSelectedBankIds();
                // an empty selection serializes to "[]"
                if (StringUtil.isEmpty(bankIds) || "[]".equals(bankIds)) {
                    Toast.makeText(BWApplication.getInstance(), "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                showConfirmDialog(bankIds);
            } else {
                //添加银行卡
                Intent addIntent = new Intent(this, BankcardAddActivity.class);
                startActivity(addIntent);
            }
        }
    };

    /**
     * 下拉刷新和加载更多
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Left empty because setViews turns off both pull-to-refresh and load-more.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Stops both XListView indicators and records the current date as the last refresh time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    /**
     * Shows the loading dialog, calls BanklistGet off the main thread, then reads the parsed list
     * from the same DoctorApi instance in onPostExecute.
     */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        DoctorApi restApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(MineBankcardActivity.this, BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            return restApi.BanklistGet();
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Only the exact string "Request Success" counts as success. Any other result is shown
            // to the user as toast text.
            if (result.equals("Request Success")) {
                List<BankData> banklist = restApi.getBankList();
                // Clearing first keeps repeated loads from duplicating cards.
                mData4Show.clear();
                if (banklist != null && banklist.size() > 0) {
                    mData4Show.addAll(banklist);
                }
                // Indexing mData4Show with banklist positions works because mData4Show was just
                // filled from banklist in the same order. The size check also means banklist is
                // not null here.
                if (isSelectMode && mData4Show.size() > 0 && !StringUtil.isEmpty(selectBankId)) {
                    for (int i = 0; i < banklist.size(); i++) {
                        if (banklist.get(i).getPkid().equals(selectBankId)) {
                            mData4Show.get(i).setSelected(true);
                        }
                    }
                }
                if (dataAdapter != null) dataAdapter.notifyDataSetChanged();
                // An empty list shows rl_empty_tip with a message and hides rl_empty_none. A
                // non-empty list does the reverse.
                if (mData4Show.size() == 0) {
                    rl_empty_tip.setVisibility(View.VISIBLE);
                    rl_empty_none.setVisibility(View.GONE);
                    tv_empty_tip.setText("暂无银行卡信息");
                } else {
                    rl_empty_tip.setVisibility(View.GONE);
                    rl_empty_none.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Each matching broadcast starts a new, unstored load task, even if another load is still
     * running.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("BROADCAST_REFRESH_BANKLIST")) {//刷新银行卡列表
                new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
            }
        }
    };

    /**
     * The sure button dismisses the dialog and then starts the delete, passing the JSON id string
     * as the only task parameter. If building the dialog throws, the trace is printed and no
     * dialog appears.
     */
    public void showConfirmDialog(final String bankIds) {
        try {
            final CommonDialog dialog = new CommonDialog(this, "提示", "是否删除银行卡？");
            dialog.setTitle("提示");
            dialog.setSureClickListener(view -> {
                dialog.dismiss();
                new DataDelPostAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), bankIds);//删除
            });
            dialog.setCancelClickListener(view -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts params[0], the JSON array of pkids. On success it starts a full reload so the deleted
     * cards disappear from the list; on failure it shows the result text.
     */
    private class DataDelPostAsyncTask extends AsyncTask<String, String, String> {
        DoctorApi restApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(MineBankcardActivity.this, BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            return restApi.DelBankPost(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The loading dialog is dismissed on pause, and on resume once the first load is done,
            // so it is not left over another page. Any exception from dismissing is ignored.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the first load is still running, its dialog is left up; its own onPostExecute will
        // dismiss it.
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
        try {
            // Any exception from unregistering is ignored, so onDestroy finishes quietly.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }
}
