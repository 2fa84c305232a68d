/*
 * Runs the first step of a product's policy configuration: a uniform retail price, a uniform
 * doctor-profit amount, and an entry to region and hospital special pricing. onCreate reads the
 * launch extras, decides from configStatus whether the inputs are editable, and may fetch either
 * the superior's policy or the saved configuration. Fetched data lands in static fields on
 * BWApplication, which serve as the shared store for the whole flow, and initData copies them into
 * the inputs. nextStep commits the entered values to the same fields before opening NoSaleSetAty,
 * and finish wipes them all through clearData.
 */
package com.drarorel.agency.act.policyallocation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.bean.DistributionConfigDetailBean;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.act.policyallocation.bean.YieldSetBean;
import com.drarorel.agency.act.selfaccess.bean.SuperPolicyBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.MyAgentBean;
import com.drarorel.agency.utils.MoneyUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 政策配置首页
 */
public class PolicyHomeAty extends BaseActivity implements View.OnClickListener
{
  /**
   * Step indicators restyled only by resetHead and initHead; on this screen the first step is the
   * one highlighted.
   */
  private TextView head_tv1, head_tv2, head_tv3, head_tv4;
  private TextView head_tv11, head_tv22, head_tv33, head_tv44;
  private View head_view1, head_view2, head_view3;
  
