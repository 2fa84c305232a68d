/*
 * Shows the details of one agent whose id, name and showYj flag arrive as intent extras. onCreate
 * reads the extras, and findViews binds the views and decides whether the performance entry
 * right_tv is visible. getAgentInfo then fetches the agent through an authorized request and fills
 * the views in initAgency. While building the area and hospital texts, initAgency also copies both
 * lists into mAreas and hospitalList. onClick later serializes those lists into AgentAreainfoAty
 * and AgentHospinfoAty. The product rows open AgentProductAty with the agent id, and right_tv
 * opens AgentAchievementinfoAty with the name and id.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.activity.ProductCatalogActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理详情页
 */
public class AgentinfoAty extends BaseActivity implements View.OnClickListener {

    private TextView tv1;   //推荐人
    private TextView tv2;    //上级推荐人
    private TextView tv3;    //代理
    private TextView tv4;    //代理级别
    private TextView tv5;    //加入时间
    private TextView tv6;    //品种扩展
    private TextView tv7;    //品种详情页
    private TextView tv8;    //联系电话
    private TextView tv9;    //代理区域
    private TextView tv10;    //代理医院
    private LinearLayout lineteam;
    private RelativeLayout rl6;
    private RelativeLayout rl7;
    private LinearLayout rl9;
    private LinearLayout rl10;
    private TextView right_tv;
    private ImageView iv1;
    private ImageView iv2;
    /**
     * Used as the request argument and forwarded to the product and performance screens.
     */
    private String id = "";    //代理id
    private String name = "";  //代理名称
    /**
     * Only the exact string "true" forces the performance entry to show; findViews reads it.
     */
    private String showYj = "";  //是否显示业绩查看入口
    /**
     * Filled by getAreaListStr when the agent reply arrives and empty until then, so tapping the
     * area row before that does nothing.
     */
    List<userBean.AreasBean> mAreas = new ArrayList<>();
    /**
     * Filled by getHosListStr in the same way; the hospital row opens nothing while it is empty.
     */
    List<userBean.HospitalItemsBean> hospitalList = new ArrayList<>();

