/*
 * Shows a four-tab, pull-to-refresh list of product listings, where each tab asks the server for
 * one listing status. onCreate binds the views and highlights the tab passed in the intent, and
 * onResume runs the first fetch. After that, a tab click or a pull resets paging and calls
 * getData, while a load-more advances the page. getData sends status, page index and page size,
 * and its callbacks merge the returned page into the shared data list that the adapter shows, set
 * the badges on the tabs and toggle the empty tip. The counter reqSeq makes only the newest
 * request's callbacks touch the screen.
 */
package com.drarorel.agency.act.selfaccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.selfaccess.adapter.MysheLvesAdapter;
import com.drarorel.agency.act.selfaccess.bean.ProductListBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.response.PinHuoResponse;
import com.drarorel.agency.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的上架
 */

public class MyshelvesAty extends BaseActivity implements View.OnClickListener {
    /**
     * The four tab rows; each is a click target whose index, 0 to 3, becomes selTab in onClick.
     */
    private RelativeLayout line1;
    private RelativeLayout line2;
    private RelativeLayout line3;
    private RelativeLayout line4;

    /**
     * Tab labels, colored text_mainblue when their tab is selected and text_black otherwise.
     */
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    /**
     * Per-tab markers, visible only under the selected tab.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    private XListView dataLv;
    private MysheLvesAdapter adapter;
    private RelativeLayout rl_empty_none;

    /**
     * Per-tab badges, hidden at the start of every applied response and shown when the matching
     * count in the response's extend part is above zero.
     */
    private TextView unread1;
    private TextView unread2;
    private TextView unread3;
    private TextView unread4;
    /**
     * Starting tab index from the intent extra tabPos, 0 when absent; setView copies it into
     * selTab.
     */
    private int tabPos;
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_myshelves);
        tabPos = getIntent().getIntExtra("tabPos", 0);
        ImageView left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("我的上架");
        // findView must run before setView, because setView attaches listeners and the adapter to
        // the views that findView looks up.
        findView();
        setView();
    }

    private TextView tv_empty_tip;
    private RelativeLayout rl_empty_tip;

    private void findView() {
        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);

        line1 = (RelativeLayout) findViewById(R.id.line1);
        line2 = (RelativeLayout) findViewById(R.id.line2);
        line3 = (RelativeLayout) findViewById(R.id.line3);
        line4 = (RelativeLayout) findViewById(R.id.line4);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);

        unread1 = (TextView) findViewById(R.id.unread1);
        unread2 = (TextView) findViewById(R.id.unread2);
        unread3 = (TextView) findViewById(R.id.unread3);
        unread4 = (TextView) findViewById(R.id.unread4);

        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);

        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有上架数据哦～");
    }

    private void setView() {
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
        line4.setOnClickListener(this);

        // The adapter holds the same list object as data, so getData's in-place clear and addAll
        // followed by notifyDataSetChanged are what refresh the rows; reassigning data would leave
        // the adapter on the old list.
        adapter = new MysheLvesAdapter(mContext, data);
        dataLv.setAdapter(adapter);
        // Load-more starts off; getData turns it on only after a refresh returns a non-empty page.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A pull starts over at page 1 in replace mode, so the response clears the old
                // rows.
                isReresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // Advances before fetching; onError decrements it again if this load-more fails,
                // so a failed request for page 2 leaves page at 1 and the next load-more asks for
                // page 2 again.
                page++;
                getData();
            }
        });
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's position is one ahead of the index in data, so row position 1 reads
                // data.get(0). isDistributed picks between the two detail screens, and both
                // receive the same extras, with pkid and status converted to strings.
                if (data.get(position - 1).isDistributed()) {
                    startActivity(new Intent(mContext, MyshelvesDetailAty.class)
                            .putExtra("data", (Serializable) data.get(position - 1))
                            .putExtra("pkid", String.valueOf(data.get(position - 1).getPkid()))
                            .putExtra("states", String.valueOf(data.get(position - 1).getStatus()))
                            .putExtra("drugName", data.get(position - 1).getDrugName())
                    );
                } else {
                    startActivity(new Intent(mContext, MyshelvesZYDetailAty.class)
                            .putExtra("data", (Serializable) data.get(position - 1))
                            .putExtra("pkid", String.valueOf(data.get(position - 1).getPkid()))
                            .putExtra("states", String.valueOf(data.get(position - 1).getStatus()))
                            .putExtra("drugName", data.get(position - 1).getDrugName())
                    );
                }
            }
        });
        // Only highlights the starting tab without fetching; the first load comes from onResume,
        // which runs after onCreate.
        selTab = tabPos;
        setSelUI();
    }

    /**
     * Paging state: page is 1-based and sent as pageindex, size is fixed at 20 and sent as
     * pagesize, and isReresh tells getData's callbacks whether to replace the list or append to
     * it.
     */
    private int page = 1;
    private int size = 20;
    private boolean isReresh = true;
    private List<ProductListBean> data = new ArrayList<>();
    /**
     * selTab is the highlighted tab index, 0 to 3; reqSeq counts getData calls so that callbacks
     * can tell whether they belong to the newest call.
     */
    private int selTab = 0;
    private int reqSeq = 0;

    @Override
    public void onClick(View v) {
        // A click on the tab that is already selected still refetches it from page 1.
        switch (v.getId()) {
            case R.id.line1:
                selTab = 0;
                setSel();
                break;
            case R.id.line2:
                selTab = 1;
                setSel();
                break;
            case R.id.line3:
                selTab = 2;
                setSel();
                break;
            case R.id.line4:
                selTab = 3;
                setSel();
                break;
        }
    }

    /**
     * Puts all four tabs back to the unselected look, so the switch that follows only needs to
     * mark one.
     */
    private void reset() {
        tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv4.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));

        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        view4.setVisibility(View.INVISIBLE);
    }

    /**
     * Same highlighting as setSel, but without resetting paging or fetching; setView uses it once
     * for the starting tab.
     */
    private void setSelUI() {
        reset();
        switch (selTab) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view3.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Highlights the tab chosen in onClick and then reloads it.
     */
    private void setSel() {
        reset();
        switch (selTab) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view3.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view4.setVisibility(View.VISIBLE);
                break;
        }
        // A tab switch always starts over: page 1 in replace mode, so the old tab's rows are
        // cleared when the response arrives.
        isReresh = true;
        page = 1;
        getData();
    }

    /**
     * Ends both the pull-refresh and load-more indicators and stamps the current date as the
     * refresh time; both callbacks call it for the newest request.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    public void getData() {
        // Each call takes a new number, and a callback whose seq no longer equals reqSeq came from
        // an earlier call and is dropped. For example, switching tabs twice quickly gives seq 5
        // and 6, and only the callbacks of 6 are applied.
        final int seq = ++reqSeq;
        // The request is built inside the callback handed to goAuthorization. An exception while
        // building or subscribing is printed, and the callback returns null either way.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
                                          @Override
                                          public Object onGo() {
                                              try {
                                                  Map<String, Object> params = new HashMap<String, Object>();
                                                  // Tab to status mapping: tab 0 sends 1, tab 1 sends
                                                  // 0, tab 2 sends 2 and tab 3 sends 3. selTab is read
                                                  // at the moment this callback runs.
                                                  switch (selTab) {
                                                      case 0:
                                                          params.put("status", String.valueOf(1));
                                                          break;
                                                      case 1:
                                                          params.put("status", String.valueOf(0));
                                                          break;
                                                      case 2:
                                                          params.put("status", String.valueOf(2));
                                                          break;
                                                      case 3:
                                                          params.put("status", String.valueOf(3));
                                                          break;
                                                  }
                                                  params.put("pageindex", String.valueOf(page));
                                                  params.put("pagesize", String.valueOf(size));
                                                  addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getProductListings(params).compose(RxUtil.<List<ProductListBean>>rxSchedulerHelper()).subscribeWith(new CommonSubscriber<PinHuoResponse>(XHThis, true, "加载数据...") {
                                                      @Override
                                                      public void onNext(PinHuoResponse pinHuoResponse) {
                                                          // isReresh and selTab are read when the response
                                                          // arrives. Responses of requests that a later one
                                                          // replaced are skipped, so they match this request.
                                                          super.onNext(pinHuoResponse);
                                                          if (seq != reqSeq) {
                                                              return;
                                                          }
                                                          // Badges are hidden first so that each applied
                                                          // response sets them from scratch; a count of zero
                                                          // or a missing extend part leaves the badge hidden.
                                                          unread1.setVisibility(View.GONE);
                                                          unread2.setVisibility(View.GONE);
                                                          unread3.setVisibility(View.GONE);
                                                          unread4.setVisibility(View.GONE);
                                                          List<ProductListBean> datas = new ArrayList<>();
                                                          if (pinHuoResponse != null) {
                                                              if (pinHuoResponse.getExtend() != null) {
                                                                  // approvedNum marks tab 0, offShelfNum marks tab 3
                                                                  // and rejectedNum marks tab 2. The badges are given
                                                                  // empty text, so only their visibility shows that a
                                                                  // count is above zero.
                                                                  if (pinHuoResponse.getExtend().getApprovedNum() > 0) {
                                                                      unread1.setVisibility(View.VISIBLE);
                                                                      unread1.setText("");
                                                                  }
                                                                  if (pinHuoResponse.getExtend().getOffShelfNum() > 0) {
                                                                      unread4.setVisibility(View.VISIBLE);
                                                                      unread4.setText("");
                                                                  }
                                                                  if (pinHuoResponse.getExtend().getRejectedNum() > 0) {
                                                                      unread3.setVisibility(View.VISIBLE);
                                                                      unread3.setText("");
                                                                  }
                                                              }
                                                              // datas holds this page alone, while data is the
                                                              // list accumulated over all pages.
                                                              datas.addAll((List<ProductListBean>) pinHuoResponse.getData());
                                                          }

                                                          // On a refresh, load-more is enabled only if the
                                                          // first page had rows; on a load-more, it is
                                                          // switched off once a page comes back empty. A page
                                                          // of 5 rows out of 20 leaves load-more on, so the
                                                          // end is found by one more request that returns
                                                          // nothing.
                                                          if (isReresh) {
                                                              if (!ListUtils.isEmpty(datas)) {
                                                                  dataLv.setPullLoadEnable(true);
                                                              } else {
                                                                  dataLv.setPullLoadEnable(false);
                                                              }
                                                              dataLv.setPullRefreshEnable(true);
                                                          } else {
                                                              if (ListUtils.isEmpty(datas)) {
                                                                  dataLv.setPullLoadEnable(false);
                                                              }
                                                          }

                                                          // Indicators stop before the list changes, and this
                                                          // happens for null responses too.
                                                          onLoad();
                                                          if (pinHuoResponse != null) {
                                                              if (isReresh) {
                                                                  // A refresh replaces the whole list, and an empty
                                                                  // first page swaps the list for the empty tip. A
                                                                  // load-more only appends and leaves visibility as it
                                                                  // was.
                                                                  data.clear();
                                                                  if (ListUtils.isEmpty(datas)) {
                                                                      rl_empty_tip.setVisibility(View.VISIBLE);
                                                                      dataLv.setVisibility(View.GONE);
                                                                  } else {
                                                                      data.addAll(datas);
                                                                      rl_empty_tip.setVisibility(View.GONE);
                                                                      dataLv.setVisibility(View.VISIBLE);
                                                                  }
                                                              } else {
                                                                  if (!ListUtils.isEmpty(datas)) {
                                                                      data.addAll(datas);
                                                                  }
                                                              }
                                                              // On tab 1 the new rows get readFlag 1. They are the
                                                              // same objects just added to data, so the change
                                                              // shows after notifyDataSetChanged.
                                                              if (selTab == 1) {
                                                                  for (ProductListBean info : datas
                                                                  ) {
                                                                      info.setReadFlag(String.valueOf(1));
                                                                  }
                                                              }
                                                              adapter.notifyDataSetChanged();
                                                          } else {
                                                              // A null response shows the empty tip but leaves
                                                              // data and the adapter untouched.
                                                              rl_empty_tip.setVisibility(View.VISIBLE);
                                                              dataLv.setVisibility(View.GONE);
                                                          }
                                                      }

                                                      @Override
                                                      public void onError(Throwable t) {
                                                          super.onError(t);
                                                          // Errors of replaced requests are ignored like their
                                                          // responses, so they neither stop the indicators nor
                                                          // change page.
                                                          if (seq != reqSeq) {
                                                              return;
                                                          }
                                                          onLoad();
                                                          if (!isReresh) {
                                                              page--;
                                                          }
                                                          // Every error stops the indicators, and a failed
                                                          // load-more gives its page back. Only a
                                                          // NullPointerException updates the view here. On a refresh it shows
                                                          // the empty tip, and on a load-more it turns
                                                          // load-more off. Other errors are left to
                                                          // CommonSubscriber.
                                                          if (t instanceof NullPointerException) {
                                                              if (isReresh) {
                                                                  rl_empty_tip.setVisibility(View.VISIBLE);
                                                                  dataLv.setVisibility(View.GONE);
                                                              } else {
                                                                  dataLv.setPullLoadEnable(false);
                                                              }
                                                          }
                                                      }
                                                  }));
                                              } catch (Exception e) {
                                                  e.printStackTrace();
                                              }
                                              return null;
                                          }
                                      }

                , XHThis);
    }

    @Override
    protected void onResume() {
        // Every return to the screen reloads the selected tab from page 1 and replaces the list;
        // this is also where the first load happens after onCreate.
        super.onResume();
        isReresh = true;
        page = 1;
        getData();
    }
}
