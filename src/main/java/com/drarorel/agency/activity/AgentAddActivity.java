/*
 * Shows a searchable, paged list of drugs from the server, with pull-to-refresh, load-more and a
 * side drawer of drug categories whose child entries filter the list. Each fetch goes through
 * getData, which sends the current class_id, keywordStr, sort_col, is_desc, pageTmpNum and size,
 * and isReresh decides whether the response replaces or extends dataList. Tapping a row opens
 * AgentAddDetailActivity with that row's drugId. Once a returned result marks a row, isAdd makes
 * the back arrow and the back key finish with RESULT_OK.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.index.DrugSortActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.AgentAddAdapter;
import com.drarorel.agency.http.adapter.SortAdapter;
import com.drarorel.agency.http.model.AgentAddBean;
import com.drarorel.agency.http.model.SortBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 添加拓展产品
 */
public class AgentAddActivity extends BaseActivity implements XListView.IXListViewListener {
    XListView dataLv;
    View drawer_content;
    RelativeLayout rl_empty_tip, rl_empty_none;
    TextView searchTv, tv_empty_tip,tv_confirm,tv_add;
    EditText searchEt;
    ImageView mTopLeftIv;
    TextView mRightTv;
    ExpandableListView elv_drawer;
    DrawerLayout mDrawerLayout;
    SortAdapter sortAdapter;

    /**
     * True means the next response replaces dataList and false means it is appended. Every caller
     * sets it before calling getData, and the response handlers read it again when the reply
     * arrives.
     */
    boolean isReresh = true;
    /**
     * pageTmpNum is 1-based. Refresh, search and a category pick reset it to 1, and load-more
     * increments it before requesting. Each page asks for size rows.
     */
    int size = 20, pageTmpNum = 1;
    /**
     * keywordStr follows the search box on every keystroke, but it only reaches the server on the
     * next fetch, such as a search tap, a refresh or a category pick.
     */
    String keywordStr = "", classId = "";
    /**
     * Only the confirm handler reads this map: its non-empty keys are copied into a JSONArray
     * there.
     */
    HashMap<String, String> selectHm = new HashMap<>();//选中项集合
    private AgentAddAdapter adapter;
    boolean isEditFlag = false;