    public static AgentinfoAty mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_agentinfo);
        mInstance = this;
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        showYj = getIntent().getStringExtra("showYj");
        findViews();
        setViews();
        // Runs after findViews because the reply writes straight into the bound views.
        getAgentInfo(id);//获取代理详情
    }

    private void findViews() {
        right_tv = findViewById(R.id.right_tv);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        // Set visible here, but the showYj check at the end of this method decides its final
        // state.
        right_tv.setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(name+"代理详情页");
        right_tv.setText("业绩查看");
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        tv10 = findViewById(R.id.tv10);
        lineteam = findViewById(R.id.lineteam);
        rl6 = findViewById(R.id.rl6);
        rl7 = findViewById(R.id.rl7);
        rl9 = findViewById(R.id.rl9);
        rl10 = findViewById(R.id.rl10);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);

        tv6.setOnClickListener(this);
        tv7.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl9.setOnClickListener(this);
        rl10.setOnClickListener(this);


        // showYj equal to "true" always shows the entry. Otherwise the entry shows only when a
        // saved agent user exists with identity_type 0 or 1, and hides in every other case. For
        // example, with showYj absent and identity_type 2, it is hidden.
        if (StringUtil.isEmpty(showYj) || !showYj.equals("true")) { //通过传递进来的参数，判断是否显示业绩
            UserBean  userBean= PreferenceUtils.getInstance().getAgentUserInfo();
            if(null!=userBean){
                if (userBean.getIdentity_type() == 1 || userBean.getIdentity_type() == 0) {  //业绩查看
                    right_tv.setVisibility(View.VISIBLE);
                } else {
                    right_tv.setVisibility(View.GONE);
                }
            }else{
                right_tv.setVisibility(View.GONE);
            }
        } else {
            right_tv.setVisibility(View.VISIBLE);
        }

    }

    private void initAgency(userBean userBean) {
        tv1.setText(userBean.getRecommender());//推荐人
        tv2.setText(userBean.getTopReferrer());//上级推荐人
        tv3.setText(userBean.getName());//获取代理名称

        //设置头衔名称
        switch (userBean.getAgentLevel()) {
            case 0:
                tv4.setText("钻石代理");
                break;
            case 1:
                tv4.setText("金牌代理");
                break;
            case 2:
                tv4.setText("铜牌代理");
                break;
            case 3:
                tv4.setText("经纪人");
                break;
            case 4:
                tv4.setText("银牌代理");
                break;
            default:
                tv4.setText("");
                break;
        }
        tv5.setText(userBean.getJoinDate());//加入时间
        // Appending "" passes these values to setText as strings.
        tv6.setText(userBean.getDrugExtendNum()+"");//品种扩展
        tv7.setText(userBean.getDrugProxyNum()+"");//品种详情页
        tv8.setText(userBean.getMobileno()+"");//联系电话

        // These two helpers also refresh mAreas and hospitalList, so the area and hospital rows
        // become tappable only after this point.
        tv9.setText(getAreaListStr(userBean.getAreas()));//代理区域
        tv10.setText(getHosListStr(userBean.getHospitalItems()));  //代理医院

        // The arrow icons use INVISIBLE rather than GONE, so the row keeps its layout when there
        // is nothing to open.
        if (userBean.getAreas() == null || userBean.getAreas().size() == 0) {
            iv1.setVisibility(View.INVISIBLE);
        } else {
            iv1.setVisibility(View.VISIBLE);
        }

        if (userBean.getHospitalItems() == null || userBean.getHospitalItems().size() == 0) {
            iv2.setVisibility(View.INVISIBLE);
        } else {
            iv2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 处理代理医院数据
     *
     * @param hosList 代理医院列表，医院名称以逗号拼接
     */
    private String getHosListStr(List<userBean.HospitalItemsBean> hosList) {
        String strHos = "";
        // Cleared first, so a null input leaves hospitalList empty and the hospital row then opens
        // nothing.
        hospitalList.clear();
        if (hosList == null) {
            return strHos;
        }
        hospitalList.addAll(hosList);
        // Each name is followed by a comma, including the last: hospitals A and B give "A,B,".
        for (userBean.HospitalItemsBean hos : hosList) {
            strHos = strHos + hos.getHospitalName() + ",";

        }
        return strHos;
    }

    /**
     * 处理代理区域数据
     *
     * @param setAreas 代理区域列表，区域名后接空格，其下城市以逗号拼接
     */
    private String getAreaListStr(List<userBean.AreasBean> setAreas) {

        String str = "";
        // Cleared first, so a null input leaves mAreas empty and the area row then opens nothing.
        mAreas.clear();
        if (setAreas == null) {
            return str;
        }
        mAreas.addAll(setAreas);

        // Each area adds its name and a space, then each of its city names with a comma. Areas X
        // (cities P, Q) and Y (city R) give "X P,Q,Y R,".
        for (userBean.AreasBean area : setAreas) {
            str = str + area.getName() + " ";
            String cityNames = "";   //该区域下所有城市的集合
            for (userBean.AreasBean.CitysBean city : area.getCitys()) {
                cityNames = cityNames + city.getName() + ",";

            }
            str = str + cityNames;
        }
        return str;
    }

    /**
     * 获取代理详情页
     */
    private void getAgentInfo(String id) {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getAgentInfo1(id)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<userBean>(XHThis, false, "加载中...") {
                            @Override
                            public void onNext(userBean userBean) {
                                super.onNext(userBean);
                                // A null reply is ignored, and the views keep whatever the layout
                                // shows by default.
                                if (userBean != null) {
                                    initAgency(userBean);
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
        // Only clears the static reference if no newer instance has replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
    }


    /**
     * Empty: setup happens in findViews, and content is filled by initAgency when the reply
     * arrives.
     */
    private void setViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv6:  //品种扩展
                // tv6 and rl6 open the same product screen with the agent id, and tv7 and rl7 the
                // same catalog, so either part of a row responds.
                startActivity(new Intent(mContext, AgentProductAty.class).putExtra("agid",id));
                break;
            case R.id.tv7:  //品种详情
                startActivity(new Intent(mContext, ProductCatalogActivity.class));
                break;
            case R.id.right_tv://业绩详情
                startActivity(new Intent(mContext, AgentAchievementinfoAty.class).putExtra("name", name).putExtra("id", id));
                break;
            case R.id.rl6://品种扩展
                startActivity(new Intent(mContext, AgentProductAty.class).putExtra("agid",id));
                break;
            case R.id.rl7://品种详情
                startActivity(new Intent(mContext, ProductCatalogActivity.class));
                break;
            case R.id.rl10: //代理医院
                // Opens the detail screen only for a non-empty list, passed as a Serializable
                // under "list", the key AgentHospinfoAty reads back.
                if (hospitalList != null && hospitalList.size() != 0) {
                    Intent intent = new Intent(mContext, AgentHospinfoAty.class);
                    Bundle args = new Bundle();
                    args.putSerializable("list", (Serializable) hospitalList);
                    intent.putExtras(args);
                    startActivity(intent);
                }
                break;
            case R.id.rl9://代理区域
                // The same rule applies to areas, and AgentAreainfoAty reads the list under
                // "list".
                if (mAreas != null && mAreas.size() != 0) {
                    Intent intent = new Intent(mContext, AgentAreainfoAty.class);
                    Bundle args = new Bundle();
                    args.putSerializable("list", (Serializable) mAreas);
                    intent.putExtras(args);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
