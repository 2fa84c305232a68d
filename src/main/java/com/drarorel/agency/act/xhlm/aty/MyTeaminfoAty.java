/*
 * Shows the details of one team member whose id and name come from the intent, fetched once from
 * onCreate. initAgency fills the text fields, the two list summaries and their arrow icons, and
 * shows the performance link only when the stored user has identity_type 1. Building the summaries
 * also copies the area and hospital lists into mAreas and hospitalList, which the click handler
 * later serializes for the detail screens. Until a response arrives those lists are empty, so taps
 * on the area and hospital rows do nothing. mInstance holds the live instance and is cleared in
 * onDestroy only if it still points here.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyTeaminfoAty extends BaseActivity implements View.OnClickListener {
    /**
     * From the "id" extra; it is used for the info request and forwarded to the performance
     * screen.
     */
    private String id = "";
    private String name = "";

    private TextView tv1,tv2,tv3,tv4;

    private TextView tv9,tv10;
    private LinearLayout rl9,rl10;

    private TextView right_tv;
    private ImageView iv1,iv2;

    public static MyTeaminfoAty mInstance;
    /**
     * Filled as a side effect of getAreaListStr and getHosListStr, and passed in bundles when the
     * area or hospital row is tapped.
     */
    List<userBean.AreasBean> mAreas = new ArrayList<>();
    List<userBean.HospitalItemsBean> hospitalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_myteaminfo);
        // onDestroy clears this only while it still equals this activity, so an older instance
        // being destroyed cannot clear a newer one.
        mInstance = this;
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        findViews();
        setViews();
        // The request starts only after findViews, because initAgency writes into the views found
        // there.
        getAgentInfo(id);
    }

    private void findViews() {
        right_tv = (TextView) findViewById(R.id.right_tv);

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(name+"团队成员详情");
        right_tv.setText("业绩查看");

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv9 = (TextView) findViewById(R.id.tv9);
        tv10 = (TextView) findViewById(R.id.tv10);
        rl9 = (LinearLayout) findViewById(R.id.rl9);
        rl10 = (LinearLayout) findViewById(R.id.rl10);

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);

        right_tv.setOnClickListener(this);
        rl9.setOnClickListener(this);
        rl10.setOnClickListener(this);
    }

    private void setViews() {
    }

    /**
     * Copies a fetched member into the views. Calling the two summary builders here also refreshes
     * the lists that the row clicks depend on.
     */
    private void initAgency(userBean data) {
        tv2.setText(data.getRecommender());
        tv1.setText(data.getName());
        tv3.setText(data.getJoinDate());
        // Appending an empty string converts mobileno to text, so a null becomes the text "null".
        tv4.setText(data.getMobileno() + "");
        tv9.setText(getAreaListStr(data.getAreas()));
        tv10.setText(getHosListStr(data.getHospitalItems()));
        // An empty or null list makes the arrow INVISIBLE instead of GONE, which keeps the row
        // layout unchanged.
        if(data.getAreas() == null || data.getAreas().size() == 0){
            iv1.setVisibility(View.INVISIBLE);
        }else{
            iv1.setVisibility(View.VISIBLE);
        }
        if(data.getHospitalItems() == null || data.getHospitalItems().size() == 0){
            iv2.setVisibility(View.INVISIBLE);
        }else{
            iv2.setVisibility(View.VISIBLE);
        }

        // The performance link is shown only when stored agent user info exists and its
        // identity_type is 1; otherwise it is GONE.
        UserBean userInfo = PreferenceUtils.getInstance().getAgentUserInfo();
        if(userInfo != null){
            if(userInfo.getIdentity_type() == 1){
                right_tv.setVisibility(View.VISIBLE);
            }else{
                right_tv.setVisibility(View.GONE);
            }
        }else{
            right_tv.setVisibility(View.GONE);
        }


    }

    /**
     * Replaces hospitalList with the given list, where null counts as empty, and joins the names,
     * each followed by a comma. Hospitals A and B give "A,B,", and a null list gives "".
     */
    private String getHosListStr(List<userBean.HospitalItemsBean> hosList) {
        hospitalList.clear();
        if(hosList != null){
            hospitalList.addAll(hosList);
        }
        String str = "";
        for (userBean.HospitalItemsBean item:hospitalList) {
            str = str + item.getHospitalName() + ",";
        }
        return str;
    }


    /**
     * Replaces mAreas with the given list and writes each area name, then a space, then its city
     * names, each followed by a comma. Area P with cities X and Y, then area Q with city Z, gives
     * "P X,Y,Q Z,".
     */
    private String getAreaListStr(List<userBean.AreasBean> mAreaList) {
        mAreas.clear();
        if(mAreaList != null){
            mAreas.addAll(mAreaList);
        }
        String str = "";
        for (userBean.AreasBean item:mAreas) {
            str = str + item.getName() + " ";
            String strSub = "";
            for (userBean.AreasBean.CitysBean subItem:item.getCitys()) {
                strSub = strSub + subItem.getName() + ",";
            }
            str = str + strSub;
        }
        return str;
    }

    /**
     * Fetches the member without the cache under TAG. Only non-null results reach initAgency, so a
     * null body leaves the screen as it was.
     */
    private void getAgentInfo(final String id) {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getAgentInfo1(id).compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<userBean>(XHThis, false, "加载中...") {
                    @Override
                    public void onNext(userBean t) {
                        super.onNext(t);
                        if (t != null) {
                            initAgency(t);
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
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forwards the same name and id that this screen was opened with.
            case R.id.right_tv:{
                startActivity(new Intent(mContext, AgentAchievementinfoAty.class).putExtra("name",name).putExtra("id",id));
            }
            break;
            case R.id.rl10:{
                // Taps are ignored while the list is empty, for example before the response
                // arrives.
                if(hospitalList == null || hospitalList.size() == 0){
                    break;
                }
                Intent intent = new Intent(mContext, AgentHospinfoAty.class);
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, but its elements must be serializable too when the
                // bundle is written out for the new activity.
                bundle.putSerializable("list", (Serializable) hospitalList);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            break;
            case R.id.rl9:{
                if(mAreas == null || mAreas.size() == 0){
                    break;
                }
                Intent intent = new Intent(mContext, AgentAreainfoAty.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) mAreas);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
        }

    }

}
