/*
 * Shows a searchable, paged product list and marks a row as proxied when a later screen reports
 * it. onCreate builds a filter popup of three options, the search box, the title bar and the
 * XListView, then loads page 1. Searching, choosing a filter, pull-to-refresh and load-more each
 * set page and isReresh before calling getData, which sends page, size, app_status and key and, in
 * its callbacks, either replaces or appends rows in data. onActivityResult edits rows already in
 * data by index, so it depends on the row order from the last load.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.ProductCatalogAdapter;
import com.drarorel.agency.http.adapter.SortClassAdpater;
import com.drarorel.agency.http.model.ProductCatalogBean;
import com.drarorel.agency.http.model.SelectBean;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品目录
 */
public class ProductCatalogActivity extends BaseActivity {
    /**
     * Tag passed to getPinHuoNoCacheApi with each list request.
     */
    private String TAG = DrRecipeStatisActivity.class.getName();

    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    private EditText searchEt;
    private TextView searchTv;

    /**
     * True when the next response replaces rows, false when it appends them; each trigger sets it
     * before getData, and the callbacks read it.
     */
    private boolean isReresh = true;
    int page = 1;
    int size = 20;
    /**
     * Rows from all loaded pages; passed to the adapter after each response and indexed by
     * position in onActivityResult.
     */
    List<ProductCatalogBean> data = new ArrayList<>();
    private ProductCatalogAdapter adapter;
    /**
     * Search text sent with each request; it follows the edit box on every change, so it is
     * current even before the search button is pressed.
     */
    private String key = "";
    /**
     * Filter value sent with each request; it starts at 0 and is replaced by the value the sort
     * adapter passes when an option is chosen.
     */
    private int app_status;

    List<SelectBean> sort = new ArrayList<>();
    View popupView;
    PopupWindow popupWindow;
    private SortClassAdpater sortClassAdpater;