    int sort_col = 0;//字段排序
    boolean is_desc = true;//是否降序 true 降序 false 升序
    /**
     * Sent as the category filter. The search button resets it to 0, and a drawer child pick sets
     * it to that child's id.
     */
    int class_id = 0;//分类id
    /**
     * Becomes true in onActivityResult when a row is marked, and then makes judAdd and the back
     * arrow return RESULT_OK.
     */
    boolean isAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.agent_add);

        mDrawerLayout = ((DrawerLayout) findViewById(R.id.drawer_layout));
        // Locking it closed stops swipe gestures from opening the drawer, so it opens only through
        // openDrawer from the category button.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int param) {
            }

            @Override
            public void onDrawerSlide(View param, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View param) {
            }

            @Override
            public void onDrawerClosed(View param) {
                // Hides the keyboard when the drawer closes, so it does not stay over the list.
                FunctionHelper.hideSoftInput(XHThis);
            }
        });
        drawer_content = findViewById(R.id.drawer_content);
        drawer_content.setClickable(true);// 屏蔽点击事件
        elv_drawer = (ExpandableListView) findViewById(R.id.elv_drawer);
        elv_drawer.setGroupIndicator(null);
        sortAdapter = new SortAdapter(XHThis);
        // The adapter gets the same list instance that getDrugClass later clears and refills, so
        // the drawer only needs notifyDataSetChanged to show new categories.
        sortAdapter.setData(sList);
        elv_drawer.setAdapter(sortAdapter);
        // A category pick reloads from page 1 with the chosen id and keeps the current keyword. An
        // index outside sList is caught, and returning true marks the click as handled.
        elv_drawer.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            try {
                class_id = sList.get(groupPosition).getItems().get(childPosition).getId();
                isReresh = true;
                pageTmpNum = 1;
                getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        });

        // findViews must run before setViews, which wires listeners onto those views. getData must
        // come after setViews, because its response handler calls adapter.setData.
        findViews();
        setViews();
        getData();
        FunctionHelper.hideSoftInput(this);
    }

    /**
     * Runs the drug search once authorization passes, with the current filter, sort and page
     * fields. The subscription is registered through addSubscribe.
     */
    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getSearchDrug(class_id, keywordStr, sort_col, is_desc, pageTmpNum, size)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<AgentAddBean>>(XHThis,true,"获取信息中....") {
                            @Override
                            public void onNext(List<AgentAddBean> dataList) {
                                super.onNext(dataList);
                                // A refresh switches load-more back on. A load-more that returns
                                // an empty page switches it off, so the list stops asking once the
                                // pages run out.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    if (ListUtils.isEmpty(dataList)) {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                                // Stops both the header and footer spinners whatever the page
                                // holds.
                                onLoad();
                                // A null list leaves the shown rows as they are. For example, a
                                // refresh that returns an empty list clears the rows and shows the
                                // empty tip.
                                if (dataList != null) {
                                    if (isReresh) {
                                        AgentAddActivity.this.dataList.clear();
                                        if (ListUtils.isEmpty(dataList)) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            AgentAddActivity.this.dataList.addAll(dataList);
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (!ListUtils.isEmpty(dataList)) {
                                            AgentAddActivity.this.dataList.addAll(dataList);
                                        }
                                    }
                                    // The whole accumulated list is handed back to the adapter
                                    // after each reply.
                                    adapter.setData(AgentAddActivity.this.dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                // Rolls back a failed load-more so the next pull asks for the same
                                // page again. For example, if page 3 fails, pageTmpNum goes back
                                // to 2 and the next onLoadMore requests 3.
                                if (!isReresh && pageTmpNum > 1) {
                                    pageTmpNum--;
                                }
                                // A NullPointerException is also handled here as an empty result.
                                if (e instanceof NullPointerException) {
                                    // On a refresh this shows the empty tip. On a load-more it
                                    // stops further paging instead.
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }

                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Handles a result for request code 100 that carries a "pos" extra. The row at that
            // index has its appId set to 100, and isAdd is switched on.
            if (requestCode == 100) {
                if (data != null) {
                    int pos = data.getIntExtra("pos", -1);
                    if (pos != -1) {
                        for (int i = 0; i < dataList.size(); i++) {
                            AgentAddBean poralRemindData = dataList.get(i);
                            if (i == pos) {
                                isAdd = true;
                                poralRemindData.setAppId(100);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Looks up every view, sets the title and the category button text, and hides the confirm
     * button.
     */
    private void findViews() {
        TextView titleNameTv = ((TextView) findViewById(R.id.title_tv));
        titleNameTv.setText("添加拓展产品");

        mTopLeftIv = ((ImageView) findViewById(R.id.left_iv));
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mRightTv = ((TextView) findViewById(R.id.right_tv));
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("药品分类");
        mRightTv.setOnClickListener(onClick);

        tv_confirm = ((TextView) findViewById(R.id.tv_confirm));
        tv_add = ((TextView) findViewById(R.id.tv_add));

        dataLv = findViewById(R.id.data_xlv);
        searchEt = findViewById(R.id.search_et);
        searchTv = findViewById(R.id.search_tv);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_confirm.setVisibility(View.GONE);
    }

    private void setViews() {
        searchTv.setOnClickListener(onClick);
        tv_confirm.setOnClickListener(onClick);
        tv_add.setOnClickListener(onClick);

        adapter = new AgentAddAdapter(this);
        dataLv.setAdapter(adapter);

        // The list starts with both pull directions on, and this activity is the listener for
        // onRefresh and onLoadMore.
        dataLv.setPullLoadEnable(true);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(this);

        // 列表带下拉刷新头部，位置需减一
        dataLv.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent intent = new Intent(XHThis, AgentAddDetailActivity.class);
            // For example, the first data row arrives as position 1 and maps to dataList index 0.
            intent.putExtra("drugId", "" + dataList.get(i-1).getDrugId());
            startActivity(intent);
        });


        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keywordStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }


    /**
     * One listener serves the back arrow, search, category, add and confirm buttons, which are
     * told apart by view id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_iv) {
                if (isAdd) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
            } else if (id == R.id.search_tv) {
                // A search drops any category filter and reloads page 1 with the typed keyword.
                class_id = 0;
                isReresh = true;
                pageTmpNum = 1;
                getData();
            } else if (id == R.id.right_tv) {
                mDrawerLayout.openDrawer(drawer_content);
                // Categories are fetched again each time the drawer opens.
                getDrugClass();
            } else if (id == R.id.tv_add) {
                Intent intent = new Intent(XHThis, DrugSortActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_confirm) {
                // With nothing selected, a toast is shown and the handler stops.
                if (selectHm.size() == 0) {
                    Toast.makeText(getApplicationContext(), "请选择药品", Toast.LENGTH_SHORT).show();
                    return;
                }

                JSONArray array = new JSONArray();
                Iterator iter = selectHm.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    if (!StringUtil.isEmpty(key)) {
                        array.put(key);
                    }
                }
            }
        }
    };

    /**
     * Ends both XListView loading states and stamps the header with the current date.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    /**
     * A pull-down reloads page 1 with the current filters.
     */
    @Override
    public void onRefresh() {
        isReresh = true;
        pageTmpNum = 1;
        getData();
    }

    /**
     * The page number goes up before the request, and onError undoes this if the request fails.
     */
    @Override
    public void onLoadMore() {
        isReresh = false;
        pageTmpNum++;
        getData();
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. The screen is left only when the drawer is already
        // closed.
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                mDrawerLayout.closeDrawer(drawer_content);
            } else {
                judAdd();

            }
        } else {
            judAdd();
        }

    }

    /**
     * Finishes the screen, first setting RESULT_OK if any row was marked, so the caller can tell
     * whether to refresh.
     */
    private void judAdd() {
        if (isAdd) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }


    /**
     * dataList holds every page loaded since the last refresh. sList holds the drawer categories
     * and is shared with sortAdapter.
     */
    List<AgentAddBean> dataList = new ArrayList<>();
    List<SortBean> sList = new ArrayList<>();
    /**
     * Loads the category tree after authorization and replaces the contents of sList. An empty or
     * null reply leaves the drawer empty.
     */
    private void getDrugClass() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getDrugClass()
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<SortBean>>(XHThis,true,"获取分类中....") {
                            @Override
                            public void onNext(List<SortBean> dataList) {
                                super.onNext(dataList);
                                sList.clear();
                                if (!ListUtils.isEmpty(dataList)) {
                                    sList.addAll(dataList);
                                }
                                sortAdapter.setData(sList);
                                sortAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A NullPointerException empties the drawer, the same as an empty
                                // reply.
                                if (e instanceof NullPointerException) {
                                    sList.clear();
                                    sortAdapter.setData(sList);
                                    sortAdapter.notifyDataSetChanged();
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }
}
