/*
 * Shows cooperation-approval records in a pull-to-refresh list under three tabs, fetched page by
 * page through an authorized HTTP call. A tab tap sets selTab, highlights that tab and reloads
 * page 1, and selTab is sent as the request's status. The list listeners, the tab handler,
 * onResume and the response callbacks all share page, isReresh and data: a refresh replaces data,
 * while load-more appends to it. Each response also updates the pending-count badge on the first
 * tab. Tapping a row opens the detail screen with that record's cooperator id and name.
 */
package com.drarorel.agency.act.coopapproval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.coopapproval.adapter.CoopApprovalAdapter;
import com.drarorel.agency.act.coopapproval.bean.CoopApprovalBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.response.PinHuoResponse;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**	 合作审批
 *
 */
public class CoopApprovalAty extends BaseActivity implements View.OnClickListener{
    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    /**
     * One-based page number sent with each request. Refresh, tab switch and onResume reset it to
     * 1, and load-more raises it.
     */
    private int page = 1;
    /**
     * Also serves as the full-page test: a refresh that returns exactly this many items turns on
     * load-more.
     */
    private int size = 20;
    /**
     * When true, the next response replaces data and drives the empty tip. When false, the
     * response is appended, and on a failure page is rolled back.
     */
    private boolean isReresh = true;

  private TextView title_tv,unread1,unread2,unread3,tv1,tv2,tv3;
  private View view1,view2,view3;
  private RelativeLayout line1,line2,line3;

  /**
   * The adapter gets this same list, so it must be changed in place and then notifyDataSetChanged
   * must be called.
   */
  private List<CoopApprovalBean> data = new ArrayList<>();
  private CoopApprovalAdapter adapter;

