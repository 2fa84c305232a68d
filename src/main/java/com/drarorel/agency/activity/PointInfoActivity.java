/*
 * Shows the user's point records as a paged, pull-to-refresh list that four drop-down selectors
 * filter by record type, month offset, point status and source. Each filter change or
 * pull-to-refresh goes back to page 1, while load-more moves to the next page; both then call
 * getData. getData builds a JSON body from the shared filter fields and page counters and posts it
 * after the authorization step. The response handler reads isReresh to decide whether to replace
 * the held month groups or to merge the new page into them. The adapter is then given the same
 * data list.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.PointDetailsBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.PointInfoAdapter;
import com.drarorel.agency.http.model.PointInfoBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.widget.DropDownView;
import com.drarorel.agency.widget.SelectBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

//积分明细
public class PointInfoActivity extends BaseActivity implements DropDownView.OnItemClickListener {
    /**
     * Class name passed to getPinHuoNoCacheApi with every request this screen makes.
     */
    private String TAG = PointInfoActivity.class.getName();
    private DropDownView tv_sort_01;
    private DropDownView tv_sort_02;
    private DropDownView tv_sort_03;
    private DropDownView tv_sort_04;
    private RelativeLayout rl_empty_tip;
    private XListView dataLv;
    private PointInfoAdapter adapter;
    /**
     * True while the pending request is an initial load, pull-to-refresh or filter change, and
     * false for load-more. onNext and onError read it to choose between replacing and appending,
     * and to decide how to react to an empty result.
     */
    private boolean isReresh = true;
    /**
     * Page index starting at 1 and sent as pageindex. onLoadMore raises it before the request, and
     * onError lowers it again when a load-more fails.
     */
    int page = 1;
    /**
     * Page size, sent as pagesize.
     */
    int size = 20;
    /**
     * Month groups gathered across pages. A refresh clears the list, and every successful response
     * hands it to the adapter.
     */
    List<PointDetailsBean> data = new ArrayList<>();

    /**
     * 日期筛选（月份偏移）
     */
    String point_date = "";
    /**
     * 记录类型（收入/支出）
     */
    int record_type = 0;
    /**
     * 积分状态类型
     */
    int jf_type = 0;

    /**
     * 0：全部，1：区域分成，2：推荐代理，3：推荐医生，4：推荐分成
     */
    private int from = 0;
    /**
     * Option lists given to the four drop-downs in onCreate. The ID of each entry is what
     * onItemClick copies into the matching filter field.
     */
    private List<SelectBean> recordTypeOptions = new ArrayList<>();
    private List<SelectBean> dateOptions = new ArrayList<>();
    private List<SelectBean> jfTypeOptions = new ArrayList<>();
    private List<SelectBean> sourceOptions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_info);
        if (getIntent() != null) {
            // jf_type may come preset from the launching intent and defaults to 0, so the first
            // getData call already filters by it.
            jf_type = getIntent().getIntExtra("jf_type", 0);
        }
        tv_sort_01 = (DropDownView) findViewById(R.id.tv_sort_01);
        tv_sort_01.setNUSELETED_SHOW_NAME("所有记录");
        // The type number set on each drop-down is what onItemClick receives to tell which filter
        // changed: 1 is record type, 2 is date, 3 is point status and 4 is source.
        tv_sort_01.setType(1);
        tv_sort_01.setOnItemClickListener(this);
        SelectBean type01 = new SelectBean();
        type01.setID(0);
        type01.setName("所有记录");

        SelectBean type02 = new SelectBean();
        type02.setID(1);
        type02.setName("收入记录");

        SelectBean type03 = new SelectBean();
        // This ID is sent as record_type: -1 for expense records, 1 for income records, and 0 when
        // no record type is chosen.
        type03.setID(-1);
        type03.setName("支出记录");
        recordTypeOptions.add(type02);
        recordTypeOptions.add(type03);
        tv_sort_01.setupDataList(recordTypeOptions);

        tv_sort_02 = (DropDownView) findViewById(R.id.tv_sort_02);
        tv_sort_02.setType(2);
        tv_sort_02.setNUSELETED_SHOW_NAME("近6个月");
        tv_sort_02.setOnItemClickListener(this);

        // Date options carry a month offset as their ID: 0 is the current month and -1 to -5 are
        // earlier months, each labelled by getYearMoth with the same offset. Picking ID -2 sends
        // "-2" as point_date.
        SelectBean typeDate01 = new SelectBean();
        typeDate01.setID(0);
        typeDate01.setName("本月");

        SelectBean typeDate02 = new SelectBean();
        typeDate02.setID(-1);
        typeDate02.setName(FunctionHelper.getYearMoth(-1));

        SelectBean typeDate03 = new SelectBean();
        typeDate03.setID(-2);
        typeDate03.setName(FunctionHelper.getYearMoth(-2));

        SelectBean typeDate04 = new SelectBean();
        typeDate04.setID(-3);
        typeDate04.setName(FunctionHelper.getYearMoth(-3));

        SelectBean typeDate05 = new SelectBean();
        typeDate05.setID(-4);
        typeDate05.setName(FunctionHelper.getYearMoth(-4));

        SelectBean typeDate06 = new SelectBean();
        typeDate06.setID(-5);
        typeDate06.setName(FunctionHelper.getYearMoth(-5));
        dateOptions.add(typeDate01);
        dateOptions.add(typeDate02);
        dateOptions.add(typeDate03);
        dateOptions.add(typeDate04);
        dateOptions.add(typeDate05);
        dateOptions.add(typeDate06);
        tv_sort_02.setupDataList(dateOptions);

        tv_sort_03 = (DropDownView) findViewById(R.id.tv_sort_03);
        tv_sort_03.setNUSELETED_SHOW_NAME("所有积分");
        tv_sort_03.setType(3);
        tv_sort_03.setOnItemClickListener(this);
        SelectBean type04 = new SelectBean();
        type04.setID(0);
        type04.setName("所有积分");

        SelectBean type05 = new SelectBean();
        type05.setID(1);
        type05.setName("在途积分");

        SelectBean type06 = new SelectBean();
        type06.setID(2);
        type06.setName("可用积分");

        SelectBean type07 = new SelectBean();
        type07.setID(3);
        type07.setName("已兑换积分");

        SelectBean type08 = new SelectBean();
        type08.setID(4);
        type08.setName("已取消积分");
        // Point status IDs 1 to 4 go straight into jf_type.
        jfTypeOptions.add(type05);
        jfTypeOptions.add(type06);
        jfTypeOptions.add(type07);
        jfTypeOptions.add(type08);

        tv_sort_03.setupDataList(jfTypeOptions);

        tv_sort_04 = (DropDownView) findViewById(R.id.tv_sort_04);
        tv_sort_04.setNUSELETED_SHOW_NAME("全部");
        tv_sort_04.setType(4);
        tv_sort_04.setOnItemClickListener(this);
        SelectBean type09 = new SelectBean();
        type09.setID(0);
        type09.setName("全部");

        SelectBean type10 = new SelectBean();
        type10.setID(1);
        type10.setName("区域分成");

        SelectBean type11 = new SelectBean();
        type11.setID(2);
        type11.setName("推荐代理");

        SelectBean type12 = new SelectBean();
        type12.setID(3);
        type12.setName("推荐医生");

        SelectBean type13 = new SelectBean();
        type13.setID(4);
        type13.setName("推荐分成");
        // Source IDs 1 to 4 become business type codes through the switch on from in getData.
        sourceOptions.add(type10);
        sourceOptions.add(type11);
        sourceOptions.add(type12);
        sourceOptions.add(type13);
        tv_sort_04.setupDataList(sourceOptions);
        // The status drop-down caption reflects a jf_type that came in the intent: 0 shows a
        // generic "point type" caption, 1 shows "in transit" and 2 shows "available".
        if (jf_type == 0) {
            tv_sort_03.setText("积分类型");
        } else if (jf_type == 1) {
            tv_sort_03.setText("在途");
        }
        if (jf_type == 2) {
            tv_sort_03.setText("可用");
        }


        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        dataLv = (XListView) findViewById(R.id.data_xlv);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("积分明细");

        adapter = new PointInfoAdapter(this);
        dataLv.setAdapter(adapter);
        // Load-more starts enabled; onNext turns it off when a page comes back empty and turns it
        // on again on the next refresh.
        dataLv.setPullLoadEnable(true);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request so getData asks for the next page; if the
                // request fails, onError steps it back.
                isReresh = false;
                page++;
                getData();
            }
        });
        // The first load runs as a refresh of page 1 with the defaults or the jf_type from the
        // intent.
        getData();
    }

    /**
     * xlistview停止
     */
    private void onLoad() {
        // Called after every response, success or error, so the header and footer indicators
        // always stop; the refresh time shown is the current date.
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    public void onItemClick(SelectBean bean, int groupPosition, int itemPosition, int type) {
        // Any filter change restarts from page 1 as a refresh, so the list is replaced rather than
        // appended to.
        isReresh = true;
        page = 1;
        if (type == 1) {//类型
            // A null bean resets the changed filter to its default value.
            if (bean != null) {
                record_type = bean.getID();
            } else {
                record_type = 0;
            }
        } else if (type == 2) {//日期
            if (bean != null) {
                // The month offset is sent as a string built from the ID.
                point_date = bean.getID() + "";
            } else {
                point_date = "";
            }
        } else if (type == 3) {//积分类型
            if (bean != null) {
                jf_type = bean.getID();
            } else {
                jf_type = 0;
            }
        } else if (type == 4) {
            if (bean != null) {
                from = bean.getID();
            } else {
                from = 0;
            }
        }
        getData();
    }

    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                JSONObject jsonObject = new JSONObject();
                try {
                    // The chosen source becomes busTypeCode. 0 and any unknown value share the
                    // default branch and send an empty code.
                    switch (from) {
                        case 0:
                        default:
                            jsonObject.put("busTypeCode", "");
                            break;
                        case 1:
                            jsonObject.put("busTypeCode", "DLGDFC");
                            break;
                        case 2:
                            jsonObject.put("busTypeCode", "DLTJDLJF");
                            break;
                        case 3:
                            jsonObject.put("busTypeCode", "DLTJYSJF");
                            break;
                        case 4:
                            jsonObject.put("busTypeCode", "DLFXFC");
                            break;
                    }

                    jsonObject.put("point_date", point_date);
                    jsonObject.put("record_type", record_type);
                    jsonObject.put("jf_type", jf_type);
                    jsonObject.put("pageindex", page);
                    jsonObject.put("pagesize", size);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body is posted as UTF-8 JSON.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                addSubscribe(
                        HttpManager
                                .getInstance()
                                .getPinHuoNoCacheApi(TAG)
                                .getPointInfo(requestBody)
                                .compose(RxUtil.rxSchedulerHelper())
                                .compose(RxUtil.<PointInfoBean>handleResult())
                                .subscribeWith(new CommonSubscriber<PointInfoBean>(PointInfoActivity.this, true, "获取信息中....") {
                                    @Override
                                    public void onNext(PointInfoBean bean) {
                                        super.onNext(bean);
                                        // A refresh turns load-more back on, since an earlier
                                        // empty page may have turned it off. A load-more that
                                        // returns no bean or no details turns it off, which marks
                                        // the end of the list.
                                        if (isReresh) {//刷新
                                            dataLv.setPullLoadEnable(true);
                                            dataLv.setPullRefreshEnable(true);
                                        } else {//加载更多
                                            if (bean == null) {
                                                dataLv.setPullLoadEnable(false);
                                            } else if (ListUtils.isEmpty(bean.getDetails())) {
                                                dataLv.setPullLoadEnable(false);
                                            }
                                        }
                                        onLoad();
                                        if (bean != null) {
                                            if (isReresh) {//刷新
                                                // A refresh replaces the whole list, and the empty
                                                // tip is shown when no details come back.
                                                data.clear();
                                                if (ListUtils.isEmpty(bean.getDetails())) {
                                                    rl_empty_tip.setVisibility(View.VISIBLE);
                                                } else {
                                                    data.addAll(bean.getDetails());
                                                    rl_empty_tip.setVisibility(View.GONE);
                                                }
                                            } else {//加载更多
                                                if (!ListUtils.isEmpty(bean.getDetails())) {
                                                    for (PointDetailsBean pointDetailsBean : bean.getDetails()) {
                                                        // A month can be split across two pages. If an
                                                        // incoming group has the same year_month as the last
                                                        // held group, its items join that group instead of
                                                        // adding a second header. For example, held groups
                                                        // [A, B] plus a new page [B, C] become [A, B with
                                                        // both sets of items, C]. Each incoming group is
                                                        // compared with the current last group, so
                                                        // consecutive matches keep merging.
                                                        if (!data.isEmpty() && pointDetailsBean.getYear_month().equals(data.get(data.size() - 1).getYear_month())) {
                                                            data.get(data.size() - 1).getItems().addAll(pointDetailsBean.getItems());
                                                        } else {
                                                            data.add(pointDetailsBean);
                                                        }
                                                    }
                                                }
                                            }
                                            // The adapter gets the same list object each time and
                                            // redraws it after being notified.
                                            adapter.setData(data);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // Only a NullPointerException is treated like an empty
                                        // result: empty tip on refresh, end of list on load-more.
                                        // Other errors stop the indicators and step a load-more page back.
                                        if (e instanceof NullPointerException) {
                                            onLoad();
                                            if (isReresh) {//刷新
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                            } else {//加载更多
                                                dataLv.setPullLoadEnable(false);
                                            }
                                        } else {
                                            onLoad();
                                            // Only a failed load-more undoes its page increment,
                                            // so the next load-more asks for the same page again.
                                            // The check keeps page at 1 or above.
                                            if (!isReresh && page > 1) {
                                                page--;
                                            }
                                        }
                                    }
                                }));

                return null;
            }
        }, XHThis);
    }
}
