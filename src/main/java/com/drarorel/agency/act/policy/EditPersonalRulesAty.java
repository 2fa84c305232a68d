/*
 * Lets the user set a personal indexed policy value for one or more agents on a drug and vendor
 * passed in through the intent. The full agent list is fetched once into agentList. A bottom popup
 * edits selection flags on that list, and only its confirm button copies the flagged agents into
 * selAgentIds, which the three-column grid mirrors through mList. Pressing sure validates locally
 * and then sends CheckProfit. Depending on the check result it saves through saveAgentTjProfit,
 * shows a message, or asks for reconfirmation first, and a successful save closes the screen.
 */
package com.drarorel.agency.act.policy;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policy.adapter.EditPersonalRuleAdapter;
import com.drarorel.agency.act.policy.adapter.SelAgentAdapter;
import com.drarorel.agency.act.policy.bean.ProfitAgentBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.http.response.PinHuoResponse;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增个人指数化政策
 */
public class EditPersonalRulesAty extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * destroying an older instance cannot clear the reference held by a newer one.
     */
    public static EditPersonalRulesAty mInstance;
    private RecyclerView recyclerView;
    private TextView cancel;
    private TextView sure;
    private EditText input;
    EditPersonalRuleAdapter adapter;
    /**
     * Backing list for the main grid; it is rebuilt wholesale from selAgentIds by
     * changeSelectedAgentList and should not be edited on its own, or it will drift from the
     * confirmed selection.
     */
    private List<ProfitAgentBean> mList = new ArrayList<>();
    private TextView selectAgent;
    PopupWindow popupWindow;
    SelAgentAdapter selAgentAdapter;
    /**
     * These four intent extras are never edited here; both CheckProfit and saveAgentTjProfit copy
     * them unchanged into their JSON bodies, and followRate also seeds the input field.
     */
    private String vendorType = "";
    private String vendorId = "";
    private String drugId = "";
    private String followRate = "";
    private String agentId = "";//默认选中的代理商id
    /**
     * Full agent list from the server; the select flags on its beans are scratch state for the
     * popup and are reset from selAgentIds each time the popup opens.
     */
    private List<ProfitAgentBean> agentList = new ArrayList<>();
    //已确认选择的代理商，以代理商id为键
    Map<String, ProfitAgentBean> selAgentIds = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_addpersonalrule);
        mInstance = this;
        // Extras must be read before findViews, because findViews writes followRate into the input
        // and starts the load whose callback compares against agentId; getStringExtra gives null
        // for a missing extra, which the isEmpty check in that callback handles.
        agentId = getIntent().getStringExtra("agentId");
        vendorType = getIntent().getStringExtra("vendorType");
        followRate = getIntent().getStringExtra("followRate");
        vendorId = getIntent().getStringExtra("vendorId");
        drugId = getIntent().getStringExtra("drugId");
        selAgentIds.clear();
        findViews();
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("代理政策");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        cancel = (TextView) findViewById(R.id.cancel);
        sure = (TextView) findViewById(R.id.sure);
        selectAgent = (TextView) findViewById(R.id.selectAgent);
        input = (EditText) findViewById(R.id.input);
        input.setText(followRate);
        // Places the cursor after the prefilled rate so typing appends to it.
        input.setSelection(input.getText().toString().length());
        adapter = new EditPersonalRuleAdapter(XHThis);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        selectAgent.setOnClickListener(this);
        selAgentAdapter = new SelAgentAdapter(XHThis);
        selAgentAdapter.setItemClickListener(new SelAgentAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Flips only the working flag; selAgentIds is untouched until the popup's confirm
                // button, so closing the popup another way drops these toggles at the next open.
                agentList.get(position).setSelect(!agentList.get(position).isSelect());
                selAgentAdapter.setDatas(agentList);
            }
        });
        // Started after both adapters exist, because the response callback can call
        // changeSelectedAgentList, which writes to adapter.
        getProfitAgents();
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.selectAgent:
                if (FunctionHelper.isFastClick(800)) {
                    return;
                }
                showSelAgentPopWindow();
                break;
            case R.id.sure:
                commit();
                break;
        }
    }

    /**
     * 提交设置数据
     */
    private void commit() {
        if (FunctionHelper.isFastClick(800)) {
            return;
        }
        // Checks run in this order: at least one confirmed agent, then a non-empty input, then the
        // server check; the amount is sent as the raw text, e.g. "1.5", with no numeric parsing
        // here.
        if (selAgentIds.size() == 0) {
            ViewHub.showToast("请选择至少一位代理");
            return;
        }
        String inputStr = input.getText().toString();
        if (StringUtil.isEmpty(inputStr)) {
            ViewHub.showToast("请输入指数");
            return;
        }
        CheckProfit(inputStr);
    }


    /**
     * 显示选择代理商的弹窗
     */
    private void showSelAgentPopWindow() {
        LayoutInflater inflater = LayoutInflater.from(XHThis);
        View viewPopWin = inflater.inflate(R.layout.pop_selagent_bottom, null);
        // A focusable, full-screen window; the layout's own backdrop view and the sure button
        // handle dismissal.
        popupWindow = new PopupWindow(viewPopWin, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        RecyclerView rvList = (RecyclerView) viewPopWin.findViewById(R.id.agentlist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        // Re-derives each flag from the confirmed map, e.g. agents A, B, C with only B confirmed
        // show just B ticked, whatever was toggled in an earlier cancelled popup.
        for (ProfitAgentBean agentBean : agentList) {
            if (selAgentIds.containsKey(agentBean.getAgentId())) {
                agentBean.setSelect(true);
            } else {
                agentBean.setSelect(false);
            }
        }
        selAgentAdapter.setDatas(agentList);
        rvList.setAdapter(selAgentAdapter);
        TextView tvOK = (TextView) viewPopWin.findViewById(R.id.sure);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //已选择的代理商
                selAgentIds.clear();
                for (ProfitAgentBean agentBean : agentList) {
                    if (agentBean.isSelect()) {
                        selAgentIds.put(agentBean.getAgentId(), agentBean);
                    }
                }
                changeSelectedAgentList();
            }
        });
        View view = viewPopWin.findViewById(R.id.view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without applying, leaving selAgentIds as it was.
                popupWindow.dismiss();
            }
        });

        // Setting a background drawable together with outside touchability lets a touch outside
        // the window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            viewPopWin.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);//通知view自己计算点的大小
        } catch (Exception e) {
        }
        // Dims the activity to 0.7 while the popup shows; the dismiss listener below restores 1
        // however the popup closes.
        backgroundAlpha(0.7f);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style1);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll),
                Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void changeSelectedAgentList() {
        // Grid order follows the HashMap's iteration order, not the server's list order.
        mList.clear();
        for (Map.Entry<String, ProfitAgentBean> entry : selAgentIds.entrySet()) {
            mList.add(entry.getValue());
        }
        adapter.setDatas(mList);
    }


    /**
     * 获取代理商列表
     */
    private void getProfitAgents() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                HashMap<String, Object> params = new HashMap<>();
                // The agent list request sends no parameters.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getProfitAgents(params).compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<List<ProfitAgentBean>>(XHThis, false, "加载中") {
                            @Override
                            public void onNext(List<ProfitAgentBean> data) {
                                super.onNext(data);
                                // Cleared first so a repeated load cannot duplicate entries; a
                                // null or empty response leaves the list empty.
                                agentList.clear();
                                if (!ListUtils.isEmpty(data)) {
                                    agentList.addAll(data);
                                }
                                // Preselects only the first agent whose id equals agentId; if none
                                // matches, the selection stays as it was but the grid is still
                                // refreshed.
                                if (!StringUtil.isEmpty(agentId)) {
                                    //选中默认
                                    for (ProfitAgentBean agentBean : agentList) {
                                        if (agentBean.getAgentId().equals(agentId)) {
                                            selAgentIds.put(agentBean.getAgentId(), agentBean);
                                            break;
                                        }
                                    }
                                    changeSelectedAgentList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }));
                return null;
            }
        }, XHThis);
    }


    //设置代理商指数化政策
    private void saveAgentTjProfit(final String amount) {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("amount", amount);
                    jsonObject.put("drugId", drugId);
                    jsonObject.put("vendorId", vendorId);
                    jsonObject.put("vendorType", vendorType);
                    // agentIds are the keys of selAgentIds, so each agent appears once no matter
                    // how it was selected.
                    JSONArray ids = new JSONArray();
                    for (Map.Entry<String, ProfitAgentBean> idObj : selAgentIds.entrySet()) {
                        ids.put(idObj.getKey());
                    }
                    jsonObject.put("agentIds", ids);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi("TAG").SaveAgentTjProfit(body).compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<Boolean>(XHThis, false, "设置中...") {
                                @Override
                                public void onNext(Boolean data) {
                                    super.onNext(data);
                                    // Only a non-null true counts as success and closes the
                                    // screen; false or null shows the failure toast and keeps the
                                    // form for another try.
                                    if (data != null && data) {
                                        ViewHub.showivToast("设置成功");
                                        finish();
                                    } else {
                                        ViewHub.showErrorToast("设置失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (e instanceof NullPointerException) {
                                        ViewHub.showivToast("设置成功");
                                        finish();
                                    } else if (e instanceof ApiException) {
                                        ViewHub.showToast("" + ((ApiException) e).getErrorMessage());
                                    }
                                }
                            }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * 校验设置政策
     *
     * @param amount 指数
     */
    private void CheckProfit(final String amount) {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("amount", amount);
                    jsonObject.put("drugId", drugId);
                    jsonObject.put("vendorId", vendorId);
                    jsonObject.put("vendorType", vendorType);
                    JSONArray ids = new JSONArray();
                    for (Map.Entry<String, ProfitAgentBean> idObj : selAgentIds.entrySet()) {
                        ids.put(idObj.getKey());
                    }
                    jsonObject.put("agentIds", ids);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                // Unlike the other requests, this one does not compose handleResult, so the full
                // PinHuoResponse arrives and its retcode and retmsg can be inspected.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).CheckProfit(body).compose(RxUtil.rxSchedulerHelper())
                        .subscribeWith(new CommonSubscriber<PinHuoResponse>(mContext, true, "校验政策中....") {
                            @Override
                            public void onNext(PinHuoResponse data) {
                                super.onNext(data);
                                // A missing response or missing data ends silently, with neither
                                // save nor message.
                                if (data == null || data.getData() == null) {
                                    return;
                                }
                                // true saves at once; otherwise retcode 1 toasts retmsg, 2 calls
                                // showTipsPopWindow with it, and 3 asks for reconfirmation, e.g.
                                // retcode 3 with a warning text opens the sure/cancel popup whose
                                // OK saves the same amount; any other retcode does nothing. A null
                                // retmsg would show as "null" because of the string concatenation.
                                if ((Boolean) data.getData()) {
                                    saveAgentTjProfit(amount);
                                } else {
                                    switch (data.getRetcode()) {
                                        case 1:
                                            ViewHub.showToast("" + data.getRetmsg());
                                            break;
                                        case 2:
                                            showTipsPopWindow("" + data.getRetmsg());
                                            break;
                                        case 3:
                                            showReSuresPopWindow("" + data.getRetmsg(), amount);
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A null-pointer failure while handling the check is shown as a
                                // generic check-failed toast, and API errors show the server's
                                // message.
                                if (e instanceof NullPointerException) {
                                    ViewHub.showToast("政策校验失败");
                                } else if (e instanceof ApiException) {
                                    ViewHub.showToast(((ApiException) e).getErrorMessage());
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * 是否重新确认弹窗
     */
    private void showReSuresPopWindow(String msg, final String amount) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pop_content_sureandcancel, null);
        // This local window shadows the popupWindow field, so the agent popup reference is left
        // unchanged.
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_item_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_item_cancel);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(msg);
        tvOk.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
        tvCancel.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Saves directly with the amount already checked; the check request is not sent
                // again.
                saveAgentTjProfit(amount);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);//通知view自己计算点的大小
        } catch (Exception e) {
        }
        backgroundAlpha(0.7f);
        // Centered over the activity, unlike the agent popup, which rises from the bottom.
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

}