  private int selTab=0; //选项卡位置，同时作为请求的 status
   private RelativeLayout rl_empty_none;
   private TextView  tv_empty_tip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_coopapproval);
      ImageView back_iv = (ImageView) findViewById(R.id.left_iv);
      back_iv.setVisibility(View.VISIBLE);
      back_iv.setImageResource(R.drawable.topbar_back);
      back_iv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
      title_tv=findViewById(R.id.title_tv);
    title_tv.setText("合作审批");
      findView();
      setView();
  }
  private void findView() {
        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);

      line1=findViewById(R.id.line1);
      line2=findViewById(R.id.line2);
      line3=findViewById(R.id.line3);
      tv1=findViewById(R.id.tv1);
      tv2=findViewById(R.id.tv2);
      tv3=findViewById(R.id.tv3);
      unread1=findViewById(R.id.unread1);
      unread2=findViewById(R.id.unread2);
      unread3=findViewById(R.id.unread3);
      view1=findViewById(R.id.view1);
      view2=findViewById(R.id.view2);
      view3=findViewById(R.id.view3);
      rl_empty_none=findViewById(R.id.rl_empty_none);
      tv_empty_tip=findViewById(R.id.tv_empty_tip);
      tv_empty_tip.setText("暂时还没有合作审批哦～");
  }

    private void setView() {
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);

        adapter = new CoopApprovalAdapter(mContext, data);
        dataLv.setAdapter(adapter);
        // Load-more starts off; the response handler turns it on only after a refresh returns a
        // full page.
        dataLv.setPullLoadEnable(false);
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
                isReresh = false;
                // The page is raised before the request is sent, and onError lowers it again for
                // non-NullPointerException failures, so a retry asks for the same page.
                page++;
                getData();
            }
        });

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read as data.get(position - 1), so row position 1 maps to the
                // first bean.
                startActivity(new Intent(mContext,CoopApprovalDetailAty.class)
                        .putExtra("cooperatorId",String.valueOf(data.get(position-1).getCooperatorId()))
                        .putExtra("cooperatorName",data.get(position-1).getAgentName()));

            }
        });
    }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.line1:
        selTab=0;
        setSel();
        break;
      case R.id.line2:
        selTab=1;
        setSel();
        break;
      case R.id.line3:
        selTab=2;
        setSel();
        break;
    }
  }

  /**
   * Clears the highlight on all three tabs, so setSel only has to highlight the chosen one.
   */
  private void reset(){
    tv1.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
    tv2.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
    tv3.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));

    view1.setVisibility(View.INVISIBLE);
    view2.setVisibility(View.INVISIBLE);
    view3.setVisibility(View.INVISIBLE);
  }
  /**
   * For example, tapping line2 sets selTab to 1, turns tv2 blue, shows view2, and then requests
   * page 1 with status "1".
   */
  private void setSel(){
    reset();
    switch (selTab){
      case 0:
        tv1.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
        view1.setVisibility(View.VISIBLE);
        break;
      case 1:
        tv2.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
        view2.setVisibility(View.VISIBLE);
        break;
      case 2:
        tv3.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
        view3.setVisibility(View.VISIBLE);
        break;
    }
      //列表刷新
    isReresh = true;
    page = 1;
    getData();
  }

    /**
     * Stops both the refresh and the load-more indicators whichever one is running, and stamps the
     * refresh time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    /**
     * onCreate never calls getData, so this is what loads the list on first display. It also
     * reloads page 1 every time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isReresh = true;
        page = 1;
        getData();
    }

    /**
     * Sends the request through BaseHttpUtils.goAuthorization. selTab, page and size are read when
     * onGo runs, not when getData is called.
     */
    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("agentId", BWApplication.getCurrentUserId());
                    params.put("status", String.valueOf(selTab));
                    params.put("page", String.valueOf(page));
                    params.put("size", String.valueOf(size));
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getCooperateCheckList(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribeWith(new CommonSubscriber<PinHuoResponse>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(PinHuoResponse value) {
                                    super.onNext(value);
                                    // The badge is hidden first and shown only when
                                    // checkPendingNum is non-empty and not "0". For example, "3"
                                    // shows 3, while "0" or an empty value leaves it hidden. This
                                    // runs for every tab's response.
                                    unread1.setVisibility(View.GONE);

                                    List<CoopApprovalBean> dataTmp = new ArrayList<>();
                                    if (value != null) {
                                        if(value.getExtend()!=null &&
                                                !StringUtil.isEmpty(value.getExtend().getCheckPendingNum())&&
                                                !value.getExtend().getCheckPendingNum().equals("0")){
                                            unread1.setText(value.getExtend().getCheckPendingNum());
                                            unread1.setVisibility(View.VISIBLE);
                                        }
                                        // The response data is cast unchecked to a list of beans
                                        // and copied into dataTmp. If value is null, dataTmp stays
                                        // empty.
                                        dataTmp.addAll((List<CoopApprovalBean>) value.getData());
                                    }

                                    // On a refresh, 20 items with size 20 turns load-more on,
                                    // while 13 items turns it off. On a load-more, only an empty
                                    // page turns it off, so a short but non-empty page leaves it
                                    // on.
                                    if (isReresh) {
                                        if ((value != null && dataTmp.size() == size)) {
                                            dataLv.setPullLoadEnable(true);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                        dataLv.setPullRefreshEnable(true);
                                    } else {
                                        if (ListUtils.isEmpty(dataTmp)) {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                    onLoad();

                                    // A refresh always clears data first, then either shows the
                                    // empty tip or fills the list. A null response shows the tip
                                    // and hides the list but leaves data and the adapter
                                    // untouched.
                                    if (value != null) {
                                        if (isReresh) {
                                            data.clear();
                                            if (ListUtils.isEmpty(dataTmp)) {
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                                dataLv.setVisibility(View.GONE);
                                            } else {
                                                data.addAll(dataTmp);
                                                rl_empty_tip.setVisibility(View.GONE);
                                                dataLv.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            if (!ListUtils.isEmpty(dataTmp))
                                                data.addAll(dataTmp);
                                        }

                                        adapter.notifyDataSetChanged();
                                    } else {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                        dataLv.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Only NullPointerException gets extra handling here. On a
                                    // refresh it shows the empty tip; on load-more it stops
                                    // further loading. Other errors stop the indicators and, on
                                    // load-more, step page back so the same page is requested again.
                                    if (e instanceof NullPointerException) {
                                        onLoad();
                                        if (isReresh) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            dataLv.setVisibility(View.GONE);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    } else {
                                        onLoad();
                                        if (!isReresh) {
                                            page--;
                                        }
                                    }
                                }
                            }));
                } catch (Exception e) {
                    // Exceptions thrown while building or subscribing the request are printed and
                    // swallowed, and no response callback runs for them.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }
}
