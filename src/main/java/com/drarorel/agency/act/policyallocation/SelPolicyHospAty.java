/*
 * Lets the user build a list of hospitals from server search results and typed-in names, kept in
 * two shared maps on BWApplication: selHosps keyed by pkid and selfHosp, keyed by name, for
 * typed-in entries whose pkid is "0". initData seeds those maps from LastSpecHospList, the search
 * and the add and remove callbacks change allHospList or the maps, and each change ends in
 * changeSelHospList, which rebuilds both adapter lists. Confirming returns RESULT_OK with an empty
 * intent, so the selection stays only in the BWApplication maps.
 */
package com.drarorel.agency.act.policyallocation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.adapter.SearchHospAdapter;
import com.drarorel.agency.act.policyallocation.adapter.SeledHospAdapter;
import com.drarorel.agency.act.policyallocation.bean.HospBean;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelPolicyHospAty extends BaseActivity implements View.OnClickListener {

    private EditText input;
    private ListViewForScrollView listview1;
    private ListViewForScrollView listview2;
    private TextView noresult;
    private TextView search;
    private TextView sure;
    private RelativeLayout selfadd;
    private SearchHospAdapter searchHospAdapter;
    private SeledHospAdapter seledHospAdapter;
    /**
     * Latest search response only; each successful search replaces it entirely.
     */
    List<HospBean> allHospList = new ArrayList();//搜索医院结果
    /**
     * Search results whose pkid is not yet in selHosps, backing searchHospAdapter; the adapter
     * holds this list object, so it is cleared and refilled rather than reassigned.
     */
    List<HospBean> unSelhospList = new ArrayList();//未选定的医院
    /**
     * All selHosps values followed by all selfHosp values, backing seledHospAdapter; refilled in
     * place like unSelhospList.
     */
    List<HospBean> selHospList = new ArrayList();//已选中的医院

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_selpolicyhosp);
        // Order matters: changeSelHospList calls notifyDataSetChanged on both adapters, which
        // exist only after setView, and it reads the maps that initData fills.
        initData();
        findView();
        setView();
        changeSelHospList();
    }

    private void initData() {
        // When the previous list is null or empty the maps are not cleared, so they keep whatever
        // they already held.
        if(!ListUtils.isEmpty(BWApplication.LastSpecHospList)){
            BWApplication.selHosps.clear();
            BWApplication.selfHosp.clear();
            for(NoSaleRegionPost hosppost:BWApplication.LastSpecHospList){
                // An empty or "0" region id marks a typed-in hospital: it gets pkid "0" and is
                // keyed by name, so two such entries named "A" collapse into a single
                // selfHosp["A"].
                if(StringUtil.isEmpty(hosppost.getRegionId())||hosppost.getRegionId().equals("0")){
                    HospBean hospBean=new HospBean();
                    hospBean.setName(hosppost.getRegionName());
                    hospBean.setPkid(String.valueOf(0));
                    BWApplication.selfHosp.put(hospBean.getName(),hospBean);
                }else {
                    HospBean hospBean=new HospBean();
                    hospBean.setName(hosppost.getRegionName());
                    hospBean.setPkid(hosppost.getRegionId());
                    BWApplication.selHosps.put(hospBean.getPkid(),hospBean);
                }
            }
        }
    }

    private void findView() {
        ImageView backImg = (ImageView) findViewById(R.id.left_iv);
        backImg.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("录入医院");

        input = findViewById(R.id.input);
        noresult = findViewById(R.id.noresult);


        search = findViewById(R.id.search);
        sure = findViewById(R.id.sure);
        selfadd = findViewById(R.id.selfadd);

        listview1 = findViewById(R.id.listview1);
        listview2 = findViewById(R.id.listview2);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the no-result hint left over from the previous search.
                if (noresult.getVisibility() != View.GONE)
                    noresult.setVisibility(View.GONE);


            }
        });
    }

    private void setView() {
        search.setOnClickListener(this);
        selfadd.setOnClickListener(this);
        sure.setOnClickListener(this);

        searchHospAdapter=new SearchHospAdapter(mContext,unSelhospList);
        searchHospAdapter.setAddHospLister(new SearchHospAdapter.AddHospLister() {
            @Override
            public void addHosp(int position) {
                // Duplicates are detected by pkid. After an add, changeSelHospList drops the
                // hospital from unSelhospList, so later positions shift down by one.
                if (!BWApplication.selHosps.containsKey(unSelhospList.get(position).getPkid())) {
                    BWApplication.selHosps.put(unSelhospList.get(position).getPkid(), unSelhospList.get(position));
                    changeSelHospList();
                }else {
                    ViewHub.showToast("该医院已添加");
                }
            }
        });
        listview1.setAdapter(searchHospAdapter);

        seledHospAdapter=new SeledHospAdapter(mContext,selHospList);
        seledHospAdapter.setReduceHospLister(new SeledHospAdapter.ReduceHospLister() {
            @Override
            public void reduceHosp(int position) {
                // Pkid "0" means a typed-in entry, removable only from selfHosp by name; anything
                // else is removed from selHosps by pkid.
                if(selHospList.get(position).getPkid().equals("0")){//是自由添加
                    if(BWApplication.selfHosp.containsKey(selHospList.get(position).getName())){
                        BWApplication.selfHosp.remove(selHospList.get(position).getName());
                    }else {
                        ViewHub.showToast("该医院尚未添加");
                    }
                }else {

                    if(BWApplication.selHosps.containsKey(selHospList.get(position).getPkid())){
                        BWApplication.selHosps.remove(selHospList.get(position).getPkid());
                    }else {
                        ViewHub.showToast("该医院尚未添加");
                    }
                }
                // Runs even when nothing was removed, so the list always matches the maps.
                changeSelHospList();
            }
        });
        listview2.setAdapter(seledHospAdapter);

    }

    private void changeSelHospList() {
        // Both lists are rebuilt from scratch: search results filtered against selHosps, then
        // every selected map value.
        unSelhospList.clear();
        selHospList.clear();
        for(HospBean hospBean:allHospList){
            // Filtering is by pkid only, so a searched hospital whose name matches a typed-in
            // entry still shows as unselected.
            if(!BWApplication.selHosps.containsKey(hospBean.getPkid()))
                unSelhospList.add(hospBean);
        }
        for(Map.Entry<String,HospBean> item:BWApplication.selHosps.entrySet()){//把形式的转换一下
            HospBean hospBean=item.getValue();
            selHospList.add(hospBean);
        }
        // Typed-in hospitals are appended after those picked from search or seeded with a region
        // id.
        for(Map.Entry<String,HospBean> item:BWApplication.selfHosp.entrySet()){//把形式的转换一下
            HospBean hospBean=item.getValue();
            selHospList.add(hospBean);
        }
        searchHospAdapter.notifyDataSetChanged();
        seledHospAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search://搜索医院
                getHospitallist();

                break;
            case R.id.selfadd://自行添加
                String hospName=input.getText().toString().trim();
                // A blank or whitespace-only name is ignored without any message.
                if (StringUtil.isEmpty(hospName))
                    return;
                noresult.setVisibility(View.GONE);
                selfAdd(hospName);
                break;
            case R.id.sure://确定

                backFinsh();

                break;

        }
    }
    private void backFinsh() {
        // No extras are put on the intent; only the result code is returned.
        Intent intent=new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    private void selfAdd(String hospName) {
        // The duplicate check uses the trimmed name and looks only at selfHosp, not at selected
        // hospitals from search.
        if(BWApplication.selfHosp.containsKey(hospName)) {
            ViewHub.showToast("该医院已添加");
            return ;
        }
        HospBean hospBean=new HospBean();
        hospBean.setPkid("0");
        hospBean.setName(hospName);
        BWApplication.selfHosp.put(hospName,hospBean);
        changeSelHospList();
    }
    public void getHospitallist() {
        // The query is read once when the search button is clicked, and the request uses that
        // value.
        String searchStr = input.getText().toString().trim();
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    // An empty city name and page 1 with page size 50 mean at most the first 50
                    // matches are ever shown.
                    params.put("name", searchStr);
                    params.put("city_name","");
                    params.put("pageindex","1");
                    params.put("pagesize","50");
                    SelPolicyHospAty.this.addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getHospitallist(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<HospBean>>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(List<HospBean> hospBeans) {
                                    super.onNext(hospBeans);
                                    // Cleared before the emptiness check so that an empty response
                                    // also empties the search list and shows the no-result hint.
                                    allHospList.clear();
                                    if(!ListUtils.isEmpty(hospBeans)){
                                        allHospList.addAll(hospBeans);
                                        noresult.setVisibility(View.GONE);
                                    }else {
                                        noresult.setVisibility(View.VISIBLE);
                                    }
                                    // Re-filters the new results against selHosps so hospitals
                                    // already selected do not appear again.
                                    changeSelHospList();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Apart from the handling in super.onError, both branches are
                                    // empty, so an error leaves the lists as they were.
                                    if (e instanceof NullPointerException) {
                                    } else {
                                    }
                                }
                            }));

                } catch (Exception e) {
                    // An exception while building the request is only printed; onGo returns null
                    // in every case.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }
}
