/*
 * Shows one points record, fetched by its pkid, as a doctor order. The record appears either as a
 * text summary of an herbal prescription or as a list of line items. onCreate reads the intent
 * extras, binds the views, attaches a DoctorOrderAdapter to the list, starts the request and
 * switches between the personal and team layouts. When the response arrives, the handler fills the
 * header text views. Depending on the record's type, it then either writes the herbal summary into
 * chinadrug or copies the items into mList for the adapter and resizes the list with
 * setListHeight.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.adapter.DoctorOrderAdapter;
import com.drarorel.agency.act.xhlm.bean.PointDetailBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorOrderInfoAty extends BaseActivity {
    public static DoctorOrderInfoAty mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_doctor_orderinfo);
        mInstance = this;
        mList = new ArrayList<>();
        typeName = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        pkid = getIntent().getStringExtra("pkid");
        // "type1" defaults to 0 when missing. 0 shows view_02 with the personal title, and any
        // other value shows view_01 with the team title, replacing the generic title set in
        // findViews.
        type = getIntent().getIntExtra("type1", 0);

        view_01 = findViewById(R.id.view_01);
        view_02 = findViewById(R.id.view_02);
        findViews();
        setViews();
        getDate();
        if (type == 0) {
            ((TextView) findViewById(R.id.title_tv)).setText("个人积分详情");
            view_01.setVisibility(View.GONE);
            view_02.setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText("团队积分详情");
            view_01.setVisibility(View.VISIBLE);
            view_02.setVisibility(View.GONE);
        }

    }

    private View view_01, view_02;
    private String typeName = "", pkid = "", from = "";
    private int type;
    private TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6,tv7,tvcount,tv11;
    private ListView listview;
    private DoctorOrderAdapter adapter;
    /**
     * This backing list is passed to the adapter through setData. It is created in onCreate so the
     * response handler can clear and refill it.
     */
    private List<PointDetailBean.ItemsBean> mList;
    private TextView chinadrug;
    private ScrollView scrollview;

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("积分详情");
        tv0 = findViewById(R.id.tv0);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tvcount = findViewById(R.id.tvcount);
        listview = findViewById(R.id.listview);
        chinadrug = findViewById(R.id.chinadrug);
        scrollview = findViewById(R.id.scrollview);
        tv11 = findViewById(R.id.tv11);
    }

    private void setViews() {
        // The adapter must exist before the response arrives, because both the success handler and
        // setListHeight use it.
        adapter = new DoctorOrderAdapter(mContext);
        listview.setAdapter(adapter);
    }

    // Sizes the list to the sum of its item heights so it shows fully inside the scroll view
    public void setListHeight() {
        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each row is inflated afresh with no recycled view. It is measured with unspecified
            // constraints, since a spec of 0 is MeasureSpec.UNSPECIFIED, so it reports its natural
            // height.
            View listItem = adapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, rows measuring 40, 60 and 50 px give totalHeight 150 and a list height of
        // 158, because 8 px are added on top of the summed rows.
        params.height = totalHeight + 8;
        // The scroll to the top is posted to the scroll view's message queue, so it runs after the
        // current code returns rather than during this layout change.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.fullScroll(View.FOCUS_UP);
            }
        });

    }

    private void getDate() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The request is created inside onGo, so it is sent only when goAuthorization
                // calls back. The result must be non-null before any view is touched.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getPointDetail(pkid).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<PointDetailBean>(mContext, true, "获取信息中....") {

                    @Override
                    public void onNext(PointDetailBean bean) {
                        super.onNext(bean);
                        if (bean != null) {
                            // tv0 shows the "from" extra passed by the caller, not a response
                            // field.
                            tv0.setText(from);
                            tv1.setText(bean.getServiceTime());
                            tv2.setText(bean.getDrName());
                            tv3.setText("￥" + bean.getAmount());
                            tv4.setText(bean.getReferrer());
                            tv5.setText(bean.getTopReferrer());
                            tvcount.setText(String.valueOf(bean.getIntegralPoints()));
                            tv6.setText("处方单号:" + bean.getRecipeNo());
                            tv7.setText("患者姓名:" + bean.getHzName());
                            tv11.setText(bean.getBus_developer());
                            // isEmpty is checked first so equals is not reached on an empty type.
                            // Only type "1" takes the herbal text branch; every other value shows
                            // the item list.
                            if (!StringUtil.isEmpty(bean.getType()) && bean.getType().equals("1")) {
                                chinadrug.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                // Maps form_type to a label, ignoring case, so "granule" gives the
                                // granule label. An unrecognized code leaves an empty prefix
                                // before the five spaces and the pharmacy name.
                                String formatString = ("GRANULE".equalsIgnoreCase(bean.getForm_type()) ? "中药颗粒"
                                        : "PIECE".equalsIgnoreCase(bean.getForm_type()) ? "中药饮片"
                                        : "PASTE".equalsIgnoreCase(bean.getForm_type()) ? "中药膏方"
                                        : "") + "     " + bean.getPharmacy_name();
                                String country = String.valueOf('\u00a5');
                                String totalAmount = "\n" + "药材费用" + "     " + country + bean.getTotal_amount() + "(" + bean.getPayable_amount() + ")";
                                chinadrug.setText(formatString + totalAmount);
                            } else {
                                chinadrug.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                // The list is cleared before it is refilled so a repeated response
                                // never duplicates rows. The adapter and the list height are
                                // updated only when the response carries at least one item.
                                mList.clear();
                                if (bean.getItems() != null && bean.getItems().size() > 0) {
                                    mList.addAll(bean.getItems());
                                    adapter.setData(mList);
                                    adapter.notifyDataSetChanged();
                                    setListHeight();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof NullPointerException) {

                        }
                    }
                }));
                return null;
            }

        }, XHThis);

    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mInstance is cleared only while it still refers to this instance, so a newer screen
        // created before this one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }

    }

}
