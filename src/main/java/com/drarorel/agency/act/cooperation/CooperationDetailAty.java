/*
 * Shows the details of one cooperation record, fetched from the server using the cooperatorId
 * passed in the intent. The response fills the text fields and picks the status image. Its
 * checkStatus decides which actions (set policy, contact agent) and whether the rejection reason
 * are shown. The response also copies its hospital list into data. The contact popup reads the
 * agent name and phone from the stored response. The hospital popup lists data, and the seearea
 * click refuses to open it while data is empty. Both popups dim the window to 0.7 alpha when shown
 * and restore full opacity in their dismiss listener.
 */
package com.drarorel.agency.act.cooperation;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.adapter.ShowHospAdapter;
import com.drarorel.agency.act.cooperation.bean.CoopDetailBean;
import com.drarorel.agency.act.cooperation.bean.CoopHistoryBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.ListviewUtls;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招商合作历史  详情
 */
public class CooperationDetailAty extends BaseActivity implements View.OnClickListener{
    private TextView tv1;
    private  TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private  TextView tv5;
    private  TextView tv6;
    private TextView contactagent;
    private TextView setpolicy;
    private ImageView state;
    private   TextView tv7;
    /**
     * Read from the intent and sent as the only request parameter.
     */
    private  String cooperatorId;
    private  String cooperatorName;
    private String drugName;
    private RelativeLayout seearea;
    private CoopHistoryBean coopHistoryBean;
    private LinearLayout reason;
    /**
     * Stays null until getData's onNext stores the response. The contact popup and dial action
     * read the agent's details from it.
     */
    private CoopDetailBean coopDetailBean=null;
    /**
     * Hospitals of the loaded record. It is cleared and refilled by each response, and shown by
     * showHosPopWindow.
     */
    List<CoopDetailBean.HospitalsBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_cooperationdetail);
        cooperatorId=getIntent().getStringExtra("cooperatorId");
        cooperatorName=getIntent().getStringExtra("cooperatorName");
        drugName=getIntent().getStringExtra("drugName");
        coopHistoryBean=(CoopHistoryBean)getIntent().getSerializableExtra("data");
        // 初始化标题栏
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(cooperatorName+"代理商合作详情");
        findView();
        setView();
        getData();
    }
    private void findView(){
        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);
        tv5=(TextView)findViewById(R.id.tv5);
        tv6=(TextView)findViewById(R.id.tv6);
        tv7=(TextView)findViewById(R.id.tv7);
        contactagent=(TextView)findViewById(R.id.contactagent);
        setpolicy=(TextView)findViewById(R.id.setpolicy);
        state=(ImageView)findViewById(R.id.state);
        seearea=(RelativeLayout)findViewById(R.id.seearea);
        reason=(LinearLayout)findViewById(R.id.reason);
    }
    private void setView(){
        seearea.setOnClickListener(this);
        setpolicy.setOnClickListener(this);
        contactagent.setOnClickListener(this);
    }
    private  void setData(){
        for(int i=0;i<15;i++){
            CoopDetailBean.HospitalsBean tempBean=new CoopDetailBean.HospitalsBean();
            tempBean.setHospitalId(i);
            tempBean.setHospitalName("测试医院"+i);
            data.add(tempBean);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.contactagent://联系TA

                showAgentDialog();
                break;
            case R.id.setpolicy://设置销售策略

                ViewHub.showToast("暂未开放政策配置哦");
                break;
            case R.id.seearea://可合作区域

                // An empty hospital list shows a toast instead of an empty popup.
                if(ListUtils.isEmpty(data)){
                    ViewHub.showToast("暂时没有合作区域哦");
                    return;
                }
                showHosPopWindow();
        }
    }

    /**
     * 联系代理商弹窗
     */
    private void showAgentDialog() {
        //PopupWindow布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_contactagent, null);
        // The popup fills the screen and is focusable; the outer "all" layout acts as the dimmed
        // backdrop that dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout all = view.findViewById(R.id.all);
        LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView call = view.findViewById(R.id.call);
        // Agent name and phone come from coopDetailBean, which is assigned only in getData's
        // onNext.
        tv1.setText("联系人:       "+coopDetailBean.getAgentName());
        tv2.setText("联系电话:     "+coopDetailBean.getAgentMobile());
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // 拦截内容区域的点击，避免关闭弹窗
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing happens only when the record is loaded and has a non-empty mobile
                // number; otherwise the tap does nothing.
                if(coopDetailBean!=null&&!StringUtil.isEmpty(coopDetailBean.getAgentMobile())){
                    CommonUtils.dialPhoneNum(mContext,coopDetailBean.getAgentMobile());
                }
            }
        });
        // A background drawable is set together with outside-touchable so touches outside the
        // content can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            // Any measuring failure is ignored so the popup is still shown.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
        }
        // The window is dimmed before showing; the dismiss listener below restores alpha 1,
        // whichever way the popup is closed.
        backgroundAlpha(0.7f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);

        // Shown centred over the activity's parent_ll layout.
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        //popupWindow关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }
    /**
     * 获取合作信息详情
     */
    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    final Map<String, Object> params = new HashMap<>();
                    params.put("cooperatorId", cooperatorId);
                    addSubscribe(HttpManager.getInstance().
                            getPinHuoNoCacheApi(TAG).getooperateHistoryDetail(params).compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<CoopDetailBean>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(CoopDetailBean orderBeans) {
                                    super.onNext(orderBeans);
                                    // The hospital list is cleared even when the response is null,
                                    // so a null response makes seearea report no cooperation area.
                                    data.clear();
                                    if(orderBeans!=null){
                                        coopDetailBean=orderBeans;

                                        // The default case hides all three action areas but does
                                        // not change the state image.
                                        switch (orderBeans.getCheckStatus()){
                                            case 0://0待审核,1 审核通过,2 审核未通过

                                                state.setBackgroundResource(R.drawable.check_mid);
                                                reason.setVisibility(View.GONE);
                                                setpolicy.setVisibility(View.GONE);
                                                contactagent.setVisibility(View.GONE);
                                                // Besides hiding the policy button, it is also
                                                // disabled, so it is enabled only for status 1.
                                                setpolicy.setEnabled(false);
                                                break;
                                            case 1:
                                                state.setBackgroundResource(R.drawable.check_pass);
                                                reason.setVisibility(View.GONE);
                                                contactagent.setVisibility(View.GONE);
                                                setpolicy.setVisibility(View.VISIBLE);
                                                setpolicy.setEnabled(true);
                                                break;
                                            case 2:
                                                state.setBackgroundResource(R.drawable.check_nopass);
                                                reason.setVisibility(View.VISIBLE);
                                                contactagent.setVisibility(View.VISIBLE);
                                                setpolicy.setVisibility(View.GONE);
                                                setpolicy.setEnabled(false);
                                                // The rejection remark is filled only for status 2,
                                                // the one case that shows the reason block.
                                                tv7.setText(orderBeans.getRejectRemark());
                                                break;
                                            default:
                                                reason.setVisibility(View.GONE);
                                                setpolicy.setVisibility(View.GONE);
                                                contactagent.setVisibility(View.GONE);
                                                setpolicy.setEnabled(false);
                                                break;
                                        }
                                        tv1.setText(orderBeans.getDrugName());
                                        tv2.setText(orderBeans.getAgentName());
                                        // Profit type 0 is shown as floor-price mode and 1 as
                                        // rebate mode; any other value clears the text.
                                        switch (orderBeans.getProfitType()){
                                            case 0:
                                                tv3.setText("底价模式");
                                                break;
                                            case 1:
                                                tv3.setText("返利模式");
                                                break;
                                            default:
                                                tv3.setText("");
                                                break;
                                        }
                                        tv4.setText(orderBeans.getProfitValue());
                                        // A null hospital list counts as zero, so the label reads
                                        // "已选择0个医院" rather than failing.
                                        int hospitalCount = orderBeans.getHospitals() == null ? 0 : orderBeans.getHospitals().size();
                                        tv5.setText("已选择"+hospitalCount+"个医院");
                                        if (!ListUtils.isEmpty(orderBeans.getHospitals())) {
                                            // Rows are appended to the list that was just cleared,
                                            // so data holds only this response's hospitals.
                                            data.addAll(orderBeans.getHospitals());
                                        }
                                        tv6.setText(orderBeans.getRemark());

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            }));
                } catch (Exception e) {
                    // Exceptions thrown while building or subscribing the request are printed and
                    // not shown to the user.
                    e.printStackTrace();
                }

                return null;
            }
        }, XHThis);

    }

    /**
     * 显示合作医院列表
     */
    private void showHosPopWindow() {
        // The adapter wraps the shared hospital list directly, so it shows whatever the last
        // response stored.
        final ShowHospAdapter mAdapter = new ShowHospAdapter(mContext, data);
        //PopupWindow布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_showhosp, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout all = view.findViewById(R.id.all);
        ListView data_xlv = view.findViewById(R.id.data_xlv);
        View close = view.findViewById(R.id.close);
        data_xlv.setAdapter(mAdapter);
        ListviewUtls.setListViewHeightBasedOnChildren(data_xlv);
        mAdapter.notifyDataSetChanged();
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
        }
        backgroundAlpha(0.7f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);

        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        // The popup closes three ways: a tap on the backdrop, the close button, or an outside
        // touch. Each path runs the dismiss listener that undims the window.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //popupWindow关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * 设置背景透明度
     *
     * @param value
     */
    @Override
    public void backgroundAlpha(float value) {
        // Changes the alpha of the whole activity window: 0.7f dims it behind a popup, and 1f
        // makes it fully opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }
}
