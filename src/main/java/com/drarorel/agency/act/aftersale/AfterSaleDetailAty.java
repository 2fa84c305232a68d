/*
 * Shows the after-sale follow-up detail for one prescription. onCreate reads the recipe and notice
 * ids from the intent, findViews binds the views and hands drugList and logList to their adapters,
 * and getData requests the detail and fills the labels and both lists from the reply. Both lists
 * are cleared and refilled in place rather than reassigned, and then their adapters are notified.
 * Tapping a delivery row opens a full-screen popup built from that delivery's tracking records,
 * and the activity is dimmed until the popup closes.
 */
package com.drarorel.agency.act.aftersale;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.adapter.AfterDetailDrugAdapter;
import com.drarorel.agency.act.aftersale.adapter.DrugInfoAdapter;
import com.drarorel.agency.act.aftersale.adapter.MoreLogsAdapter;
import com.drarorel.agency.act.aftersale.bean.AfterSaleDetailBean;
import com.drarorel.agency.act.aftersale.bean.DeliveryListBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 售后详情
 */
public class AfterSaleDetailAty extends BaseActivity implements View.OnClickListener {

    /**
     * lv_drug lists the prescription's drugs (non-"z" replies only) and lv_logistic lists one row
     * per delivery of the order.
     */
    private ListViewForScrollView lv_drug, lv_logistic;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, chinadrug, realpay;
    private LinearLayout linecreate, linefinish, line_realpay;
    /**
     * Rebuilt each time a logistics popup opens, over that delivery's tracking records only.
     */
    private DrugInfoAdapter MoreLogAdapter;
    AfterDetailDrugAdapter drugAdapter;
    /**
     * These same list instances are given to the adapters in findViews, so getData must clear and
     * addAll rather than assign new lists, or the adapters would go on showing the old rows.
     */
    List<AfterSaleDetailBean.CfDrugsBean> drugList = new ArrayList<>();
    MoreLogsAdapter moreLogisticsAdapter;
    List<DeliveryListBean> logList = new ArrayList<>();
    /**
     * Both are sent as request parameters; notice_id is never empty after onCreate, while
     * recipe_id is passed through as received and may be null.
     */
    private String notice_id,recipe_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_aftersaledetail);

        notice_id = getIntent().getStringExtra("notice_id");
        recipe_id = getIntent().getStringExtra("recipe_id");
        // A missing or empty notice_id becomes "0" so the request always carries a value for it.
        if (StringUtil.isEmpty(notice_id)){
            notice_id = String.valueOf(0);
        }
        // findViews must run before getData, because the response callback writes into the views
        // and adapters bound there.
        findViews();
        getData();

    }


    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        (((TextView) findViewById(R.id.title_tv))).setText("售后详情");
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv4=findViewById(R.id.tv4);
        tv5=findViewById(R.id.tv5);
        tv6=findViewById(R.id.tv6);
        tv7=findViewById(R.id.tv7);
        tv8=findViewById(R.id.tv8);
        tv9=findViewById(R.id.tv9);
        tv10=findViewById(R.id.tv10);
        chinadrug=findViewById(R.id.chinadrug);
        realpay=findViewById(R.id.realpay);
        line_realpay=findViewById(R.id.line_realpay);
        lv_drug=findViewById(R.id.lv_drug);
        lv_logistic=findViewById(R.id.lv_logistic);
        linecreate=findViewById(R.id.linecreate);
        linefinish=findViewById(R.id.linefinish);
        drugAdapter=new AfterDetailDrugAdapter(mContext,drugList);
        lv_drug.setAdapter(drugAdapter);
        moreLogisticsAdapter=new MoreLogsAdapter(mContext,logList);
        // The reported position is used as an index into logList, so logList must hold the same
        // rows, in the same order, that the logistics adapter displays.
        moreLogisticsAdapter.setSeeLogLister(new MoreLogsAdapter.SeeLogLister() {
            @Override
            public void SeeLog(int position) {
                showLogisticsPopWindow(position, logList.get(position));
            }
        });
        lv_logistic.setAdapter(moreLogisticsAdapter);
    }

    /**
     * indx is the zero-based row position and only feeds the title, so row 0 is titled "订单1". The
     * popup is focusable and fills the screen; its list uses a new adapter over
     * model.getLogisticsList().
     */
    private void showLogisticsPopWindow(int indx, DeliveryListBean model) {
        MoreLogAdapter = new DrugInfoAdapter(mContext, model.getLogisticsList());
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_logistics, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout all = contentView.findViewById(R.id.all);
        LinearLayout popView = contentView.findViewById(R.id.ll_popup);
        TextView title = contentView.findViewById(R.id.title);
        TextView nolog = contentView.findViewById(R.id.nolog);
        TextView logstatus = contentView.findViewById(R.id.logstatus);
        TextView logcompany = contentView.findViewById(R.id.logcompany);
        TextView logno = contentView.findViewById(R.id.logno);
        title.setText("订单" + (indx + 1));
        logstatus.setText(model.getWlOrderState());
        logcompany.setText(model.getWlCompanyName());
        logno.setText(model.getWlOrderNo());
        ImageView close = contentView.findViewById(R.id.close);
        ListView data_xlv = contentView.findViewById(R.id.data_xlv);
        // A null or empty tracking list shows the nolog text and hides the list; the adapter is
        // still attached below either way.
        if (model.getLogisticsList() == null || model.getLogisticsList().size() == 0) {
            nolog.setVisibility(View.VISIBLE);
            data_xlv.setVisibility(View.GONE);
        } else {
            nolog.setVisibility(View.GONE);
            data_xlv.setVisibility(View.VISIBLE);
        }
        data_xlv.setAdapter(MoreLogAdapter);
        MoreLogAdapter.notifyDataSetChanged();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Tapping the full-screen backdrop closes the popup, just as the close icon does.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // consume clicks inside the popup so they don't dismiss it
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // A background drawable is set together with outside-touchable so that touches outside the
        // window can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            // The pre-measure is wrapped so that a layout failure is only logged and the popup is
            // still shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dimming set here is undone only in the dismiss listener below, so every way of
        // closing (icon, backdrop, outside touch) restores the activity with backgroundAlpha(1).
        backgroundAlpha(0.7f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);
        // Centred over the parent_ll view of this activity's layout.
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    //获取售后详情
    public void getData() {
        // The request is built inside onGo, which goAuthorization calls; onGo always returns null,
        // and the reply arrives later in the subscriber.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> requestMap = new HashMap<>();
                    requestMap.put("recipe_id", recipe_id);
                    requestMap.put("notice_id", notice_id);
                    // Sends recipe_id and notice_id as a map, runs on the RxUtil schedulers,
                    // unwraps the result, and shows a "加载数据..." loading indicator; addSubscribe
                    // registers the subscription with the activity.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).
                            getAftermarketFollowDetail(requestMap)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<AfterSaleDetailBean>(XHThis,true,"加载数据...") {
                                @Override
                                public void onNext(AfterSaleDetailBean model) {
                                    super.onNext(model);

                                    // A null body leaves every view and list as it was.
                                    if (model!=null){
                                        tv1.setText("开单医生:"+model.getDoctor_name());
                                        tv2.setText("患者姓名:"+model.getPatientName());
                                        tv3.setText("RP:"+model.getRecipe_no());
                                        tv4.setText("开方时间:"+model.getCfCreateTime());
                                        tv5.setText("¥"+model.getCfTotalPrice());
                                        // The real-pay row appears only when the amount string is
                                        // non-empty; otherwise the whole row is hidden, not just
                                        // blanked.
                                        if (!StringUtil.isEmpty(model.getRealPayAmount())){
                                            line_realpay.setVisibility(View.VISIBLE);
                                            realpay.setText("¥"+model.getRealPayAmount());
                                        } else {
                                            line_realpay.setVisibility(View.GONE);
                                        }

                                        tv6.setText(model.getMainOrderStuats());
                                        // tv7 is shown only when there are two or more deliveries;
                                        // with one or none it is hidden.
                                        if (!ListUtils.isEmpty(model.getDeliveryList())&&model.getDeliveryList().size()>1){
                                            tv7.setVisibility(View.VISIBLE);
                                        } else {
                                            tv7.setVisibility(View.GONE);
                                        }
                                        if (!StringUtil.isEmpty(model.getCreateTime())){
                                            linecreate.setVisibility(View.VISIBLE);
                                            tv8.setText(model.getCreateTime());
                                        } else {
                                            linecreate.setVisibility(View.GONE);
                                        }
                                        if (!StringUtil.isEmpty(model.getFinishTime())){
                                            linefinish.setVisibility(View.VISIBLE);
                                            tv9.setText(model.getFinishTime());
                                        } else {
                                            linefinish.setVisibility(View.GONE);
                                        }
                                        if (!StringUtil.isEmpty(model.getRemark())){
                                            tv10.setVisibility(View.VISIBLE);
                                            tv10.setText("备注:"+model.getRemark());
                                        } else {
                                            tv10.setVisibility(View.GONE);
                                        }
                                        // Cleared before refilling, so a reply with no deliveries
                                        // empties the list instead of leaving earlier rows.
                                        logList.clear();
                                        if (!ListUtils.isEmpty(model.getDeliveryList())){
                                            logList.addAll(model.getDeliveryList());
                                        }

                                        // A zx value of "z" (any case) switches to the single-line
                                        // view: the drug list is hidden, and chinadrug shows the
                                        // form label followed by five spaces and the pharmacy
                                        // name, for example form_type "piece" gives "中药饮片     "
                                        // plus the name. An unknown form_type leaves the label
                                        // empty, so the text starts with the spaces.
                                        if (!StringUtil.isEmpty(model.getZx())&&model.getZx().equalsIgnoreCase("z")){
                                            lv_drug.setVisibility(View.GONE);
                                            //GRANULE：中药颗粒；PIECE：中药饮片；PASTE：中药膏方
                                            chinadrug.setVisibility(View.VISIBLE);
                                            // drugList is not touched in this branch; it stays
                                            // hidden, with whatever it held before.
                                            moreLogisticsAdapter.setShow(false);
                                            String drugInfo = "";
                                            if ("GRANULE".equalsIgnoreCase(model.getForm_type())){
                                                drugInfo = "中药颗粒";
                                            } else if ("PIECE".equalsIgnoreCase(model.getForm_type())){
                                                drugInfo = "中药饮片";
                                            } else if ("PASTE".equalsIgnoreCase(model.getForm_type())){
                                                drugInfo = "中药膏方";
                                            }
                                            drugInfo = drugInfo + "     "+model.getPharmacy_name();
                                            chinadrug.setText(drugInfo);
                                        } else{
                                            chinadrug.setVisibility(View.GONE);
                                            lv_drug.setVisibility(View.VISIBLE);
                                            // This branch calls setShow(true) on the logistics
                                            // adapter, while the "z" branch calls setShow(false).
                                            moreLogisticsAdapter.setShow(true);
                                            // drugList is refilled in place and then its adapter
                                            // is notified; a reply with no drugs leaves the list
                                            // empty.
                                            drugList.clear();
                                            if (!ListUtils.isEmpty(model.getCfDrugs())){
                                                drugList.addAll(model.getCfDrugs());
                                            }
                                            drugAdapter.notifyDataSetChanged();
                                        }
                                        // Notified in both branches because logList was refilled
                                        // above regardless of the prescription type.
                                        moreLogisticsAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors go only to the base subscriber; the views keep
                                    // whatever they showed before.
                                    super.onError(e);
                                }
                            }));

                } catch (Exception e) {
                    // A failure while building the request is only printed; no request is sent and
                    // the screen stays unfilled.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }
}