  private TextView next;
  private EditText input1, input2;
  private LinearLayout specialarea;
  /**
   * Holds the "fromShelves" extra, which defaults to true, so a launch without that extra is
   * treated as the shelves entry.
   */
  private boolean         flag                = false;//用于区分从哪个入口进来的
  private String          referenceType       = "";//配置来源
  private String          referenceId         = "";//关联id,根据type决定
  private String          listingId           = "";//上架产品在店铺中的唯一标识
  private String          cooperationId;
  /**
   * Only 1 locks editing; -1 and 0 leave BWApplication.canUpdate true.
   */
  private int             configStatus        = -1; //-1未配置，0已配置未发布，1已发布
  /**
   * Read from the intent only when flag is true; otherwise it keeps this default of true.
   */
  private boolean         distributed         = true; //是否分配 true 分配, false 未分配
  private TextView        tv_spec;
  /**
   * Request code for SpecialAreaAty; onActivityResult only reacts when it comes back with
   * RESULT_OK.
   */
  public static final int REQ_SELSPEC_AREA    = 2020;
  /**
   * Local copies of the special-price selections, kept alongside BWApplication.LastSpecAreaList
   * and LastSpecHospList, which are the versions nextStep commits.
   */
  List<NoSaleRegionPost>  resSpecAreaList     = new ArrayList<>();
  List<NoSaleRegionPost>  resSpecHospList     = new ArrayList<>();
  /**
   * Keyed by the profit value string, so all agents given the same amount share one YieldSetBean;
   * rebuilt by initSet_rlzs on every detail load.
   */
  Map<String, YieldSetBean> mapDj             = new HashMap<>();//用于整合终端折扣设置
  Map<String, YieldSetBean> mapfl             = new HashMap<>();//用于整合章节折扣设置
  private                 int profitType;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_policyhome);
    // Everything after this depends on flag, so the extras must be read before findView and before
    // the loading decisions below.
    flag = getIntent().getBooleanExtra("fromShelves", true);
    if (flag)
    {//这是从已上架列表进来的
      distributed = getIntent().getBooleanExtra("distributed", true);//是否分配 true 分配, false 未分配
    }
    configStatus = getIntent().getIntExtra("configStatus", -1);
    profitType = getIntent().getIntExtra("profitType", 0);
    referenceType = getIntent().getStringExtra("referenceType");//配置来源
    listingId = getIntent().getStringExtra("listingId");
    // Published globally so other screens in the flow can see the current product; clearData
    // resets it to an empty string.
    BWApplication.curProductPkid = listingId;
    cooperationId = getIntent().getStringExtra("cooperationId");
    referenceId = getIntent().getStringExtra("referenceId");
    // findView must run before setView, because setView wires click listeners on specialarea and
    // next, and initData writes into input1 and input2.
    findView();
    setView();
    if (flag)
    {//从已上架列表进入
      if (configStatus == 1)
      {//已发布 全部不可修改
        BWApplication.canUpdate = false;
      } else
      {//未配置或已配置未发布 全部可以修改
        BWApplication.canUpdate = true;
      }
      
      // Detail is fetched when the product is not yet distributed, or when it is distributed and
      // referenceId parses to a positive number. For example, distributed with referenceId "0"
      // triggers no request, and the inputs keep whatever initData copied.
      if (!distributed)
      {//未分配调接口,二次配置必须有商品那个id
        getDistributionPolicyConfigDetail();//获取上架商品的已配置的政策详情
      } else if (Integer.valueOf(referenceId) > 0)
      {//已分配且已配置
        getDistributionPolicyConfigDetail();//获取上架商品的已配置的政策详情
      }
    } else
    {//从产品详情入口过来的
      if (configStatus == 1)
      {//已发布 全部不可修改
        BWApplication.canUpdate = false;
      } else
      {//未配置或已配置未发布 全部可以修改
        BWApplication.canUpdate = true;
      }
      // Only an agent (profitType 1) with no configuration yet asks for the superior's policy.
      // hasSuper is set true up front and is reset to false if the response is null or fails.
      if (profitType == 1 && configStatus == -1)
      {//是代理商 并且都没配置过
        BWApplication.hasSuper = true;
        getSuperiorPolicy();//获取上级政策配置,有，就回显在页面上
      } else if (configStatus >= 0)
      {//有配置过
        getDistributionPolicyConfigDetail();//获取上架商品的已配置的政策详情
      }
    }
    // Runs synchronously, before any network response arrives. initSuperPolicyConfig can later
    // disable an input even when canUpdate is true.
    initView();
  }
  
  private void findView()
  {
    ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
    findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
    findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
      }
    });
    ((TextView) findViewById(R.id.title_tv)).setText("政策配置");
    
    head_tv1 = (TextView) findViewById(R.id.head_tv1);
    head_tv2 = (TextView) findViewById(R.id.head_tv2);
    head_tv3 = (TextView) findViewById(R.id.head_tv3);
    head_tv4 = (TextView) findViewById(R.id.head_tv4);
    head_tv11 = (TextView) findViewById(R.id.head_tv11);
    head_tv22 = (TextView) findViewById(R.id.head_tv22);
    head_tv33 = (TextView) findViewById(R.id.head_tv33);
    head_tv44 = (TextView) findViewById(R.id.head_tv44);
    head_view1 = findViewById(R.id.head_view1);
    head_view2 = findViewById(R.id.head_view2);
    head_view3 = findViewById(R.id.head_view3);
    initHead();
    
    specialarea = (LinearLayout) findViewById(R.id.specialarea);
    
    input1 = (EditText) findViewById(R.id.input1);
    input2 = (EditText) findViewById(R.id.input2);
    tv_spec = (TextView) findViewById(R.id.tv_spec);
    next = (TextView) findViewById(R.id.next);
    
    input1.addTextChangedListener(new MoneyUtils(input1).setDigits(2));
    input2.addTextChangedListener(new MoneyUtils(input2).setDigits(1));
    
    // When focus leaves, a trailing decimal point is padded to match the digits given to
    // MoneyUtils: "12." becomes "12.00" here, and "3." becomes "3.0" in input2.
    input1.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(View v, boolean hasFocus)
      {
        if (!hasFocus)
        {
          String str = input1.getText().toString();
          if (str.endsWith("."))
          {
            str += "00";
            input1.setText(str);
          }
        }
      }
    });
    
    input2.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(View v, boolean hasFocus)
      {
        if (!hasFocus)
        {
          String str = input2.getText().toString();
          if (str.endsWith("."))
          {
            str += "0";
            input2.setText(str);
          }
        }
      }
    });
  }
  
  /**
   * 初始化视图，用于判断使用者是处于何种状态
   */
  private void initView()
  {
    // Editability follows only BWApplication.canUpdate, which onCreate sets from configStatus just
    // before calling this.
    if (BWApplication.canUpdate)
    {
      input1.setEnabled(true);
      input2.setEnabled(true);
    } else
    {
      input1.setEnabled(false);
      input2.setEnabled(false);
    }
  }
  
  /**
   * Copies the superior's values into the shared fields and the inputs, then locks every input it
   * filled, so a superior's price cannot be overridden here. Empty values leave the input
   * untouched and editable.
   */
  private void initSuperPolicyConfig(SuperPolicyBean bean)
  {
    if (!StringUtil.isEmpty(bean.getRetailPrice()))
    {//终端零售价
      BWApplication.LastretailPrice = bean.getRetailPrice();
      input1.setText(bean.getRetailPrice());
      input1.setEnabled(false);//上级配置过的价格不能修改
    }
    if (!StringUtil.isEmpty(bean.getYieldProfit()))
    {//终端对医生的让利金额
      BWApplication.LastDocterProfit = bean.getYieldProfit();
      input2.setText(bean.getYieldProfit());
      input2.setEnabled(false);//上级配置过的价格不能修改
    }
    
    // Only hospital entries (region type "3") are taken from the superior's region prices; other
    // region types are skipped. The shared hospital list is cleared only when the response has
    // region prices.
    if (!ListUtils.isEmpty(bean.getRegionPrices()))
    {//医院特殊政策
      BWApplication.LastSpecHospList.clear();
      for (SuperPolicyBean.RegionPricesBean regionPricesBean : bean.getRegionPrices())
      {
        if (!StringUtil.isEmpty(regionPricesBean.getRegionType()))
        {
          if (regionPricesBean.getRegionType().equals("3"))
          {//region_type 3.医院
            NoSaleRegionPost post = new NoSaleRegionPost();
            post.setRegionName(regionPricesBean.getRegionName());
            post.setRegionId(regionPricesBean.getRegionId());
            post.setRegionType(String.valueOf(3));
            post.setDoctorProfit(regionPricesBean.getDoctorProfit());
            post.setRetailPrice(regionPricesBean.getRetailPrice());
            BWApplication.LastSpecHospList.add(post);
          }
        }
      }
    }
    
    // This checks the shared list rather than what was just parsed, so hospital entries left from
    // earlier also mark the label and are appended to resSpecHospList.
    if (!ListUtils.isEmpty(BWApplication.LastSpecHospList))
    {//有配置
      tv_spec.setText("已配置");
      resSpecHospList.addAll(BWApplication.LastSpecHospList);
    }
  }
  
  /**
   * 获取上级政策配置
   */
  public void getSuperiorPolicy()
  {
    // The request is built inside goAuthorization's callback, and the subscription is registered
    // with addSubscribe. Exceptions thrown while building it are printed and swallowed, and onGo
    // returns null.
    BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister()
    {
      @Override
      public Object onGo()
      {
        try
        {
          Map<String, Object> params = new HashMap<>();
          // The superior's policy is looked up by cooperationId alone, which comes from the launch
          // extras.
          params.put("cooperationId", cooperationId);
          addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
              .getSuperiorPolicy(params).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
              .subscribeWith
                  (new CommonSubscriber<SuperPolicyBean>(XHThis, true, "加载数据...")
                  {
                    @Override
                    public void onNext(SuperPolicyBean bean)
                    {
                      super.onNext(bean);
                      if (bean != null)
                      {
                        initSuperPolicyConfig(bean);
                      } else
                      {
                        // A null body means there is no superior policy, so hasSuper is cleared
                        // the same way as on error.
                        BWApplication.hasSuper = false;
                      }
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                      super.onError(e);
                      BWApplication.hasSuper = false;
                    }
                  }));
        } catch (Exception e)
        {
          e.printStackTrace();
        }
        return null;
      }
    }, XHThis);
  }
  
  private void setView()
  {
    // Both listeners route to this activity's onClick, which dispatches by view id.
    specialarea.setOnClickListener(this);
    next.setOnClickListener(this);
    initData();
  }
  
  private void initData()
  {
    // Only non-empty shared values overwrite the inputs. The same method runs again at the end of
    // initConfigData to show fetched values.
    if (!StringUtil.isEmpty(BWApplication.LastretailPrice))
    {
      input1.setText(BWApplication.LastretailPrice);
    }
    if (!StringUtil.isEmpty(BWApplication.LastDocterProfit))
    {
      input2.setText(BWApplication.LastDocterProfit);
    }
  }
  
  // 填写配置信息的步骤切换
  private void resetHead()
  {
    // Puts all four step circles back to white with black text and all three connectors to gray,
    // so initHead can highlight a single step from a clean state.
    int blackColor = ContextCompat.getColor(mContext, R.color.text_black);
    int grayColor = ContextCompat.getColor(mContext, R.color.text_gray);
    head_tv1.setBackgroundResource(R.drawable.bg_oval_white);
    head_tv2.setBackgroundResource(R.drawable.bg_oval_white);
    head_tv3.setBackgroundResource(R.drawable.bg_oval_white);
    head_tv4.setBackgroundResource(R.drawable.bg_oval_white);
    head_tv1.setTextColor(blackColor);
    head_tv2.setTextColor(blackColor);
    head_tv3.setTextColor(blackColor);
    head_tv4.setTextColor(blackColor);
    head_tv11.setTextColor(blackColor);
    head_tv22.setTextColor(blackColor);
    head_tv33.setTextColor(blackColor);
    head_tv44.setTextColor(blackColor);
    head_view1.setBackgroundColor(grayColor);
    head_view2.setBackgroundColor(grayColor);
    head_view3.setBackgroundColor(grayColor);
  }
  
  private void initHead()
  {
    // Highlights step 1 only: a filled main-colour circle with white text, and a blue label beside
    // it.
    int mainBlueColor = ContextCompat.getColor(mContext, R.color.text_mainblue);
    resetHead();
    head_tv1.setBackgroundResource(R.drawable.bg_oval_main);
    head_tv1.setTextColor(Color.WHITE);
    head_tv11.setTextColor(mainBlueColor);
  }
  
  @Override
  public void onClick(View view)
  {
    // Ids other than the two listed are ignored.
    switch (view.getId())
    {
      case R.id.specialarea://地区和医院特殊政策
        startActivityForResult(new Intent(mContext, SpecialAreaAty.class), REQ_SELSPEC_AREA);
        break;
      
      case R.id.next://下一步 非自主配置区域
        nextStep();
        break;
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other request code or a cancelled result changes nothing. On success, both the local
    // lists and the shared lists are replaced wholesale with the returned selections.
    if (resultCode == RESULT_OK && requestCode == REQ_SELSPEC_AREA)
    {//地区和医院特殊政策之后    获取选择的地区和医院
      resSpecAreaList.clear();
      resSpecHospList.clear();
      List<NoSaleRegionPost> datalist1 = (List<NoSaleRegionPost>) data.getSerializableExtra("resAreaList");
      List<NoSaleRegionPost> datalist2 = (List<NoSaleRegionPost>) data.getSerializableExtra("resHospList");
      resSpecAreaList.addAll(datalist1);
      resSpecHospList.addAll(datalist2);
      
      tv_spec.setText("已配置");
      
      BWApplication.LastSpecAreaList.clear();
      BWApplication.LastSpecHospList.clear();
      BWApplication.LastSpecAreaList.addAll(resSpecAreaList);
      BWApplication.LastSpecHospList.addAll(resSpecHospList);
    }
  }
  
  /**
   * 下一步：非自主配置区域
   */
  private void nextStep()
  {
    // Only emptiness is checked here. Any numeric format rules come from the MoneyUtils watchers
    // attached in findView.
    String retailPrice = input1.getText().toString();
    String doctorProfit = input2.getText().toString();
    if (StringUtil.isEmpty(retailPrice))
    {
      ViewHub.showToast("请填写统一售价");
      return;
    }
    if (StringUtil.isEmpty(doctorProfit))
    {
      ViewHub.showToast("请填写统一让利给医生的金额");
      return;
    }
    // The values are committed to the shared fields only after both checks pass. A failed check
    // leaves the previous shared values unchanged.
    BWApplication.LastretailPrice = retailPrice;
    BWApplication.LastDocterProfit = doctorProfit;
    // The shared special-price lists are rebuilt from the local lists, so an empty local list
    // clears the shared one.
    BWApplication.LastSpecAreaList.clear();
    BWApplication.LastSpecHospList.clear();
    if (!ListUtils.isEmpty(resSpecAreaList))
    {
      BWApplication.LastSpecAreaList.addAll(resSpecAreaList);
    }
    if (!ListUtils.isEmpty(resSpecHospList))
    {
      BWApplication.LastSpecHospList.addAll(resSpecHospList);
    }
    // This activity stays on the stack, so returning here keeps its inputs. Its finish then clears
    // the shared state for the whole flow.
    startActivity(new Intent(mContext, NoSaleSetAty.class));
  }
  
  @Override
  public void finish()
  {
    // Any exit through finish, including the back icon wired in findView, resets the city and
    // hospital selections and the whole shared policy state.
    super.finish();
    BWApplication.selCitys.clear();
    BWApplication.selHosps.clear();
    BWApplication.selfHosp.clear();
    clearData();
  }
  
  /**
   * 删除策略信息
   */
  private void clearData()
  {
    // Strings reset to an empty string, lists are emptied, and the flags become false, so the next
    // launch starts from a blank configuration unless values are fetched.
    BWApplication.LastretailPrice = "";
    BWApplication.LastDocterProfit = "";
    BWApplication.LastSpeclPrice1 = "";
    BWApplication.LastSpeclPrice2 = "";
    BWApplication.LastflPrice = "";
    BWApplication.LastdjPrice = "";
    BWApplication.LastzyPrice1 = "";
    BWApplication.LastzyPrice2 = "";
    BWApplication.LastzyPrice3 = "";
    BWApplication.LastzyPrice4 = "";
    BWApplication.LastzyPrice5 = "";
    BWApplication.curProductName = "";
    BWApplication.curProductPkid = "";
    BWApplication.LastSpecAreaList.clear();
    BWApplication.LastSpecHospList.clear();
    BWApplication.isArea = false;
    BWApplication.isHosp = false;
    BWApplication.LastNoSaleAreaList.clear();
    BWApplication.LastNoSaleHospList.clear();
    BWApplication.LastFlPriceList.clear();
    BWApplication.LastDJPriceList.clear();
    BWApplication.selCitys.clear();
    BWApplication.selHosps.clear();
    BWApplication.selfHosp.clear();
    BWApplication.noSaleHosps.clear();
    BWApplication.selfNoSaleHosp.clear();
    BWApplication.hasSuper = false;
  }
  
  /**
   * 获取上架商品的已配置的政策详情
   */
  public void getDistributionPolicyConfigDetail()
  {
    // Mirrors getSuperiorPolicy's request pattern, but keyed by referenceType, referenceId and
    // listingId. Errors only reach the base subscriber's handling, and a null body changes
    // nothing.
    BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister()
    {
      @Override
      public Object onGo()
      {
        try
        {
          Map<String, Object> params = new HashMap<>();
          params.put("referenceType", referenceType);
          params.put("referenceId", referenceId);
          params.put("listingId", listingId);
          addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
              .getDistributionPolicyConfigDetail(params).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
              .subscribeWith
                  (new CommonSubscriber<DistributionConfigDetailBean>(XHThis, true, "加载数据...")
                  {
                    @Override
                    public void onNext(DistributionConfigDetailBean bean)
                    {
                      super.onNext(bean);
                      if (bean != null)
                      {
                        initConfigData(bean);
                      }
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                      super.onError(e);
                    }
                  }));
        } catch (Exception e)
        {
          e.printStackTrace();
        }
        return null;
      }
    }, XHThis);
  }
  
  /**
   * 初始化配置数据，用于回显
   */
  private void initConfigData(DistributionConfigDetailBean bean)
  {
    // Retail price and doctor profit only overwrite the shared values when present, so missing
    // fields keep what was there.
    if (!StringUtil.isEmpty(bean.getRetailPrice()))
    {
      BWApplication.LastretailPrice = bean.getRetailPrice();
    }
    if (!StringUtil.isEmpty(bean.getYieldProfit()))
    {
      BWApplication.LastDocterProfit = bean.getYieldProfit();
    }
    // The four sub-steps fill the shared fields that later steps use. initData must come last so
    // the inputs show the freshly fetched price and profit.
    initSet_rlzy(bean);
    initSet_rlzs(bean);
    initSet_NoSaleArea(bean);
    initSet_SpecArea(bean);
    initData();
  }
  
  /**
   * 初始化自主配置区域价格
   */
  private void initSet_rlzy(DistributionConfigDetailBean bean)
  {
    // Without an autarky policy, the LastzyPrice fields keep their previous values. Each field
    // below is also copied only when non-empty.
    if (bean.getAutarkyPolicy() == null)
    {
      return;
    }
    if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getDoctorProfit()))
    {
      BWApplication.LastzyPrice1 = bean.getAutarkyPolicy().getDoctorProfit();
    }
    if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getFollowRate()))
    {
      BWApplication.LastzyPrice2 = bean.getAutarkyPolicy().getFollowRate();
    }
    if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getReferenceRate1()))
    {
      BWApplication.LastzyPrice3 = bean.getAutarkyPolicy().getReferenceRate1();
    }
    if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getReferenceRate2()))
    {
      BWApplication.LastzyPrice4 = bean.getAutarkyPolicy().getReferenceRate2();
    }
    if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getReferenceRate3()))
    {
      BWApplication.LastzyPrice5 = bean.getAutarkyPolicy().getReferenceRate3();
    }
  }
  
  /**
   * 初始化让利政策
   */
  private void initSet_rlzs(DistributionConfigDetailBean bean)
  {
    // The maps are emptied before regrouping, so agents from an earlier load do not pile onto the
    // new result.
    mapDj.clear();
    mapfl.clear();
    if (!ListUtils.isEmpty(bean.getDistributionProfitConfigs()))
    {
      
      for (DistributionConfigDetailBean.DistributionProfitConfigsBean item : bean.getDistributionProfitConfigs())
      {
        if (!StringUtil.isEmpty(item.getProfitType()))
        {
          // Profit type "0" goes to the mapDj group with YieldSetBean type 2, and "1" goes to the
          // mapfl group with type 1. Items with any other or empty profit type are skipped.
          if (item.getProfitType().equals("0"))
          { //cooperator_id:  0奖励给自己
            //profit_type:  0针对医生 1针对章节
            if (!StringUtil.isEmpty(item.getCooperatorId()) && item.getCooperatorId().equals("0"))
            {//奖励给自己
              BWApplication.LastdjPrice = item.getProfitVal();
            } else
            {//奖励给平台端的代理
              // Agents are grouped by identical profit value. For example, items (cooperator 5,
              // "2.00"), (7, "2.00") and (9, "3.00") give two beans: "2.00" with agents 5 and 7,
              // and "3.00" with agent 9.
              if (!mapDj.containsKey(item.getProfitVal()))
              {
                YieldSetBean bean1 = new YieldSetBean();
                bean1.setPrice(item.getProfitVal());
                bean1.setType(2);
                List<MyAgentBean.ItemsBean> agentBeanList = new ArrayList<>();
                MyAgentBean.ItemsBean agentBean = new MyAgentBean.ItemsBean();
                // The cooperator id string is parsed into the agent's integer id.
                agentBean.setAgentId(Integer.valueOf(item.getCooperatorId()));
                agentBean.setAgentName(item.getCooperator());
                agentBeanList.add(agentBean);
                bean1.setAgents(agentBeanList);
                mapDj.put(item.getProfitVal(), bean1);
              } else
              {
                MyAgentBean.ItemsBean agentBean = new MyAgentBean.ItemsBean();
                agentBean.setAgentId(Integer.valueOf(item.getCooperatorId()));
                agentBean.setAgentName(item.getCooperator());
                mapDj.get(item.getProfitVal()).getAgents().add(agentBean);
              }
            }
          } else if (item.getProfitType().equals("1"))
          {//代表章节
            //cooperator_id:  0表示奖励给自己
            if (!StringUtil.isEmpty(item.getCooperatorId()) && item.getCooperatorId().equals("0"))
            {//表示奖励给自己
              BWApplication.LastflPrice = item.getProfitVal();
            } else
            {//奖励给平台端的代理
              // Same grouping as the doctor branch above, keyed by profit value in mapfl.
              if (!mapfl.containsKey(item.getProfitVal()))
              {
                YieldSetBean bean1 = new YieldSetBean();
                bean1.setPrice(item.getProfitVal());
                bean1.setType(1);
                List<MyAgentBean.ItemsBean> agentBeanList = new ArrayList<>();
                MyAgentBean.ItemsBean agentBean = new MyAgentBean.ItemsBean();
                agentBean.setAgentId(Integer.valueOf(item.getCooperatorId()));
                agentBean.setAgentName(item.getCooperator());
                agentBeanList.add(agentBean);
                bean1.setAgents(agentBeanList);
                mapfl.put(item.getProfitVal(), bean1);
              } else
              {
                MyAgentBean.ItemsBean agentBean = new MyAgentBean.ItemsBean();
                agentBean.setAgentId(Integer.valueOf(item.getCooperatorId()));
                agentBean.setAgentName(item.getCooperator());
                mapfl.get(item.getProfitVal()).getAgents().add(agentBean);
              }
            }
          }
        }
      }
    }
    // The shared lists are rebuilt even when the response had no profit configs, so an empty
    // response clears them. HashMap iteration gives no fixed order, so list order does not follow
    // the server's order.
    BWApplication.LastDJPriceList.clear();
    BWApplication.LastFlPriceList.clear();
    for (Map.Entry<String, YieldSetBean> entry : mapDj.entrySet())
    {
      YieldSetBean agentDtoBean = entry.getValue();
      BWApplication.LastDJPriceList.add(agentDtoBean);
    }
    for (Map.Entry<String, YieldSetBean> entry : mapfl.entrySet())
    {
      YieldSetBean agentDtoBean = entry.getValue();
      BWApplication.LastFlPriceList.add(agentDtoBean);
    }
  }
  
  /**
   * 初始化非自主配置区域
   */
  private void initSet_NoSaleArea(DistributionConfigDetailBean bean)
  {
    // Region type "3" goes to the hospital list, and types "1" and "2" go to the area list; any
    // other type is dropped. Names and ids are copied without prices.
    BWApplication.LastNoSaleHospList.clear();
    BWApplication.LastNoSaleAreaList.clear();
    if (!ListUtils.isEmpty(bean.getNoSaleRegions()))
    {
      for (DistributionConfigDetailBean.NoSaleRegionsBean regionsBean : bean.getNoSaleRegions())
      {
        if (!StringUtil.isEmpty(regionsBean.getRegionType()))
        {
          if (regionsBean.getRegionType().equals("3"))
          { //医院
            NoSaleRegionPost post = new NoSaleRegionPost();
            post.setRegionName(regionsBean.getRegionName());
            post.setRegionId(regionsBean.getRegionId());
            post.setRegionType(String.valueOf(3));
            BWApplication.LastNoSaleHospList.add(post);
          } else if (regionsBean.getRegionType().equals("1"))
          { //省
            NoSaleRegionPost post = new NoSaleRegionPost();
            post.setRegionName(regionsBean.getRegionName());
            post.setRegionId(regionsBean.getRegionId());
            post.setRegionType(String.valueOf(1));
            BWApplication.LastNoSaleAreaList.add(post);
          } else if (regionsBean.getRegionType().equals("2"))
          { //市
            NoSaleRegionPost post = new NoSaleRegionPost();
            post.setRegionName(regionsBean.getRegionName());
            post.setRegionId(regionsBean.getRegionId());
            post.setRegionType(String.valueOf(2));
            BWApplication.LastNoSaleAreaList.add(post);
          }
        }
      }
    }
    // isHosp and isArea simply mirror whether the rebuilt lists are non-empty.
    if (ListUtils.isEmpty(BWApplication.LastNoSaleHospList))
    {
      BWApplication.isHosp = false;
    } else
    {
      BWApplication.isHosp = true;
    }
    if (ListUtils.isEmpty(BWApplication.LastNoSaleAreaList))
    {
      BWApplication.isArea = false;
    } else
    {
      BWApplication.isArea = true;
    }
  }
  
  /**
   * 初始化地区和医院特殊政策
   */
  private void initSet_SpecArea(DistributionConfigDetailBean bean)
  {
    BWApplication.LastSpecAreaList.clear();
    BWApplication.LastSpecHospList.clear();
    // Uses the same type split as initSet_NoSaleArea, but each entry also carries the region's
    // retail price and doctor profit.
    if (!ListUtils.isEmpty(bean.getRegionPrices()))
    {
      for (DistributionConfigDetailBean.RegionPricesBean pricesBean : bean.getRegionPrices())
      {
        if (!StringUtil.isEmpty(pricesBean.getRegionType()))
        {
          if (pricesBean.getRegionType().equals("3"))
          { //医院
            NoSaleRegionPost post = new NoSaleRegionPost();
            post.setRegionName(pricesBean.getRegionName());
            post.setRegionId(pricesBean.getRegionId());
            post.setRegionType(String.valueOf(3));
            post.setRetailPrice(pricesBean.getRetailPrice());
            post.setDoctorProfit(pricesBean.getDoctorProfit());
            BWApplication.LastSpecHospList.add(post);
          } else if (pricesBean.getRegionType().equals("1"))
          { //省
            NoSaleRegionPost post = new NoSaleRegionPost();
            post.setRegionName(pricesBean.getRegionName());
            post.setRegionId(pricesBean.getRegionId());
            post.setRegionType(String.valueOf(1));
            post.setRetailPrice(pricesBean.getRetailPrice());
            post.setDoctorProfit(pricesBean.getDoctorProfit());
            BWApplication.LastSpecAreaList.add(post);
          } else if (pricesBean.getRegionType().equals("2"))
          { //市
            NoSaleRegionPost post = new NoSaleRegionPost();
            post.setRegionName(pricesBean.getRegionName());
            post.setRegionId(pricesBean.getRegionId());
            post.setRegionType(String.valueOf(2));
            post.setRetailPrice(pricesBean.getRetailPrice());
            post.setDoctorProfit(pricesBean.getDoctorProfit());
            BWApplication.LastSpecAreaList.add(post);
          }
        }
      }
    }
    // The label shows "已配置" when either list has entries, and is blanked otherwise. The local
    // lists are appended to rather than replaced here.
    if (ListUtils.isEmpty(BWApplication.LastSpecAreaList) && ListUtils.isEmpty(BWApplication.LastSpecHospList))
    {
      tv_spec.setText("");
    } else
    {
      tv_spec.setText("已配置");
      if (!ListUtils.isEmpty(BWApplication.LastSpecAreaList))
      {
        resSpecAreaList.addAll(BWApplication.LastSpecAreaList);
      }
      if (!ListUtils.isEmpty(BWApplication.LastSpecHospList))
      {
        resSpecHospList.addAll(BWApplication.LastSpecHospList);
      }
    }
  }
}