    /**
     * Fills and shows the full-screen popup built in onCreate; popupView, popupWindow and
     * sortClassAdpater must already be set, so it can only run after onCreate has created them.
     */
    private void showPopWindow() {
        ListView myLv = (ListView) popupView.findViewById(R.id.lv);
        myLv.setAdapter(sortClassAdpater);
        View ll_popup = popupView.findViewById(R.id.ll_popup);
        // Semi-transparent dark background behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        popupWindow.setOutsideTouchable(true);
        DisplayMetrics dm = new DisplayMetrics();
        ProductCatalogActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        int zero_one = popupView.getTop();
        int zero_two = popupView.getBottom();
        // Anchored to the window's decor view at the top-right corner with no offset.
        popupWindow.showAtLocation(ProductCatalogActivity.this.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 0, 0);
        // A release on the popup's root view is checked against ll_popup's vertical bounds; for
        // example, with ll_popup spanning 0 to 600 pixels, a release at y = 800 dismisses the
        // popup, while one at y = 300 leaves it open.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = ll_popup.getTop();
                int bottom = ll_popup.getBottom();
                int y = (int) event.getY();
                Log.e("yu", "y=>" + y + "==>height==>" + height + "==>>bottom=>>" + bottom);
                // A release outside the popup content closes the popup
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        popupWindow.dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, inside the
                // content bounds or not.
                return true;
            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_catalog);
        // Any exception during setup is printed and the rest of onCreate is skipped, which can
        // leave the list unwired and no initial load made.
        try {
            // Three filter options with ids 0, 1 and -1 are given to the sort adapter.
            SelectBean s = new SelectBean();
            s.setId(0);
            s.setName("全部品种");

            SelectBean s2 = new SelectBean();
            s2.setId(1);
            s2.setName("已申请");

            SelectBean s3 = new SelectBean();
            s3.setId(-1);
            s3.setName("未申请");

            sort.add(s);
            sort.add(s2);
            sort.add(s3);

            sortClassAdpater = new SortClassAdpater(this);
            sortClassAdpater.setData(sort);
            sortClassAdpater.setSortLister(new SortClassAdpater.SortLister() {
                // Choosing an option restarts from page 1 with the passed value as the filter,
                // then closes the popup if it exists.
                @Override
                public void Lister(int page) {
                    isReresh = true;
                    // The parameter named page shadows the field, so the field is reached through
                    // the outer instance.
                    ProductCatalogActivity.this.page = 1;
                    app_status = page;
                    getData();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            // Inflated with no parent and sized to match the parent in both directions; the final
            // true makes the popup focusable.
            popupView = LayoutInflater.from(this).inflate(R.layout.pop_sort, null);
            popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);

            searchEt = (EditText) findViewById(R.id.search_et);
            searchTv = (TextView) findViewById(R.id.search_tv);
            searchEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    key = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            searchTv = (TextView) findViewById(R.id.search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A search reloads from page 1 with the current key and replaces the rows.
                    isReresh = true;
                    page = 1;
                    getData();
                }
            });
            TextView right_tv = (TextView) findViewById(R.id.right_tv);
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopWindow();
                }
            });
            // The filter button is hidden, so while it stays gone the popup cannot be opened from
            // it.
            right_tv.setVisibility(View.GONE);
            right_tv.setText("筛选");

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
            ((TextView) findViewById(R.id.title_tv)).setText("产品代理");
            adapter = new ProductCatalogAdapter(this);
            dataLv.setAdapter(adapter);
            // Both gestures start enabled; onNext turns load more off when a later page returns
            // empty.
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
                    isReresh = false;
                    // The page advances before the request; onError steps it back on any failure
                    // other than a NullPointerException.
                    page = page + 1;
                    getData();
                }
            });
            // Initial load with page 1, app_status 0 and an empty key, replacing rows.
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles only RESULT_OK with request code 100: it reads the "pos" extra, which defaults to -1
     * when absent, and marks that row as proxied. A missing intent, a -1 position or an empty list
     * returns early, and a position at or beyond the list size matches no row, so nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data == null) {
                return;
            }
            int pos = data.getIntExtra("pos", -1);
            if (pos == -1) {
                return;
            }
            if (ListUtils.isEmpty(this.data)) {
                return;
            }
            // The loop stops at the row whose index equals pos; e.g. pos 2 in a 5-row list sets
            // row 2 and breaks.
            for (int i = 0; i < this.data.size(); i++) {
                if (i == pos) {
                    this.data.get(i).setIs_proxy(true);
                    break;
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Stops both spinners and stamps the refresh time; every response and error calls it.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    private void getData() {
        // The request sends the current page, size 20, app_status and key; the response is the row
        // list itself rather than a wrapper object.
        addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getGrossProfitDrugs(page, size, app_status, key)
                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).
                        subscribeWith(new CommonSubscriber<List<ProductCatalogBean>>(this, true, "获取信息中....") {
                            @Override
                            public void onNext(List<ProductCatalogBean> bean) {
                                super.onNext(bean);
                                // A refresh re-enables load more; a load more that returns an
                                // empty page turns it off. Here the toggling runs before onLoad
                                // rather than after it.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    if (ListUtils.isEmpty(bean)) {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                                onLoad();
                                if (bean != null) {
                                    // On refresh the old rows are cleared and the empty tip shows
                                    // whether page 1 had items; on load more, non-empty pages are
                                    // appended and the tip is untouched.
                                    if (isReresh) {
                                        data.clear();
                                        if (ListUtils.isEmpty(bean)) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            data.addAll(bean);
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (!ListUtils.isEmpty(bean)) {
                                            data.addAll(bean);
                                        }
                                    }

                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                // Page is stepped back only for a failed load more whose error is
                                // not a NullPointerException, e.g. page 4 fails, page returns to
                                // 3, and the next load more asks for 4 again.
                                if (!isReresh && !(e instanceof NullPointerException)) {
                                    page = page - 1;
                                }
                                // A NullPointerException is handled here as an empty result.
                                // On refresh it shows the empty tip, and on load-more it disables
                                // further loading.
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }

                                }

                            }
                        }));
    }
}
