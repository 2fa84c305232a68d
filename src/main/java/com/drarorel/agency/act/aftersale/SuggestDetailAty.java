/*
 * Shows the detail of one recommendation. onCreate reads memberId and recommendationId from the
 * launching intent, findViews binds the header texts and wires two lists, and
 * getRecommendationDetail then requests the detail and refills those texts and lists when it
 * succeeds. The drug ListView adapter is built around drugList, so the response handler changes
 * that same list in place and notifies the adapter, while the order RecyclerView adapter receives
 * bigOrderList through setDatas. Tapping an order's logistics entry opens a full-screen popup,
 * which showLogisticsPopWindow builds anew on each tap.
 */
package com.drarorel.agency.act.aftersale;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.adapter.BigOrderLogAdapter;
import com.drarorel.agency.act.aftersale.adapter.DrugInfoAdapter;
import com.drarorel.agency.act.aftersale.adapter.SuggestDetailDrugAdapter;
import com.drarorel.agency.act.aftersale.bean.DeliveryListBean;
import com.drarorel.agency.act.aftersale.bean.OrderCombinationsBean;
import com.drarorel.agency.act.aftersale.bean.SuggestDetailBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.FullyLinearLayoutManager;
import com.drarorel.agency.widget.ListViewForScrollView;
import com.drarorel.agency.widget.MaxRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐列表-推荐详情
 *
 */
public class SuggestDetailAty extends BaseActivity implements View.OnClickListener {

