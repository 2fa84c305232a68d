/*
 * Shows the agent's business provinces and their cities as one flat selectable list and returns
 * the selected ones as region records. getBusinessAreaList fetches the areas, and initData
 * flattens each province into a province row followed by its city rows. Initial ticks come from
 * the server, or from region ids in BWApplication.LastSpecAreaList when that list has entries. Row
 * taps toggle single rows. Submit regroups rows by province through sortSelList, turns each
 * selected row into a NoSaleRegionPost in resList and finishes with that list as the result.
 */
package com.drarorel.agency.act.policyallocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.adapter.SimpleSelAreaAdapter;
import com.drarorel.agency.act.policyallocation.bean.BusiAreaBean;
import com.drarorel.agency.act.policyallocation.bean.BusinessAreaBean;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelPolicyAreaAty extends BaseActivity implements View.OnClickListener {
    /**
     * Base for the parent id given to province rows: the province at index i gets PRO_NUM + i, so
     * three provinces get 999, 1000 and 1001.
     */
    public static final int PRO_NUM = 999;
    private ListView listview;
    private TextView nodata;
    private TextView tv_submit;
    private SimpleSelAreaAdapter mAdapter;
    private List<NoSaleRegionPost> list = new ArrayList<>();
    /**
     * Flat rows in display order, with each province row followed by its cities; the adapter and
     * sortSelList both read it.
     */
    List<BusiAreaBean> busiAreaList = new ArrayList<>();
    /**
     * Result records built by sure and handed back by backFinsh; cleared at the start of each
     * submit.
     */
    List<NoSaleRegionPost> resList = new ArrayList<>();
    List<BusiAreaBean> resultList = new ArrayList<>();
    /**
     * Scratch map from province id to that province's rows, rebuilt by each sortSelList call.
     */
    Map<Integer, List<BusiAreaBean>> pidList = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selpolicyarea);
        findView();
        setView();
        list.clear();
        if (!ListUtils.isEmpty(BWApplication.LastSpecAreaList)) {
            list.addAll(BWApplication.LastSpecAreaList);
        }
        getBusinessAreaList();
    }

    private void findView() {

        ImageView left_iv = ((ImageView) findViewById(R.id.left_iv));
        left_iv.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("选择区域");



        listview = (ListView) findViewById(R.id.listview);
        nodata = (TextView) findViewById(R.id.nodata);
        tv_submit = ((TextView) findViewById(R.id.tv_submit));
    }

    private void setView() {
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                sure();
                break;
            default:
                break;
        }
    }


    public void getBusinessAreaList() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("agentId", BWApplication.getCurrentUserId());
                    SelPolicyAreaAty.this.addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getBusinessAreaList(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<BusinessAreaBean>>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(List<BusinessAreaBean> businessAreaBeen) {
                                    super.onNext(businessAreaBeen);
                                    // An empty area list hides both the list and the submit
                                    // button, so no result can be sent from this state.
                                    if (ListUtils.isEmpty(businessAreaBeen)) {
                                        nodata.setVisibility(View.VISIBLE);
                                        tv_submit.setVisibility(View.GONE);
                                        listview.setVisibility(View.GONE);
                                    } else {
                                        nodata.setVisibility(View.GONE);
                                        tv_submit.setVisibility(View.VISIBLE);
                                        listview.setVisibility(View.VISIBLE);

                                        initData(businessAreaBeen);

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Only a null payload switches to the no-data state; other
                                    // errors leave the views as they were.
                                    if (e instanceof NullPointerException) {
                                        nodata.setVisibility(View.VISIBLE);
                                        tv_submit.setVisibility(View.GONE);
                                        listview.setVisibility(View.GONE);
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

    private void initData(List<BusinessAreaBean> businessAreaBeen) {
        busiAreaList.clear();
        // Province 11 at index 0 with cities 1101 and 1102 yields the rows (pro, id 11, pId 999),
        // (city, id 1101, pId 11) and (city, id 1102, pId 11).
        for (int i = 0; i < businessAreaBeen.size(); i++) {
            BusiAreaBean bean1 = new BusiAreaBean();
            bean1.setPro(true);
            bean1.setpId(PRO_NUM + i);//给p设置一个不存在的id
            bean1.setId(businessAreaBeen.get(i).getProvinceId());
            bean1.setName(businessAreaBeen.get(i).getProvinceName());
            bean1.setSelect(businessAreaBeen.get(i).isChecked());
            busiAreaList.add(bean1);
            for (int j = 0; j < businessAreaBeen.get(i).getItems().size(); j++) {
                BusiAreaBean bean2 = new BusiAreaBean();
                bean2.setPro(false);
                bean2.setpId(businessAreaBeen.get(i).getProvinceId());
                bean2.setId(businessAreaBeen.get(i).getItems().get(j).getCityId());
                bean2.setName(businessAreaBeen.get(i).getItems().get(j).getCityName());
                bean2.setSelect(businessAreaBeen.get(i).getItems().get(j).isChecked());
                busiAreaList.add(bean2);
            }
        }
        // A non-empty last selection replaces the server's checked flags: a row is selected only
        // when some entry's regionId equals its id as text, and entries with an empty regionId
        // never match. Matching looks at the id alone, not the region type.
        if (BWApplication.LastSpecAreaList.size() > 0) {
            boolean isEmpty = ListUtils.isEmpty(BWApplication.LastSpecAreaList);
            for (BusiAreaBean bean : busiAreaList) {
                if (isEmpty) {
                    bean.setSelect(false);
                } else
                    for (NoSaleRegionPost noSalelist : BWApplication.LastSpecAreaList) {
                        if (!StringUtil.isEmpty(noSalelist.getRegionId())) {
                            if (noSalelist.getRegionId().equals(String.valueOf(bean.getId()))) {
                                bean.setSelect(true);
                                break;
                            } else {
                                bean.setSelect(false);
                            }
                        } else {
                            bean.setSelect(false);
                        }
                    }
            }
        }

        try {
            // Built once per load; the select callback toggles only the tapped row, so selecting a
            // province does not change its cities.
            mAdapter = new SimpleSelAreaAdapter<BusiAreaBean>(listview, SelPolicyAreaAty.this, busiAreaList, 2);
            mAdapter.setSelectLister(new SimpleSelAreaAdapter.SelectLister() {
                @Override
                public void select(int pos) {
                    busiAreaList.get(pos).setSelect(!busiAreaList.get(pos).isSelect());
                    mAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        listview.setAdapter(mAdapter);
    }

    private void sure() {
        resList.clear();
        resultList.clear();
        // Selected rows are taken in sortSelList order, so each province's record comes just
        // before its cities' records.
        resultList.addAll(sortSelList());
        NoSaleRegionPost rt;
        for (BusiAreaBean bean : resultList) {
            if (bean.isSelect()) {
                rt = new NoSaleRegionPost();
                // Provinces get type "1" with their own id as pid, and cities get type "2" with
                // their province id; city 1101 under province 11 gives type 2, pid 11 and regionId
                // "1101".
                if (bean.isPro()) {
                    rt.setRegionType("1");
                    rt.setPid(bean.getId());
                } else {
                    rt.setRegionType("2");
                    rt.setPid(bean.getpId());
                }
                rt.setRegionName(bean.getName());
                rt.setRegionId(String.valueOf(bean.getId()));
                resList.add(rt);
            }
        }
        // Finishes even when nothing is selected, returning an empty resList.
        backFinsh();
    }

    private List<BusiAreaBean> sortSelList() {
        // This local list shadows the resList field and holds rows, not result records.
        List<BusiAreaBean> resList = new ArrayList<>();
        resList.clear();
        pidList.clear();

        // Provinces are keyed by their own id and cities by their pId, so a province and its
        // cities share one bucket; the province comes first because it precedes its cities in
        // busiAreaList.
        for (BusiAreaBean bean : busiAreaList) {
            if (bean.isPro()) {
                if (!pidList.containsKey(bean.getId())) {//新pid
                    List<BusiAreaBean> list = new ArrayList<>();
                    list.clear();
                    list.add(bean);
                    pidList.put(bean.getId(), list);
                } else {
                    pidList.get(bean.getId()).add(bean);
                }
            } else {
                if (!pidList.containsKey(bean.getpId())) {//新pid
                    List<BusiAreaBean> list = new ArrayList<>();
                    list.clear();
                    list.add(bean);
                    pidList.put(bean.getpId(), list);
                } else {
                    pidList.get(bean.getpId()).add(bean);
                }
            }
        }
        // Buckets are joined in HashMap iteration order, which need not match the server's
        // province order.
        for (Map.Entry<Integer, List<BusiAreaBean>> entry : pidList.entrySet()) {
            resList.addAll(entry.getValue());
        }
        return resList;
    }


    private void backFinsh() {
        Intent intent = new Intent();
        // Returned under "resList" as a serializable list of NoSaleRegionPost, with RESULT_OK.
        intent.putExtra("resList", (Serializable) resList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
