/*
 * Shows a paged, pull-to-refresh list of potential doctors grouped by month, with a keyword search
 * box and a bottom popup of filters for doctor title, a yes/no choice and a start/end date range.
 * Every load goes through getPotentDocterList, which reads the shared filter fields, the page and
 * the search text when it builds the request, then calls the potentialDrItems endpoint. The
 * isReresh flag, set by each caller, decides whether the response replaces the list or is merged
 * onto its last month group. Dates come back from ChooseTimeActivity through onActivityResult. An
 * Evupdate event on EventBus clears all filters and reloads.
 */
package com.drarorel.agency.act.potentialdocter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ChooseTimeActivity;
import com.drarorel.agency.act.potentialdocter.adapter.PotenttiaclDocterAdapter;
import com.drarorel.agency.act.potentialdocter.model.Evupdate;
import com.drarorel.agency.act.potentialdocter.model.PotentialDocterBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so the add, search and filter buttons share one onClick that
 * dispatches on the view id.
 */
public class PotentialdocterListAty extends BaseActivity implements OnClickListener {

    /**
     * Holds the most recently created instance, assigned in onCreate and cleared in onDestroy.
     */
    public static PotentialdocterListAty mInstance;
    private TextView right_tv, addpotentdocter;
    private XListView dataLv;
    private PotenttiaclDocterAdapter adapter;
    private RelativeLayout rl_empty_tip, rl_empty_none;
    private TextView tv_empty_tip;
    /**
     * page is 1-based and is raised before a load-more request and lowered again if that request
     * fails; size stays 20 and is sent as the page size on every request.
     */
    private int page = 1, size = 20;
    /**
     * True means the next response replaces data, and false means it is merged after the existing
     * groups. Callers set it before calling getPotentDocterList, and it is read again when the
     * response or error arrives.
     */
    private boolean isReresh = true;
    /**
     * The single backing list handed to the adapter on each response. Its entries are month groups
     * whose items lists can grow when a load more continues the last month.
     */
    private List<PotentialDocterBean> data = new ArrayList<>();
    private EditText searchEt;
    private TextView searchTv;
    PopupWindow popupWindow;
    /**
     * Filter state sent with every request. Empty strings and "-1" are the values used when
     * nothing is chosen; reset, search and Evupdate all put them back.
     */
    private String startTime = "", endTime = "", docterZHicheng = "", isNext = "-1";
    /**
     * Assigned only in showPopWindow, so they stay null until the popup has been opened once;
     * onActivityResult checks for that before using them.
     */
    TextView start, end;
    View popupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_potentialdocter);
        mInstance = this;
        // Paired with unregister in onDestroy; while registered, any posted Evupdate triggers a
        // full reload through onEvent.
        EventBus.getDefault().register(this);
        findViews();
    }

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("潜力医生列表");
        tv_empty_tip = ((TextView) findViewById(R.id.tv_empty_tip));
        right_tv = ((TextView) findViewById(R.id.right_tv));
        addpotentdocter = ((TextView) findViewById(R.id.addpotentdocter));
        tv_empty_tip.setText("暂时没有潜力医生哦～");
        searchEt = ((EditText) findViewById(R.id.search_et));
        searchTv = ((TextView) findViewById(R.id.search_tv));
        // Inflated once and reused, so highlighted choices stay visible between openings while
        // showPopWindow rebinds the listeners each time it opens.
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_potentdocter, null);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        right_tv.setText("筛选");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(this);
        addpotentdocter.setOnClickListener(this);
        searchTv.setOnClickListener(this);

        dataLv = (XListView) findViewById(R.id.data_xlv);
        adapter = new PotenttiaclDocterAdapter(mContext);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        dataLv.setAdapter(adapter);
        dataLv.setPullLoadEnable(true);
        dataLv.setPullRefreshEnable(true);
        // Pull-down restarts at page 1 in replace mode; pull-up asks for the next page in merge
        // mode.
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getPotentDocterList();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                page++;
                getPotentDocterList();
            }
        });
        // The first load runs as a refresh because isReresh starts true and page starts at 1.
        getPotentDocterList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from the dismiss is discarded, so pausing cannot fail here.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Stops both indicators whichever gesture started the request, then stamps the header with the
     * current time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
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
        EventBus.getDefault().unregister(this);
        // A newer instance may already have replaced mInstance, so it is cleared only while it
        // still points to this one.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Subscribe
    public void onEvent(Evupdate evupdate) {
        isReresh = true;
        page = 1;
        startTime = "";
        endTime = "";
        docterZHicheng = "";
        isNext = "-1";
        getPotentDocterList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addpotentdocter:
                startActivity(new Intent(mContext, AddPotentialdocterAty.class));
                break;
            case R.id.search_tv:
                // The search button applies only the typed keyword: filters are cleared here, and
                // the text in searchEt is read inside getPotentDocterList.
                isReresh = true;
                page = 1;
                startTime = "";
                endTime = "";
                docterZHicheng = "";
                isNext = "-1";
                getPotentDocterList();
                break;
            case R.id.right_tv:
                showPopWindow();
                break;
            default:
                break;
        }
    }

    // 获取潜力医生列表
    public void getPotentDocterList() {
        // The request is built inside the onGo callback passed to goAuthorization together with
        // XHThis; onGo itself always returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // Read each time a request is built, so a load more uses whatever text is in the
                // box at that moment.
                String s = searchEt.getText().toString().trim();
                try {
                    // All parameters are sent as strings, with page and size converted from their
                    // int fields; the string argument selects the cache API instance.
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("PotentialdocterListAty")
                            .potentialDrItems(isNext,
                                    docterZHicheng,
                                    startTime,
                                    endTime,
                                    s,
                                    String.valueOf(page),
                                    String.valueOf(size))
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<PotentialDocterBean>>(PotentialdocterListAty.this, false, "加载数据...") {
                                @Override
                                public void onNext(List<PotentialDocterBean> t) {
                                    super.onNext(t);
                                    // Stops the pull indicators before the list is updated.
                                    onLoad();
                                    dataLv.setVisibility(View.VISIBLE);
                                    if (isReresh) {
                                        // A refresh turns load more back on, since the error path
                                        // may have turned it off after a failed load more.
                                        dataLv.setPullLoadEnable(true);
                                        // Cleared even when the response is empty, so a refresh
                                        // with no results leaves an empty list.
                                        data.clear();
                                    }
                                    // A null or empty page adds nothing: on load more the shown
                                    // groups stay, and after a refresh data stays empty.
                                    if (!ListUtils.isEmpty(t)) {
                                        if (isReresh) {
                                            data.addAll(t);
                                        } else {
                                            // 同一月份的条目合并到已有分组中
                                            for (PotentialDocterBean sa : t) {
                                                // A page may continue the month of the last group
                                                // already shown, so its items are appended to that
                                                // group instead of opening a second group for the
                                                // same ym. For example, if page 1 ends with a group
                                                // for month A holding 5 items and page 2 starts with
                                                // month A holding 3, one group of 8 is shown. When
                                                // data is empty, a new group is opened.
                                                if (!data.isEmpty() && sa.getYm().equals(data.get(data.size() - 1).getYm())) {
                                                    data.get(data.size() - 1).getItems().addAll(sa.getItems());
                                                } else {
                                                    data.add(sa);
                                                }
                                            }
                                        }
                                    }
                                    // For example, a refresh returning no groups leaves data empty
                                    // and the tip visible; a load more returning nothing keeps the
                                    // current groups and the tip hidden.
                                    rl_empty_tip.setVisibility(ListUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
                                    // The same list instance is passed each time, and notify is
                                    // needed so item lists merged in place are redrawn.
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    onLoad();
                                    // Undoes the page++ from onLoadMore so the next pull asks for
                                    // the same page again; if page 3 fails, page goes back to 2
                                    // and the next pull requests 3.
                                    if (!isReresh) {
                                        page--;
                                    }
                                    // Only a NullPointerException changes the layout: on refresh
                                    // the list is hidden behind the empty tip, and on load more
                                    // pulling up is turned off until the next refresh. Other
                                    // errors only stop the indicators and roll back the page.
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
                    // Errors raised while building the request are only printed; no list state
                    // changes and onGo still returns null.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * Binds every popup control to the shared filter fields and shows the popup at the bottom of
     * parent_ll. Choosing options changes only fields and highlights; nothing is requested until
     * sure is pressed.
     */
    private void showPopWindow() {
        popupView.findViewById(R.id.view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final TextView sure = popupView.findViewById(R.id.sure);
        // 重置按钮
        final TextView reset = popupView.findViewById(R.id.reset);
        final TextView tv1 = popupView.findViewById(R.id.tv1);
        final TextView tv2 = popupView.findViewById(R.id.tv2);
        final TextView tv3 = popupView.findViewById(R.id.tv3);
        final TextView tv4 = popupView.findViewById(R.id.tv4);

        start = popupView.findViewById(R.id.start);
        end = popupView.findViewById(R.id.end);

        final TextView yes = popupView.findViewById(R.id.yes);
        final TextView no = popupView.findViewById(R.id.no);

        // Reset clears fields and highlights but sends no request; the cleared filters take effect
        // when sure is pressed.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReresh = true;
                page = 1;
                docterZHicheng = "";
                isNext = "-1";
                startTime = "";
                endTime = "";
                tv1.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv2.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv3.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv4.setBackgroundResource(R.drawable.bg_stoke_gray8);
                start.setBackgroundResource(R.drawable.bg_stoke_gray8);
                end.setBackgroundResource(R.drawable.bg_stoke_gray8);
                yes.setBackgroundResource(R.drawable.bg_stoke_gray8);
                no.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(Color.BLACK);
                tv4.setTextColor(Color.BLACK);
                start.setTextColor(Color.BLACK);
                end.setTextColor(Color.BLACK);
                yes.setTextColor(Color.BLACK);
                no.setTextColor(Color.BLACK);
                start.setText("");
                end.setText("");
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The range is checked only when both dates are set; with one date just that
                    // bound is sent. before is strict, so equal start and end dates pass.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date endDate = format.parse(endTime);
                        Date startDate = format.parse(startTime);
                        if (endDate.before(startDate)) {
                            Toast.makeText(mContext, "结束时间不能在开始时间之前", Toast.LENGTH_SHORT).show();
                            // Returning early keeps the popup open so another date can be picked.
                            return;
                        }
                    }
                } catch (ParseException e) {
                    // If either date fails to parse, only the trace is printed and the filters are
                    // still applied below.
                    e.printStackTrace();
                }

                // Dismissing fires the onDismiss listener, which restores the window alpha before
                // the reload starts.
                popupWindow.dismiss();
                isReresh = true;
                page = 1;
                getPotentDocterList();
            }
        });
        // The four title buttons act as one single-choice group: each sets docterZHicheng to its
        // own literal and highlights only itself.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docterZHicheng = "医师";
                tv1.setBackgroundResource(R.drawable.bg_content_blue);
                tv2.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv3.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv4.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv1.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(Color.BLACK);
                tv4.setTextColor(Color.BLACK);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docterZHicheng = "主治医师";
                tv1.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv2.setBackgroundResource(R.drawable.bg_content_blue);
                tv3.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv4.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.WHITE);
                tv3.setTextColor(Color.BLACK);
                tv4.setTextColor(Color.BLACK);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docterZHicheng = "主任医师";
                tv1.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv2.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv3.setBackgroundResource(R.drawable.bg_content_blue);
                tv4.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(Color.WHITE);
                tv4.setTextColor(Color.BLACK);
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                docterZHicheng = "副主任医师";
                tv1.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv2.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv3.setBackgroundResource(R.drawable.bg_stoke_gray8);
                tv4.setBackgroundResource(R.drawable.bg_content_blue);
                tv1.setTextColor(Color.BLACK);
                tv2.setTextColor(Color.BLACK);
                tv3.setTextColor(Color.BLACK);
                tv4.setTextColor(Color.WHITE);
            }
        });
        // yes and no form a two-way choice that sets isNext to "1" or "0"; reset returns it to
        // "-1".
        final TextView yesTv = yes;
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext = "1";
                yesTv.setBackgroundResource(R.drawable.bg_content_blue);
                no.setBackgroundResource(R.drawable.bg_stoke_gray8);
                yesTv.setTextColor(Color.WHITE);
                no.setTextColor(Color.BLACK);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext = "0";
                yesTv.setBackgroundResource(R.drawable.bg_stoke_gray8);
                no.setBackgroundResource(R.drawable.bg_content_blue);
                yesTv.setTextColor(Color.BLACK);
                no.setTextColor(Color.WHITE);
            }
        });
        popupView.findViewById(R.id.view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the popup is actually showing.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // One intent serves both date pickers; request code 1 means start and 2 means end, which
        // onActivityResult uses to route the returned time.
        final Intent intentAct = new Intent(this, ChooseTimeActivity.class);
        intentAct.putExtra("ishide", true);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intentAct, 1);
            }
        });
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intentAct, 2);
            }
        });

        // A background drawable is set so that touches outside the popup can close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            // Failures while measuring are ignored; the popup is still shown at MATCH_PARENT size.
            popupView.measure(0, 0);
        } catch (Exception e) {
        }
        // Dims the activity window to 0.7 while the popup is open; onDismiss restores 1.0.
        backgroundAlpha(0.7f);
        popupWindow.setAnimationStyle(R.style.LightPopDialogAnim);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the earlier dates and highlights as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns its value in the "time" extra; it is stored as is, and
                    // the sure handler later parses it as yyyy-MM-dd.
                    String t1 = data.getStringExtra("time");
                    if (start != null) {
                        start.setText(t1 + "");
                        startTime = t1;
                        start.setBackgroundResource(R.drawable.bg_content_blue);
                        start.setTextColor(Color.WHITE);
                    }
                    break;
                case 2:
                    String t2 = data.getStringExtra("time");
                    if (end != null) {
                        end.setText(t2 + "");
                        endTime = t2;
                        end.setBackgroundResource(R.drawable.bg_content_blue);
                        end.setTextColor(Color.WHITE);
                    }
                    break;
            }
        }
    }
}
