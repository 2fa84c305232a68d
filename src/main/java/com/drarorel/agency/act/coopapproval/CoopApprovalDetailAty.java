/*
 * Shows one agent cooperation request, identified by the "cooperatorId" intent extra, and lets the
 * user approve or reject it. onCreate reads the extras and wires the back button. It then calls
 * findView to bind every view field and setView to attach click handling and start the first load.
 * getData fetches the detail, fills both tabs and refills the shared data list that the hospital
 * popup reads. Approval goes through a confirmation popup to acceptCooperateCheck, and rejection
 * goes through a reason-input popup to rejectCooperateCheck; each finishes the activity on
 * success. Every popup dims the window through backgroundAlpha and restores it when dismissed.
 */
package com.drarorel.agency.act.coopapproval;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.coopapproval.bean.CoopApprovalDetailBean;
import com.drarorel.agency.act.cooperation.adapter.ShowHospAdapter;
import com.drarorel.agency.act.cooperation.bean.CoopDetailBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.ListviewUtls;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoopApprovalDetailAty extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the intent in onCreate and sent with every detail, accept and reject request. If
     * the extra is missing it stays null and is still put into the request.
     */
    private String cooperatorId;
    /**
     * Used only to build the title. A missing extra makes Java string concatenation print "null"
     * before the suffix.
     */
    private String cooperatorName;
    private TextView tab1,tab2,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tabtv1,tabtv2,tabtv3,tabtv4,tabtv5,tabtv6,tabtv7,submit_pass,submit_nopass;

    private LinearLayout line1,line2,check,reason;
    private View view1,view2;
    /**
     * Selected tab, 1 or 2, read by setSel. It starts at 1, but setSel is not called during
     * creation, so the first visible tab comes from the layout.
     */
    private int selTab = 1;
    private RelativeLayout seearea;
    private ScrollView scroll_tab1,scroll_tab2;
    private ImageView state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_coopapprovaldetail);

        // Both extras must be in the launching intent before setContentView's views are filled,
        // since getData below sends cooperatorId.
        cooperatorId = getIntent().getStringExtra("cooperatorId");
        cooperatorName = getIntent().getStringExtra("cooperatorName");

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        // The back arrow is hidden by default in the shared top bar and is shown here; tapping it
        // only finishes the activity.
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoopApprovalDetailAty.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(cooperatorName + "代理商合作详情");

        // findView must run before setView, because setView attaches listeners to the fields
        // findView assigns and then calls getData, which writes to them.
        findView();
        setView();
    }

    private void findView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7= (TextView) findViewById(R.id.tv7);

        tabtv1 = (TextView) findViewById(R.id.tabtv1);
        tabtv2 = (TextView) findViewById(R.id.tabtv2);
        tabtv3 = (TextView) findViewById(R.id.tabtv3);
        tabtv4 = (TextView) findViewById(R.id.tabtv4);
        tabtv5= (TextView) findViewById(R.id.tabtv5);
        tabtv6= (TextView) findViewById(R.id.tabtv6);
        tabtv7= (TextView) findViewById(R.id.tabtv7);

        state = (ImageView) findViewById(R.id.state);
        check = (LinearLayout) findViewById(R.id.check);
        seearea = (RelativeLayout) findViewById(R.id.seearea);
        reason = (LinearLayout) findViewById(R.id.reason);

        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);

        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        scroll_tab1 = findViewById(R.id.scroll_tab1);
        scroll_tab2 = findViewById(R.id.scroll_tab2);

        submit_pass = (TextView) findViewById(R.id.submit_pass);
        submit_nopass = (TextView) findViewById(R.id.submit_nopass);

    }

    private void setView() {

        // The activity itself is the listener for these five views; onClick tells them apart by
        // view id.
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        seearea.setOnClickListener(this);
        submit_pass.setOnClickListener(this);
        submit_nopass.setOnClickListener(this);

        getData();
    }

    /**
     * Hospitals shown by the popup. Each successful getData clears this list and refills it from
     * getYwHospitals. The list instance is handed straight to the popup's adapter, and onClick
     * checks it for emptiness before opening the popup.
     */
    List<CoopDetailBean.HospitalsBean> data = new ArrayList<>();
    
    /**
     * Appends 15 entries to data, with ids 0 to 14 and the same index appended to each name. It
     * does not clear the list first.
     */
    private void setData() {
        for (int i = 0; i<15;i++) {
            CoopDetailBean.HospitalsBean bean = new CoopDetailBean.HospitalsBean();
            bean.setHospitalId(i);
            bean.setHospitalName("测试医院"+i);
            data.add(bean);
        }
    }

    /**
     * Puts both tabs into the unselected state: black text, indicators INVISIBLE (still taking
     * space), and both scroll views GONE. setSel then only has to turn one tab on.
     */
    private void reset() {
        tab1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        scroll_tab1.setVisibility(View.GONE);
        scroll_tab2.setVisibility(View.GONE);
    }

    /**
     * Any selTab other than 1 or 2 leaves both tabs hidden. The getData call at the end means
     * every tab tap re-requests the detail from the server and refills both tabs.
     */
    private void setSel() {
        reset();
        switch (selTab) {
            case 1:
                tab1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view1.setVisibility(View.VISIBLE);
                scroll_tab1.setVisibility(View.VISIBLE);
                
                break;
            case 2:
                tab2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view2.setVisibility(View.VISIBLE);
                scroll_tab2.setVisibility(View.VISIBLE);
                break;
        }
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line1:
                selTab = 1;
                setSel();
                break;
            case R.id.line2:
                selTab = 2;
                setSel();
                break;
            case R.id.seearea:
                // data is only filled by a successful getData. Before the first response arrives,
                // or when the response has no ywHospitals, a toast is shown instead of the popup.
                if (ListUtils.isEmpty(data)) {
                    ViewHub.showToast("暂时没有合作区域哦～");
                    return;
                }
                showHosPopWindow();
                break;
            case R.id.submit_pass:

                // Approval is not sent directly; the confirmation popup's OK button calls
                // acceptCooperateCheck.
                showTipsDialog();

                break;

            case R.id.submit_nopass:

                // Rejection needs a reason, so it opens the text-input popup, which calls
                // rejectCooperateCheck only with non-empty text.
                showInputDialog();

                break;
        }
    }

    /**
     * Full-screen confirmation popup. OK dismisses it and then sends the approval; Cancel only
     * dismisses. The third constructor argument makes the popup focusable, so it takes key and
     * touch input while shown.
     */
    private void showTipsDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.layout_dialog_tips, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示");
        TextView btn_ok = (TextView) contentView.findViewById(R.id.btn_ok);
        TextView btn_cancle = (TextView) contentView.findViewById(R.id.btn_cancle);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        tv_message.setText("是否审批通过，通过后不可修改。");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
                acceptCooperateCheck();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // With a background drawable set and outside touches enabled, the popup can be dismissed
        // without pressing a button. The dismiss listener below still restores the window alpha in
        // that case.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            contentView.measure(0, 0);
        } catch (Exception e) {
        }
        // Dims the activity window to 70% while the popup is up. The dismiss listener is attached
        // after showAtLocation, but dismissal can only happen later, so the alpha is always set
        // back to 1.
        backgroundAlpha(0.7f);
        // Anchored to the parent_ll view of this activity's layout, centred, with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }
    /**
     * Runs the detail request inside BaseHttpUtils.goAuthorization's callback. onGo builds a
     * params map holding only cooperatorId, calls getCooperateDetail, and applies the scheduler
     * and result-handling transformers. It subscribes with a CommonSubscriber that shows a loading
     * message, and registers the subscription through addSubscribe.
     */
    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> params = new HashMap<String, Object>();

                    params.put("cooperatorId", cooperatorId);

                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getCooperateDetail(params)
                            .compose(RxUtil.<CoopApprovalDetailBean>rxSchedulerHelper())
                            .compose(RxUtil.<CoopApprovalDetailBean>handleResult())
                            .subscribeWith(new CommonSubscriber<CoopApprovalDetailBean>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(final CoopApprovalDetailBean info) {
                                    super.onNext(info);

                                    // data is cleared before the null check, so a null response
                                    // leaves the hospital popup with nothing to show.
                                    data.clear();

                                    if (info != null) {
                                        tabtv1.setText(info.getAgentName());
                                        tabtv2.setText(info.getAgentGender());
                                        tabtv3.setText(info.getAgentMobile());
                                        tabtv4.setText(info.getAgentIdCard());
                                        // Agent level codes 0 to 3 map to province, city and
                                        // hospital-level agent and to broker labels. Any other
                                        // code blanks the field.
                                        switch (info.getAgentLevel()) {
                                            case 0:
                                                tabtv5.setText("省级代理");
                                                break;
                                            case 1:
                                                tabtv5.setText("市级代理");
                                                break;
                                            case 2:
                                                tabtv5.setText("院级代理");
                                                break;
                                            case 3:
                                                tabtv5.setText("经纪人");
                                                break;
                                            default:
                                                tabtv5.setText("");
                                                break;
                                        }
                                        String areaString = "";
                                        String hosString = "";

                                        if (ListUtils.isEmpty(info.getAgentAreas())) {
                                            areaString = "暂无代理区域";
                                        }else {
                                            // two areas per line
                                            for (int i = 0; i < info.getAgentAreas().size(); i ++) {
                                                // Joins area names two per line. For areas A, B, C:
                                                // i=0 is even and not last, giving "A,"; i=1 is odd,
                                                // giving "B\n"; i=2 is even but last, giving "C\n".
                                                // The result is "A,B\nC\n". A single area gives
                                                // "A\n". Every non-empty result ends with a newline.
                                                if (i % 2 == 0 && i != info.getAgentAreas().size()-1) {
                                                    areaString = areaString + info.getAgentAreas().get(i).getAreaName() + ",";
                                                } else {
                                                    areaString = areaString + info.getAgentAreas().get(i).getAreaName()+"\n";
                                                }
                                            }
                                        }

                                        if (ListUtils.isEmpty(info.getAgentHospital())) {
                                            hosString = "暂无代理医院";
                                        } else {
                                            for (int i = 0; i < info.getAgentHospital().size(); i ++) {
                                                String hosName = info.getAgentHospital().get(i).getHospitalName();
                                                if (!StringUtil.isEmpty(hosName)) {
                                                    // Names longer than 12 characters are cut to their
                                                    // first 12 and followed by "...". For example, a
                                                    // 15-character name shows its first 12 characters
                                                    // plus the dots.
                                                    if (hosName.length() > 12) {
                                                        hosName=hosName.substring(0, 12)+"...";
                                                    }
                                                } else {
                                                    // A null or empty name still produces its own empty
                                                    // line, so the line count always matches the
                                                    // hospital count.
                                                    hosName = "";
                                                }
                                                hosString = hosString + hosName+"\n";
                                            }
                                        }

                                        tabtv6.setText(areaString);
                                        tabtv7.setText(hosString);
                                        // checkStatus 0 (pending) hides the stamp and reason and
                                        // shows the approve/reject bar. Status 1 shows the pass
                                        // stamp and hides the bar. Status 2 shows the reject
                                        // stamp, the reason block and rejectRemark in tv7, and
                                        // hides the bar.
                                        switch (info.getCheckStatus()) {
                                            case 0:
                                                state.setBackgroundResource(R.drawable.check_mid);
                                                reason.setVisibility(View.GONE);
                                                state.setVisibility(View.GONE);
                                                check.setVisibility(View.VISIBLE);
                                                break;

                                            case 1:
                                                state.setBackgroundResource(R.drawable.check_pass);
                                                reason.setVisibility(View.GONE);
                                                state.setVisibility(View.VISIBLE);
                                                check.setVisibility(View.GONE);
                                                break;
                                            case 2:
                                                state.setBackgroundResource(R.drawable.check_nopass);
                                                reason.setVisibility(View.VISIBLE);
                                                tv7.setText(info.getRejectRemark());
                                                state.setVisibility(View.VISIBLE);
                                                check.setVisibility(View.GONE);
                                                break;
                                                default:
                                                    // An unknown status only hides the reason. The stamp
                                                    // and bar keep whatever visibility they had from the
                                                    // layout or an earlier load.
                                                    reason.setVisibility(View.GONE);
                                        }
                                        tv1.setText(info.getDrugName());
                                        tv2.setText(info.getAgentName());
                                        // Profit type 0 is shown as base-price mode and 1 as
                                        // rebate mode; any other value blanks tv3.
                                        switch (info.getProfitType()) {
                                            case 0:
                                                tv3.setText("底价模式");
                                                break;
                                            case 1:
                                                tv3.setText("返利模式");
                                                break;
                                                default:
                                                    tv3.setText("");
                                        }
                                        tv4.setText(info.getProfitValue());
                                        if (ListUtils.isEmpty(info.getYwHospitals())) {
                                            tv5.setText("暂无");
                                        } else {
                                            // Shows the count of selected hospitals. With three
                                            // entries the text reads 已选择3个医院.
                                            tv5.setText("已选择" + info.getYwHospitals().size() + "个医院");
                                        }
                                        if (!ListUtils.isEmpty(info.getYwHospitals())) {
                                            // Each ywHospitals entry is copied into a
                                            // CoopDetailBean.HospitalsBean, the element type of
                                            // data, which the popup's ShowHospAdapter is built
                                            // with. Only the name and id are carried over.
                                            for (CoopApprovalDetailBean.YwHospitalsBean yhh : info.getYwHospitals()) {
                                                CoopDetailBean.HospitalsBean bean = new CoopDetailBean.HospitalsBean();
                                                bean.setHospitalName(yhh.getHospitalName());
                                                bean.setHospitalId(yhh.getHospitalId());
                                                data.add(bean);
                                            }
                                        }

                                        tv6.setText(info.getRemark());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            }));
                } catch (Exception e) {
                    // Exceptions thrown while building or subscribing the request are only
                    // printed. onGo returns null whether or not the request was sent.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);

    }
    /**
     * 显示医院列表弹窗
     */
    private void showHosPopWindow() {
        ShowHospAdapter mAdapter;
        // The adapter is built on the data list itself, so the popup shows exactly what the last
        // successful getData put there.
        mAdapter = new ShowHospAdapter(mContext,data);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.pop_showhosp, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout all = contentView.findViewById(R.id.all);

        ListView data_xlv = contentView.findViewById(R.id.data_xlv);
        View close = contentView.findViewById(R.id.close);

        data_xlv.setAdapter(mAdapter);
        ListviewUtls.setListViewHeightBasedOnChildren(data_xlv);
        // The adapter is already attached above. This refresh runs after the list height is
        // computed from its children.
        mAdapter.notifyDataSetChanged();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            contentView.measure(0, 0);
        } catch (Exception e) {
        }
        backgroundAlpha(0.7f);

        // The hospital popup uses a custom animation style, unlike the two dialog popups.
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);

        // Tapping the root container "all" dismisses the popup, like the close view below. Either
        // way, the dismiss listener restores the window alpha.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();;
            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends the approval for cooperatorId through the same authorization and Rx chain as getData.
     * On success it shows the approved toast and finishes the activity, so the caller sees the
     * screen close.
     */
    public void acceptCooperateCheck() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {

                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).acceptCooperateCheck(cooperatorId)
                            .compose(RxUtil.<Object>rxSchedulerHelper())
                            .compose(RxUtil.<Object>handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(final Object info) {
                                    super.onNext(info);
                                    ViewHub.showToast("审批已通过");
                                    CoopApprovalDetailAty.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // After the base error handling, a NullPointerException is
                                    // handled the same way as success, with the same toast and
                                    // finish. Any other error leaves the screen open.
                                    if (e instanceof NullPointerException) {
                                        ViewHub.showToast("审批已通过");
                                        CoopApprovalDetailAty.this.finish();
                                    }
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * The reason parameter hides the LinearLayout field of the same name inside this method. It is
     * captured by the anonymous callback, so it must stay effectively final.
     */
    public void rejectCooperateCheck(String reason) {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {

                    // Sends cooperatorId and the typed reason. Success shows the rejected toast
                    // and finishes the activity.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).rejectCooperateCheck(cooperatorId,reason)
                            .compose(RxUtil.<Object>rxSchedulerHelper())
                            .compose(RxUtil.<Object>handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(final Object info) {
                                    super.onNext(info);
                                    ViewHub.showToast("审批已拒绝");
                                    CoopApprovalDetailAty.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // As with approval, a NullPointerException after the base
                                    // error handling is treated like success, with the toast and
                                    // finish. Other errors keep the screen open.
                                    if (e instanceof NullPointerException) {
                                        ViewHub.showToast("审批已拒绝");
                                        CoopApprovalDetailAty.this.finish();
                                    }
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * Full-screen popup with a text field for the rejection reason. OK dismisses first and then
     * reads the text, so an empty reason only shows a toast and the user must reopen the popup to
     * try again.
     */
    private void showInputDialog() {
        LayoutInflater inflater = LayoutInflater.from(CoopApprovalDetailAty.this);
        View contentView = inflater.inflate(R.layout.layout_dialog_edit, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView btn_ok = (TextView) contentView.findViewById(R.id.btn_ok);
        TextView btn_cancle = (TextView) contentView.findViewById(R.id.btn_cancle);
        // Despite its name this is an EditText. The OK listener captures it, so it must stay
        // effectively final.
        EditText tv_message = (EditText) contentView.findViewById(R.id.tv_message);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String message2 = tv_message.getText().toString();
                // Only non-empty text is sent. StringUtil.isEmpty decides what counts as empty,
                // and the text is not trimmed here.
                if (!StringUtil.isEmpty(message2)) {
                    rejectCooperateCheck(message2);
                }else {
                    ViewHub.showToast("请填写不通过原因");
                }
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            contentView.measure(0, 0);
        } catch (Exception e) {
        }
        // Same dimming pattern as showTipsDialog: 70% alpha while shown, restored to 1 by the
        // dismiss listener whether OK, Cancel or an outside touch closed it.
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }
}