    private TextView tv1,tv2,tv4,tv5,tv6,tv7,tv8,tv9,tv10,chinadrug,realpay;
    private ListViewForScrollView lv_drug,lv_logistic;
    private LinearLayout linecreate,linefinish,line_realpay;
    /**
     * Reassigned on every popup open, so it refers to the adapter of the most recently shown
     * logistics list.
     */
    private DrugInfoAdapter MoreLogAdapter;
    private String recommendationId;
    private String memberId;
    /**
     * Handed to drugAdapter when the adapter is built; each response clears and refills this same
     * list instead of replacing it, so the adapter keeps seeing current data.
     */
    List<SuggestDetailBean.RecommendDrugsBean> drugList = new ArrayList<>();
    /**
     * Cleared and refilled on each response, then passed to bigOrderLogAdapter.setDatas.
     */
    List<OrderCombinationsBean> bigOrderList = new ArrayList<>();
    SuggestDetailDrugAdapter drugAdapter;
    BigOrderLogAdapter bigOrderLogAdapter;
    MaxRecyclerView maxRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_suggestdetail);
        // Both ids are sent unchanged as request parameters; a missing extra leaves the field
        // null, and that null is put into the request map as is.
        memberId=getIntent().getStringExtra("memberId");
        recommendationId=getIntent().getStringExtra("recommendationId");
        // Views and adapters must exist before the request starts, because the response handler
        // writes into tv1 to tv5 and uses both adapters.
        findViews();
        getRecommendationDetail();
    }

    private void findViews(){
        ((ImageView)findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title_tv)).setText("推荐详情");
        tv1=(TextView) findViewById(R.id.tv1);
        tv2=(TextView) findViewById(R.id.tv2);
        tv4=(TextView) findViewById(R.id.tv4);
        tv5=(TextView) findViewById(R.id.tv5);
        tv6=(TextView) findViewById(R.id.tv6);
        tv7=(TextView) findViewById(R.id.tv7);
        tv8=(TextView) findViewById(R.id.tv8);
        tv9=(TextView) findViewById(R.id.tv9);
        tv10=(TextView) findViewById(R.id.tv10);
        chinadrug=(TextView) findViewById(R.id.chinadrug);
        realpay=(TextView) findViewById(R.id.realpay);
        line_realpay=(LinearLayout) findViewById(R.id.line_realpay);
        lv_drug=(ListViewForScrollView) findViewById(R.id.lv_drug);
        lv_logistic=(ListViewForScrollView) findViewById(R.id.lv_logistic);
        linecreate=(LinearLayout) findViewById(R.id.linecreate);
        linefinish=(LinearLayout) findViewById(R.id.linefinish);

        // The adapter gets the drugList object itself, which is what lets the response handler
        // refresh it with notifyDataSetChanged alone.
        drugAdapter = new SuggestDetailDrugAdapter(mContext, drugList);
        lv_drug.setAdapter(drugAdapter);

        maxRecyclerView = (MaxRecyclerView) findViewById(R.id.recyclerView);
        //设置固定大小
        maxRecyclerView.setHasFixedSize(true);
        //禁止嵌套滑动
        maxRecyclerView.setNestedScrollingEnabled(false);
        //设置适配器
        bigOrderLogAdapter = new BigOrderLogAdapter(XHThis);
        // The adapter reports the tapped position and its DeliveryListBean; the position is used
        // only to title the popup.
        bigOrderLogAdapter.setItemClickListener( new BigOrderLogAdapter.ItemClickListener() {

            @Override
            public void showLogistics(int positon,DeliveryListBean data) {
                showLogisticsPopWindow(positon,data);
            }
        });
        //绑定线性布局管理器
        FullyLinearLayoutManager layoutManager=new FullyLinearLayoutManager(XHThis);
        layoutManager.setOrientation(LinearLayout.VERTICAL);//设置垂直方向
        maxRecyclerView.setLayoutManager(layoutManager);
        maxRecyclerView.setAdapter(bigOrderLogAdapter);

    }

    /**
     * When getLogisticsList is empty but getLogisticsLists has entries, the second list is copied
     * into the bean first, so both the empty check and the adapter see the fallback data. The
     * title is one-based: position 0 shows 订单1.
     */
    private void showLogisticsPopWindow(int position, DeliveryListBean data) {
        if(ListUtils.isEmpty(data.getLogisticsList())&&!ListUtils.isEmpty(data.getLogisticsLists())){
            data.setLogisticsList(data.getLogisticsLists());
        }
        MoreLogAdapter=new DrugInfoAdapter(mContext,data.getLogisticsList());
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_logistics, null);
        // MATCH_PARENT in both directions makes the popup cover the screen, and the final true
        // makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        LinearLayout allLayout = contentView.findViewById(R.id.all);
        LinearLayout ll_popup = contentView.findViewById(R.id.ll_popup);
        TextView title=contentView.findViewById(R.id.title);
        TextView nolog=contentView.findViewById(R.id.nolog);
        TextView logstatus=contentView.findViewById(R.id.logstatus);
        TextView logcompany=contentView.findViewById(R.id.logcompany);
        TextView logno=contentView.findViewById(R.id.logno);
        title.setText("订单"+(position+1));
        logstatus.setText(data.getWlOrderState());
        logcompany.setText(data.getWlCompanyName());
        logno.setText(data.getWlOrderNo());

        ImageView close = contentView.findViewById(R.id.close);
        ListView dataXlv = (ListView) contentView.findViewById(R.id.data_xlv);
        // An empty logistics list shows the nolog text and hides the ListView; the adapter is
        // attached in both cases.
        if (ListUtils.isEmpty(data.getLogisticsList())) {
            nolog.setVisibility(View.VISIBLE);
            dataXlv.setVisibility(View.GONE);
        } else {
            nolog.setVisibility(View.GONE);
            dataXlv.setVisibility(View.VISIBLE);
        }
        dataXlv.setAdapter(MoreLogAdapter);
        MoreLogAdapter.notifyDataSetChanged();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The outer layout fills the popup, so a tap anywhere outside the content panel closes it;
        // the content panel consumes its own taps so they never reach this listener.
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 拦截内容区域的点击，避免关闭弹窗
        ll_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        try {
            // Measuring with UNSPECIFIED lets the content size itself before it is shown; if this
            // throws, the error is only printed and the popup is still shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with backgroundAlpha(1.0f) in popupDismissListener; the close button and the outer
        // layout both call dismiss, which runs that listener.
        backgroundAlpha(0.7f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);
        // Anchored on parent_ll, centred with zero offsets.
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER,0,0);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new popupDismissListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * The request is built inside the onGo callback that BaseHttpUtils.goAuthorization receives.
     * onGo always returns null, and any exception thrown while building the request is only
     * printed.
     */
    public void getRecommendationDetail() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> m = new HashMap<>();
                    m.put("memberId", memberId);
                    m.put("recommendationId", recommendationId);
                    // The call is composed with rxSchedulerHelper and then handleResult before
                    // subscribing, and it is registered through addSubscribe. The subscriber
                    // receives XHThis, true and the loading text.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getRecommendationDetail(m).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<SuggestDetailBean>(XHThis, true,"加载中") {
                                @Override
                                public void onNext(SuggestDetailBean res) {
                                    super.onNext(res);
                                    // Both lists are cleared before the null check; with a null
                                    // body the texts keep their old values and neither adapter is
                                    // notified.
                                    drugList.clear();
                                    bigOrderList.clear();
                                    if(res!=null){
                                        tv1.setText("开单医生:"+res.getDoctorName());
                                        tv2.setText("患者姓名:"+res.getMemberName());
                                        tv4.setText("下单时间:"+res.getRecommendTime());
                                        // Amounts are shown as ¥ followed by the returned value
                                        // unchanged, so a total of 12.50 is shown as ¥12.50.
                                        tv5.setText("¥"+res.getRecommendTotalPrice());
                                        // The real-pay row is shown only when getRealPayAmonut is
                                        // non-empty according to StringUtil.isEmpty; otherwise the
                                        // whole row is removed with GONE.
                                        if(!StringUtil.isEmpty(res.getRealPayAmonut())){
                                            line_realpay.setVisibility(View.VISIBLE);
                                            realpay.setText("¥"+res.getRealPayAmonut());
                                        }else{
                                            line_realpay.setVisibility(View.GONE);
                                        }

                                        // An empty or missing drug list adds nothing, and the
                                        // adapter is still notified, so the cleared list is shown
                                        // as empty.
                                        if (!ListUtils.isEmpty(res.getRecommendDrugs())) {
                                            drugList.addAll(res.getRecommendDrugs());
                                        }
                                        if (drugAdapter != null) {
                                            drugAdapter.notifyDataSetChanged();
                                        }

                                        if (!ListUtils.isEmpty(res.getOrderCombinations())) {
                                            bigOrderList.addAll(res.getOrderCombinations());
                                        }
                                        if (bigOrderLogAdapter != null) {
                                            // setDatas receives the same list object on every
                                            // response.
                                            bigOrderLogAdapter.setDatas(bigOrderList);
                                        }
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Only an ApiException gets a toast with its own message here;
                                    // all other errors are handled only by the CommonSubscriber
                                    // onError call above.
                                    if (e instanceof ApiException) {
                                        String msg = ((ApiException) e).getErrorMessage();
                                        ViewHub.showShortToast(XHThis, msg);

                                    }
                                }
                            }));

                } catch (Exception e) {
                    // Failures while building the request are printed and not shown to the user,
                    // and no request is made.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);

    }

    /**
     * A new instance is attached to each popup; when that popup closes it sets backgroundAlpha
     * back to 1.0, undoing the 0.7 that was set when it opened.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }
}
