/*
 * Searches doctors by a typed keyword, lets the user select one row, and hands the chosen doctor
 * back through EventBus. The search button and the pull gestures set isReresh and page, then call
 * search, which checks the keyword, shows the confirm button and calls getDoctor. getDoctor fixes
 * the keyword on refresh, requests a page, and replaces or appends rows in the shared data list,
 * clearing every selection. The confirm button runs check, which posts the selected SearchDoctor
 * and closes the screen. Nothing is loaded until the first search.
 */
package com.drarorel.agency.act.relationbind;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.xlistview.XListView;

import com.gyf.immersionbar.ImmersionBar;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.relationbind.adapter.SearchDoctorAdapter;
import com.drarorel.agency.act.relationbind.bean.SearchDoctor;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索医生
 */
public class SearchDocterAty extends BaseActivity implements View.OnClickListener {

    private TextView right_tv, search_tv;
    private EditText search_et;
    /**
     * Search results shown by the adapter. Each row carries its own selection flag, which item
     * clicks set and check reads.
     */
    private List<SearchDoctor> data = new ArrayList<SearchDoctor>();
    private SearchDoctorAdapter adapter;
    private XListView dataLv;
    public static SearchDocterAty mInstance = null;
    private RelativeLayout rl_empty_none, rl_empty_tip;
    private TextView tv_empty_tip;

    /**
     * True when the next response should replace the rows, and false when it should append to
     * them.
     */
    private boolean isReresh = true;
    /**
     * Keyword of the current search. It is set only on refresh, so later pages reuse it.
     */
    private String key = "";
    /**
     * Page to request next, starting at 1, with size rows per page. It advances on load-more when
     * the field has text and steps back when such a request fails.
     */
    private int page = 1;
    private int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_searchdoctor);
        ImmersionBar.with(this).init();
        findViews();
        setViews();
    }

    private void findViews() {
        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        right_tv = (TextView) findViewById(R.id.right_tv);
        search_tv = (TextView) findViewById(R.id.search_tv);
        search_et = (EditText) findViewById(R.id.search_et);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);

        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        // The confirm button stays hidden until a search passes the empty-keyword check in
        // search().
        right_tv.setVisibility(View.INVISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("搜索医生");
        right_tv.setText("确定");
        right_tv.setOnClickListener(this);
        search_tv.setOnClickListener(this);
    }

    private void setViews() {
        // Load-more is enabled only after a non-empty page arrives.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        adapter = new SearchDoctorAdapter(this);
        dataLv.setAdapter(adapter);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                search();

            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // The page moves only when the field has text. With an empty field, search() only
                // shows a toast and stops the indicators. Example: with page 2 shown and the field
                // cleared, a pull-up keeps page at 2 and sends no request.
                if (!StringUtil.isEmpty(search_et.getText().toString())) {
                    page++;
                }
                search();
            }
        });

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the clicked one keeps at most one doctor
                // selected. The clicked position is one ahead of the data index, so position 1
                // selects data.get(0).
                for (SearchDoctor sea : data) {
                    sea.setSelect(false);
                }
                data.get(position - 1).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading dialog still open; exceptions are ignored.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only closes a leftover dialog; no request is made on resume, so results survive a return
        // to the screen.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    private void getDoctor() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The keyword is read from the field on refresh and kept, so load-more uses the
                // text of the first search, not the field's current text.
                if (isReresh) {
                    key = search_et.getText().toString();
                }
                String content = key;
                // Requests the given page of doctors matching content from the no-cache API. The
                // chain switches threads, unwraps the result and shows a "加载中..." progress dialog.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getSearchDoctor(content, page, size)
                        .compose(RxUtil.<List<SearchDoctor>>rxSchedulerHelper())
                        .compose(RxUtil.<List<SearchDoctor>>handleResult())
                        .subscribeWith(new CommonSubscriber<List<SearchDoctor>>(mContext, true, "加载中...") {
                            @Override
                            public void onNext(List<SearchDoctor> beans) {
                                super.onNext(beans);
                                onLoad();
                                // A non-empty page hides the empty tip and enables load-more. An
                                // empty page disables load-more, and only a refresh also clears
                                // the rows and shows the tip.
                                if (!ListUtils.isEmpty(beans)) {
                                    rl_empty_tip.setVisibility(View.GONE);
                                    dataLv.setPullLoadEnable(true);
                                    if (isReresh) {
                                        data.clear();
                                        data.addAll(beans);
                                    } else {
                                        data.addAll(beans);
                                    }
                                } else {
                                    dataLv.setPullLoadEnable(false);
                                    if (isReresh) {
                                        data.clear();
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Every load, including load-more, clears all selections, so a
                                // doctor picked before paging must be picked again before
                                // confirming.
                                for (SearchDoctor b : data) {
                                    b.setSelect(false);
                                }
                                // The adapter is re-attached only on refresh, then the shared list
                                // is redrawn.
                                adapter.setData(data);
                                if (isReresh) {
                                    dataLv.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Every error stops the indicators. Only a NullPointerException
                                // updates the empty tip or load-more; other load-more errors step
                                // the page back.
                                onLoad();
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                } else if (!isReresh) {
                                    page--;
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops both pull animations and records the current date as the refresh time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }


    private void search() {
        // An empty keyword ends here: a toast asks for input and onLoad stops any pull indicator
        // the gesture started, so no request is sent.
        if (StringUtil.isEmpty(search_et.getText().toString())) {
            Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
            onLoad();
            return;
        }
        if (right_tv.getVisibility() != View.VISIBLE) {
            right_tv.setVisibility(View.VISIBLE);
        }
        getDoctor();
    }

    private void check() {
        SearchDoctor searchDoctor = null;
        // Scans every row and keeps the last selected one. Because item clicks select a single
        // row, there is at most one.
        for (SearchDoctor doc : data) {
            if (doc.isSelect()) {
                searchDoctor = doc;
            }
        }
        if (searchDoctor == null) {
            Toast.makeText(this, "请选择要绑定的医生", Toast.LENGTH_SHORT).show();
            return;
        }
        // Subscribers to SearchDoctor events receive the chosen row, and the screen closes right
        // after posting.
        EventBus.getDefault().post(searchDoctor);
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The confirm button runs check. The search button starts a fresh search from page 1 that
        // replaces the rows.
        if (i == R.id.right_tv) {
            check();

        } else if (i == R.id.search_tv) {
            isReresh = true;
            page = 1;
            search();

        }
    }
}
