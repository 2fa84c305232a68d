/*
 * Shows an invitation screen with four tabs. Two tabs show an invite QR code that can be shared,
 * one lists doctors page by page, and one shows a team QR code with the user's name and avatar.
 * The agent profile starts from the copy cached in preferences, so the header and codes can draw
 * at once; getAgentInfo then fetches a fresh profile, caches it and redraws. currentTag holds the
 * selected tab: onClick changes it, refreshTab repaints from it and wechatShare reads it to pick
 * the link. DataGetAsyncTask fills the doctor list, and pageNum records the last page that loaded.
 */
package com.drarorel.agency.act.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.lib.common.roundimage.RoundedImageView;
import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.index.adapter.DoctorAdapter;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.DoctorData;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.PreferenceUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class PatientInviteActivity extends BaseActivity implements XListView.IXListViewListener {
    private LinearLayout ll_team;
    private ImageView team_code;
    private ImageView teamhead;
    private TextView teamname;
    private RelativeLayout rl_invite_patient, rl_invite_doctor, rl_invite_team, rl_invite_doctor2;
    private TextView tv_invite_patient, tv_invite_doctor, tv_invite_team, tv_invite_doctor2, tv_name, tv_invite_code;
    private View view_invite_patient, view_invite_doctor, view_invite_team, view_invite_doctor2;
    private LinearLayout ll_left_layout;
    private RelativeLayout rl_right_layout, rl_empty_tip, rl_empty_none;
    private ImageView iv_code;
    private RoundedImageView iv_header;
    private XListView dataLv;
    private DoctorAdapter dataAdapter;
    ImageView mTopLeftIv, mTopRightIv;

    /**
     * dataAdapter is built on this very list, so it must be changed in place (clear, addAll) and
     * followed by notifyDataSetChanged; assigning a new list to the field would leave the adapter
     * showing the old rows.
     */
    List<DoctorData> mData4Show = new ArrayList<DoctorData>();

    /*
     * 当前选中的标签
     */
    private int currentTag = 0;

    /**
     * Read once when the activity object is built, from the preferences cache, so setViews can
     * paint before the network reply arrives; it may be null, which refreshUI and refreshTab check
     * before use.
     */
    UserBean userData = PreferenceUtils.getInstance().getAgentUserInfo();

    /**
     * pageNum is the last page that loaded successfully and pageTmpNum is the page the next task
     * will request. With pageNum 3, load-more asks for page 4; on success pageNum becomes 4, and
     * on failure it stays 3, so the next load-more asks for 4 again.
     */
    private int pageNum = 1;
    private int pageTmpNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_index_invite);
        // wxApi stays null until this line; wechatShare calls sendReq on it without a check, so it
        // must be set up before the share popup can open.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // setViews wires listeners onto the views that findViews looks up, so this order is
        // required; getAgentInfo then replaces the cached profile asynchronously.
        findViews();
        setViews();
        getAgentInfo();
    }

    private void getAgentInfo() {
        // The profile request sits inside onGo of the listener handed to goAuthorization, and
        // addSubscribe holds the subscription; onGo itself returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getAgentInfo(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<UserBean>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(UserBean bean) {
                                super.onNext(bean);
                                // A non-null profile is serialized to JSON and cached. If
                                // serialization throws, an empty string is cached instead, and a
                                // null profile also sets the cache to an empty string.
                                if (bean != null) {
                                    PreferenceUtils.getInstance().saveCheckState(bean.getCheck_status());
                                    String info;
                                    try {
                                        info = GsonHelper.objectXHToJson(bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        info = "";
                                    }
                                    PreferenceUtils.getInstance().saveAgentUserInfo(info);
                                } else {
                                    PreferenceUtils.getInstance().saveAgentUserInfo("");
                                }
                                // userData takes bean even when it is null; refreshUI then keeps
                                // the texts already shown, and refreshTab skips the image loads.
                                userData = bean;
                                refreshUI();
                                // Tab 2 draws nothing from the profile, and calling refreshTab
                                // there would start a second list fetch while mData4Show is still
                                // empty and the first fetch is in flight.
                                if (currentTag != 2) {
                                    refreshTab();
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("邀请");
        iv_code = findViewById(R.id.iv_code);
        rl_right_layout = findViewById(R.id.rl_right_layout);
        iv_header = findViewById(R.id.iv_header);
        tv_name = findViewById(R.id.tv_name);
        tv_invite_code = findViewById(R.id.tv_invite_code);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        mTopLeftIv = findViewById(R.id.left_iv);
        // The back and share icons both route to onClick, which tells them apart by view id.
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        mTopRightIv = findViewById(R.id.right_iv);
        mTopRightIv.setVisibility(View.VISIBLE);
        mTopRightIv.setImageResource(R.drawable.ic_share_white);
        mTopRightIv.setOnClickListener(onClick);
        rl_invite_patient = this.findViewById(R.id.rl_invite_patient);
        rl_invite_doctor = this.findViewById(R.id.rl_invite_doctor);
        rl_invite_doctor2 = this.findViewById(R.id.rl_invite_doctor2);
        rl_invite_team = this.findViewById(R.id.rl_invite_team);
        tv_invite_patient = this.findViewById(R.id.tv_invite_patient);
        tv_invite_team = this.findViewById(R.id.tv_invite_team);
        view_invite_patient = this.findViewById(R.id.view_invite_patient);
        tv_invite_doctor = this.findViewById(R.id.tv_invite_doctor);
        view_invite_doctor = this.findViewById(R.id.view_invite_doctor);
        view_invite_team = this.findViewById(R.id.view_invite_team);
        tv_invite_doctor2 = this.findViewById(R.id.tv_invite_doctor2);
        view_invite_doctor2 = this.findViewById(R.id.view_invite_doctor2);

        ll_left_layout = findViewById(R.id.ll_left_layout);
        dataLv = findViewById(R.id.data_xlv);
        ll_team = findViewById(R.id.ll_team);
        team_code = findViewById(R.id.team_code);
        teamhead = findViewById(R.id.teamhead);
        teamname = findViewById(R.id.teamname);
    }

    private void setViews() {
        rl_invite_patient.setOnClickListener(onClick);
        rl_invite_doctor.setOnClickListener(onClick);
        rl_invite_doctor2.setOnClickListener(onClick);
        rl_invite_team.setOnClickListener(onClick);

        dataAdapter = new DoctorAdapter(XHThis, mData4Show);
        dataLv.setAdapter(dataAdapter);
        // Load-more starts disabled, and onPostExecute turns it on only when a page reports that
        // another page exists.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(this);
        dataLv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(XHThis, DoctorDetailActivity.class);
            // The tapped position is shifted down by one before indexing mData4Show, so position 1
            // maps to the first doctor in the list.
            intent.putExtra("doctorId", mData4Show.get(position - 1).getdId());
            startActivity(intent);
        });

        // These draw from the cached profile, and currentTag 0 selects the patient tab when the
        // screen first shows.
        refreshUI();
        refreshTab();
    }


    /**
     * Tapping the tab that is already selected returns early, so its images are not reloaded and,
     * for tab 2, the doctor list is not fetched again.
     */
    View.OnClickListener onClick = view -> {
        int id = view.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.right_iv) {
            showPopWindow();
        } else if (id == R.id.rl_invite_patient) {
            if (currentTag == 0) {
                return;
            }
            currentTag = 0;
            refreshTab();
        } else if (id == R.id.rl_invite_doctor) {
            if (currentTag == 1) {
                return;
            }
            currentTag = 1;
            refreshTab();
        } else if (id == R.id.rl_invite_doctor2) {
            if (currentTag == 2) {
                return;
            }
            currentTag = 2;
            refreshTab();
        } else if (id == R.id.rl_invite_team) {
            if (currentTag == 3) {
                return;
            }
            currentTag = 3;
            refreshTab();
        }
    };

    /**
     * Called at the start of onPostExecute on both success and failure, so the refresh header and
     * load-more footer always stop spinning.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onRefresh() {
        // Pull-refresh always restarts at page 1 and passes "0", which the task's field comment
        // marks as a reset.
        pageTmpNum = 1;
        new DataGetAsyncTask()
                .executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one that loaded successfully, and "2" marks an append.
        pageTmpNum = pageNum + 1;
        new DataGetAsyncTask()
                .executeOnExecutor(BWApplication.getInstance().getExecutorService(), "2");
    }

    /**
     * Both content panels are hidden first, and each case shows only its own, so switching tabs
     * never leaves two panels visible; case 3 shows neither and uses ll_team.
     */
    private void refreshTab() {
        ll_left_layout.setVisibility(View.GONE);
        rl_right_layout.setVisibility(View.GONE);
        switch (currentTag) {
            case 0://邀请病人

                mTopRightIv.setVisibility(View.VISIBLE);
                ll_left_layout.setVisibility(View.VISIBLE);
                ll_team.setVisibility(View.GONE);
                // The selected tab gets blue text and its underline view, while the other three
                // get grey text with their underlines hidden; every case repeats this for its own
                // tab.
                tv_invite_patient.setTextColor(Color.BLUE);
                view_invite_patient.setVisibility(View.VISIBLE);
                tv_invite_doctor.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_doctor.setVisibility(View.GONE);
                tv_invite_doctor2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_doctor2.setVisibility(View.GONE);
                tv_invite_team.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_team.setVisibility(View.GONE);
                // The invite code text is hidden only on this tab and shown on the other three.
                tv_invite_code.setVisibility(View.GONE);
                if (userData != null) {
                    // Tabs 0 and 1 share iv_code and differ only in which profile URL is loaded
                    // into it, along with the placeholder drawable.
                    GlideUtls.glideCommonPhotos(mContext, userData.getInviteDrQrcode(), iv_code, R.drawable.ic_header_default);
                }
                break;
            case 1://邀请医生
                mTopRightIv.setVisibility(View.VISIBLE);
                ll_left_layout.setVisibility(View.VISIBLE);
                ll_team.setVisibility(View.GONE);
                tv_invite_doctor.setTextColor(Color.BLUE);
                view_invite_doctor.setVisibility(View.VISIBLE);
                tv_invite_patient.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_patient.setVisibility(View.GONE);
                tv_invite_doctor2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_doctor2.setVisibility(View.GONE);
                tv_invite_team.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_team.setVisibility(View.GONE);
                tv_invite_code.setVisibility(View.VISIBLE);
                if (userData != null) {
                    GlideUtls.glideCommonPhotos(mContext, userData.getInviteSampleQrcode(), iv_code, R.drawable.nopic);
                }

                break;
            case 2://医生列表
                rl_right_layout.setVisibility(View.VISIBLE);
                // The share icon is hidden on tabs 2 and 3, so wechatShare is only reached from
                // tabs 0 and 1.
                mTopRightIv.setVisibility(View.GONE);
                ll_team.setVisibility(View.GONE);
                tv_invite_doctor2.setTextColor(Color.BLUE);
                view_invite_doctor2.setVisibility(View.VISIBLE);
                tv_invite_patient.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_patient.setVisibility(View.GONE);
                tv_invite_team.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_team.setVisibility(View.GONE);
                tv_invite_doctor.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_doctor.setVisibility(View.GONE);
                tv_invite_code.setVisibility(View.VISIBLE);

                // A fetch starts only when the list is empty, so returning to this tab keeps the
                // pages already loaded; pull-refresh reloads them.
                if (mData4Show.size() == 0) {
                    new DataGetAsyncTask()
                            .executeOnExecutor(BWApplication.getInstance().getExecutorService(), "0");
                }
                break;
            case 3://邀请团队
                mTopRightIv.setVisibility(View.GONE);
                ll_left_layout.setVisibility(View.GONE);
                ll_team.setVisibility(View.VISIBLE);
                tv_invite_team.setTextColor(Color.BLUE);
                view_invite_team.setVisibility(View.VISIBLE);
                tv_invite_doctor.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_doctor.setVisibility(View.GONE);
                tv_invite_patient.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_patient.setVisibility(View.GONE);
                tv_invite_doctor2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_666));
                view_invite_doctor2.setVisibility(View.GONE);
                tv_invite_code.setVisibility(View.VISIBLE);
                if (userData != null) {
                    GlideUtls.glideCommonPhotos(mContext, userData.getInvite_team_qrcode(), team_code, R.drawable.nopic);
                    if (userData != null) {
                        teamname.setText("" + userData.getName());
                        GlideUtls.glideCirclePic(mContext, userData.getHead(), teamhead, R.drawable.ic_header_default);
                    }
                }
                break;
        }
    }


    /**
     * Fills only the header name, avatar and invite code; QR images are loaded per tab in
     * refreshTab. When userData is null, the previous values stay.
     */
    private void refreshUI() {
        if (userData != null) {
            tv_name.setText("" + userData.getName());
            GlideUtls.glideCirclePic(mContext, userData.getHead(), iv_header, R.drawable.ic_header_default);
            tv_invite_code.setText("邀请码为：" + userData.getInviteCode());
        }
    }


    /**
     * An AsyncTask instance can run only once, so every refresh or load-more builds a new task,
     * and that also fixes page at creation time.
     */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        DoctorApi restApi = new DoctorApi();
        int refreshType = 0;    //0重置 2加载下一页
        /**
         * Page requested by this task, taken when the task is created.
         */
        int page = pageTmpNum;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(XHThis, BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // The single argument is "0" or "2" from the callers in this class; it is parsed on
            // the background thread and read later in onPostExecute.
            refreshType = Integer.valueOf(params[0]);
            // Runs off the UI thread on the application's executor and returns a status string;
            // the parsed list and the next-page flag are read back from restApi in onPostExecute.
            String result = restApi.doctorListGet(1, page);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            onLoad();
            BWApplication.getInstance().dismissDialog();
            // Only this exact text counts as success. Any other result is shown as a toast and
            // leaves the list, pageNum and the load-more state unchanged.
            if (result.equals("Request Success")) {
                List<DoctorData> list = restApi.getDoctorList();
                // pageNum advances only here, after a successful response, which keeps a failed
                // load-more retrying the same page.
                pageNum = page;
                // Reset types clear the rows before adding, so a refresh replaces the content;
                // other types append. An empty page on reset still clears, which brings up the
                // empty-state view below.
                if (refreshType == ConstData.REFRESH_TYPE_NORMAL || refreshType == ConstData.REFRESH_TYPE_PULLREFRESH) {
                    mData4Show.clear();
                }
                if (list != null && list.size() > 0) {
                    mData4Show.addAll(list);
                }
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
                if (restApi.hasNextPage()) {
                    dataLv.setPullLoadEnable(true);
                } else {
                    dataLv.setPullLoadEnable(false);
                }
                // rl_empty_tip shows when there is nothing to list, and rl_empty_none shows when
                // there are rows.
                if (mData4Show.size() == 0) {
                    rl_empty_tip.setVisibility(View.VISIBLE);
                    rl_empty_none.setVisibility(View.GONE);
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

    IWXAPI wxApi = null;

    /**
     * 分享弹出框
     */
    private void showPopWindow() {
        // The popup fills the whole screen and is focusable (the last argument), so it receives
        // touches over the dimmed area too.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_code_share, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        TextView item_popupwindows_1 = (TextView) view.findViewById(R.id.item_popupwindows_1);
        TextView item_popupwindows_2 = (TextView) view.findViewById(R.id.item_popupwindows_2);
        TextView item_popupwindows_4 = (TextView) view.findViewById(R.id.item_popupwindows_4);
        item_popupwindows_1.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            wechatShare(0);
        });
        item_popupwindows_2.setOnClickListener(view12 -> {
            popupWindow.dismiss();
            wechatShare(1);
        });
        item_popupwindows_4.setOnClickListener(view13 -> popupWindow.dismiss());


        final View ll_popup = view.findViewById(R.id.ll_popup);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        popupWindow.setOutsideTouchable(true);
        //获得屏幕的高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获得宽度和高度
        // With Gravity.BOTTOM the y offset lifts the popup from the bottom edge. The inflated view
        // has not been laid out yet, so top and bottom are both 0, and on a 1920-pixel-tall
        // display the offset comes to 960.
        int screenHeight = dm.heightPixels;
        //获得popupwindow的高度
        int top = view.getTop();
        int bottom = view.getBottom();
        // Dims the activity window to 70% opacity while the popup is open; the dismiss listener
        // restores it.
        backgroundAlpha(0.7f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, screenHeight / 2 - (bottom - top) / 2);
        // Because the popup covers the screen, taps on the dim area land inside it. An ACTION_UP
        // above ll_popup's top or below its bottom closes it: with the panel spanning 1500 to
        // 1900, a tap at 800 dismisses and one at 1600 does not. Returning true consumes every
        // touch.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int popupWindowHeight = ll_popup.getTop();
                int ll_bottom = ll_popup.getBottom();
                //获得当前点击的位置
                int y = (int) event.getY();
                Log.e("yu", "y=>" + y + "==>height==>" + popupWindowHeight + "==>>bottom=>>" + ll_bottom);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < popupWindowHeight || y > ll_bottom) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // Restores full opacity whichever way the popup closes, whether from a button or a tap
        // outside the panel.
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1);
        });


    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 微信分享
     *
     * @param flag 0：分享到对话 1：分享到朋友圈
     */
    private void wechatShare(int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        String weburl;
        String desc = "";
        // The link carries the current user id as agid, with type 1 for tab 0 and type 0 for tab
        // 1; no other tab reaches here because the share icon is hidden.
        switch (currentTag) {
            case 0://邀请病人
                desc = "我是" + PreferenceUtils.getInstance().getNickName() + "邀请您加入云康医疗联盟，开展“互联网+新医疗+新医药”的健康管理模式。";

                weburl = ConstData.Host_URL + "/yy/views/agent.html#/?agid=" + BWApplication.getCurrentUserId() + "&type=1";
                webpage.webpageUrl = weburl;

                break;
            case 1://邀请医生
                desc = "我是" + PreferenceUtils.getInstance().getNickName() + "邀请您加入云康医疗联盟，开展“互联网+新医疗+新医药”的健康管理模式。";
                weburl = ConstData.Host_URL + "/yy/views/agent.html#/?agid=" + BWApplication.getCurrentUserId() + "&type=0";
                webpage.webpageUrl = weburl;
                break;
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Tab 0 gets the short title, and every other tab gets the longer one.
        if (currentTag == 0) { //病人侧
            msg.title = "云康";
        } else {//医生侧
            msg.title = "云康医疗联盟";
        }
        msg.description = desc;
        // The launcher icon is decoded again on each share and attached as the link's thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(PatientInviteActivity.this.getResources(), R.drawable.ic_small_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 sends to a chat session, and any other value posts to the timeline.
        req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
