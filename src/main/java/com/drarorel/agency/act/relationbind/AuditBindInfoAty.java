/*
 * Shows one bind application fetched by its id and lets the reviewer approve or reject it with an
 * optional remark. onCreate reads the id, wires the views, and starts getDate, which fills the
 * text views and the shared data list of file thumbnails used by picAdapter. The reviewer picks a
 * state from an action sheet, which stores it in auditstate. submit then builds a JSON body and
 * posts it on the app's executor through AuditBindAsyncTask; the screen closes on success. If no
 * state was chosen, submit instead shows a notice popup that counts down through timer and
 * timecount and dismisses itself.
 */
package com.drarorel.agency.act.relationbind;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.relationbind.adapter.PicAdapter;
import com.drarorel.agency.act.relationbind.bean.ApplyBindInfoBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.http.toast.ActionSheetDialog;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.api.AgentApi;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AuditBindInfoAty extends BaseActivity implements View.OnClickListener {

    GridView data_gv;
    PicAdapter picAdapter;
    TextView tvtime, tv0, tv1, tv2, tv3, tv4, tv5, tvstates, tvpeople,submit;
    LinearLayout auditstates;
    EditText et;
    /**
     * File thumbnails shown by picAdapter; getDate refills it and the picture listener reads it to
     * build the viewer's path array.
     */
    List<AgentFile> data = new ArrayList<>();
    List<String> stateList = new ArrayList<>();
    /**
     * Empty until an item is picked in the action sheet; it is only ever set from stateList, so
     * submit sees either "" or one of those two strings.
     */
    String auditstate="";
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_auditbind);
        // The "id" extra is used both as the detail request's key and as the "pkid" of the
        // submitted audit.
        id = getIntent().getStringExtra("id");
        findViews();
        picAdapter = new PicAdapter(this);
        picAdapter.setAddOrDelPicLister(new PicAdapter.AddOrDelPicLister() {
            @Override
            public void addOrDel(int flag, AgentFile files, int pos) {
                // Flags 1 and 2 do nothing on this read-only screen; any other flag opens the
                // picture viewer at pos.
                if (flag == 1 || flag == 2) {
                } else {
                    //浏览大图
                    String[] imgs = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        AgentFile entity = data.get(i);
                        // Slots whose file has pkid -1 stay null in the array; files built in
                        // getDate all get pkid 0, so here every slot holds a path.
                        if (entity.getPkid() != -1) {
                            imgs[i] = entity.getFilePath();
                        }
                    }
                    Intent intent = new Intent(AuditBindInfoAty.this, ImageViewActivity.class);
                    intent.putExtra("imgs", imgs);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
            }
        });
        // The detail request completes later, so picAdapter is attached right away and filled when
        // onNext adds files and calls notifyDataSetChanged.
        getDate();
        picAdapter.setData(data);
        data_gv.setAdapter(picAdapter);
    }


    private void getDate() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .RelationBindDetail(id).compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<ApplyBindInfoBean>(mContext, true, "获取信息中....") {
                            @Override
                            public void onNext(ApplyBindInfoBean value) {
                                super.onNext(value);
                                if (value != null) {
                                    // Clears earlier thumbnails first, so a second response
                                    // replaces the files instead of adding duplicates.
                                    data.clear();
                                    tvtime.setText(value.getAppTime());
                                    tv0.setText(value.getDoctorName());
                                    tv1.setText(value.getGender());
                                    // An empty hospital name is shown as blank text rather than
                                    // passed through as it is.
                                    if (!StringUtil.isEmpty(value.getHospitalName())) {
                                        tv2.setText(value.getHospitalName());
                                    } else {
                                        tv2.setText("");
                                    }
                                    tvpeople.setText(value.getApplicant());
                                    tv3.setText(value.getCustName());
                                    tv4.setText(value.getTitle());
                                    tv5.setText(value.getRemark());

                                    // Each returned path becomes an AgentFile with pkid 0, the
                                    // value that keeps it in the viewer's array; a null or empty
                                    // list leaves no thumbnails.
                                    if (value.getFiles() != null && value.getFiles().size() > 0) {
                                        for (String s : value.getFiles()) {
                                            AgentFile file = new AgentFile();
                                            file.setFilePath(s);
                                            file.setPkid(0);
                                            data.add(file);
                                            picAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    private void findViews() {
        // The order is relied on by the action sheet: which 1 picks stateList.get(0), the
        // rejection text, and which 2 picks approval.
        stateList.clear();
        stateList.add("审批不通过");
        stateList.add("审批通过");

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("申请详情");

        data_gv = findViewById(R.id.data_gv);
        tvtime = findViewById(R.id.tvtime);
        tv0 = findViewById(R.id.tv0);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tvpeople = findViewById(R.id.tvpeople);
        tvstates= findViewById(R.id.tvstates);
        submit=findViewById(R.id.submit);
        auditstates=findViewById(R.id.auditstates);
        et=findViewById(R.id.et);

        submit.setOnClickListener(this);
        auditstates.setOnClickListener(this);

    }

    private void submit() {
        // Without a chosen state nothing is sent; the reviewer only sees the countdown notice.
        if (StringUtil.isEmpty(auditstate)){
            showContactUsPopWindow();
            return;
        }

        JSONObject job = new JSONObject();
        try {
            job.put("pkid", id);
            // Approval is sent as check_status "1" and rejection as "2"; since auditstate only
            // comes from stateList, one branch always matches.
            if (auditstate.equals("审批通过")){
                job.put("check_status","1");
            }else if (auditstate.equals("审批不通过")){
                job.put("check_status","2");
            }
            String remark=et.getText().toString().trim();
            // A blank or whitespace-only remark trims to empty and is sent as "" so the key is
            // always present.
            if (StringUtil.isEmpty(remark)){
                job.put("check_remark","");
            }else {
                job.put("check_remark", remark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("i", "ApplyBindAsyncTask===", job.toString());
        // The JSON text is the task's only argument, read as strings[0] on a thread from the
        // application's executor.
        new AuditBindAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), job.toString());
    }

    private class AuditBindAsyncTask extends AsyncTask<String, String, String> {
        AgentApi agentApi = new AgentApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A loading dialog covers the screen until onPostExecute dismisses it.
            BWApplication.getInstance().showDialog(AuditBindInfoAty.this, resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... strings) {
            return agentApi.auditBindPost(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            BWApplication.getInstance().dismissDialog();
            // Only the exact text "Request Success" counts as success; any other returned text is
            // shown to the user as a toast and the screen stays open.
            if (s.equals("Request Success")) {
                requestSuccess();
            } else {
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(s);
        }
    }

    private void requestSuccess() {
        Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.auditstates:
                ActionSheetDialog dialog = new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (String str : stateList) {
                    dialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue,
                            which -> {
                                // The sheet's index is one-based, so it is shifted down to index
                                // stateList; the label text and its colour then reflect the
                                // choice.
                                auditstate=stateList.get(which-1);
                                tvstates.setText(auditstate);
                                if (!StringUtil.isEmpty(auditstate)){
                                    if (auditstate.equals("审批通过")){
                                        tvstates.setTextColor(Color.parseColor("#83cf5d"));
                                    }else if (auditstate.equals("审批不通过")){
                                        tvstates.setTextColor(Color.parseColor("#f94437"));
                                    }
                                }
                            });
                }
                dialog.show();
                break;
        }

    }

    /**
     * Reset to 4 for each popup; the timer task lowers it before posting, so the popup shows 3, 2,
     * 1, 0 at one-second steps and closes when -1 arrives, about five seconds after opening.
     */
    public int timecount = 4;
    /**
     * Kept in a field so both the outside-tap handler and the countdown handler can cancel the
     * timer of the popup currently showing.
     */
    Timer timer;

    private void showContactUsPopWindow() {
        timecount = 4;
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_notice, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView time = contentView.findViewById(R.id.time);
        View ll_popup = contentView.findViewById(R.id.ll_popup);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//半透明黑色背景
        popupWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        popupWindow.setOutsideTouchable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int winHeight = dm.heightPixels;//屏幕高度
        int height = contentView.getTop();
        int bottom = contentView.getBottom();
        //显示popupWindow
        popupWindow.showAtLocation(AuditBindInfoAty.this.getWindow().getDecorView(), Gravity.CENTER, 0, winHeight / 2 - (bottom - height) / 2);
        // Touch y is taken relative to the full-screen content view; a finger lifted above or
        // below ll_popup cancels the countdown and closes the popup, and all touches are consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int height = ll_popup.getTop();
                int bottom = ll_popup.getBottom();
                int y = (int) motionEvent.getY();
                Log.e("yu", "y=>" + y + "==>height==>" + height + "==>>bottom=>>" + bottom);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        // Bound to the calling thread's looper, the UI thread since submit runs from a click, so
        // text and dismissal changes from timer ticks happen there.
        Handler mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //更新倒计时，结束后关闭弹窗
                int num = (int) msg.obj;
                // Values down to 0 are displayed; the first negative value stops the timer and
                // closes the popup.
                if (num >= 0) {
                    time.setText(num+"");
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    popupWindow.dismiss();
                }
            }
        };
        TimerTask task;
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only changes the counter and hands the
                // value to mHandler instead of touching views.
                timecount--;
                Message msg = new Message();
                msg.obj = timecount;
                mHandler.sendMessage(msg);
            }
        };
        // First tick after one second, then one tick every second until the timer is cancelled.
        timer.schedule(task, 1000, 1000);
    }

}
