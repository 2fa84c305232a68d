/*
 * Shows the current user's alliance as a root label above a collapsible list of its members,
 * loaded from the server once when the screen is created. The response sets the root text and its
 * click target. initDate then flattens up to three nested levels of members into dataList, linking
 * each node to its parent through pid, and hands that list to a SimpleTreeAdapter on the ListView.
 * EvIntentMsg events posted on the default EventBus open a detail screen, so the register call in
 * onCreate and the unregister call in onDestroy must stay paired. The icon toggles the list
 * between shown and hidden.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.adapter.MyExtendableListViewAdapter;
import com.drarorel.agency.act.xhlm.bean.XhlmAllianceBean;
import com.drarorel.agency.act.xhlm.bean.XhlmTeamBean;
import com.drarorel.agency.act.xhlm.eventbus.EvIntentMsg;
import com.drarorel.agency.act.xhlm.treeview.SimpleTreeAdapter;
import com.drarorel.agency.act.xhlm.treeview.TreeListViewAdapter;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.DocotorDetailActivity;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class XhlmAty extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView tv;

    private ImageView icon;

    /**
     * Base for the pid of first-level nodes, which have no real parent in the response; initDate
     * adds each node's index to it.
     */
    private final int PID_HEAD = 10086;//根节点PId
    private TreeListViewAdapter mAdapter;
    /**
     * Flat node list handed to the tree adapter, cleared and rebuilt from scratch on each initDate
     * call.
     */
    List<XhlmTeamBean> dataList = new ArrayList<XhlmTeamBean>();
    /**
     * First-level entries of the last response, kept so initDate can walk down to their children
     * and grandchildren.
     */
    List<XhlmAllianceBean.ChildExtendsBeanXX> mlist = new ArrayList<XhlmAllianceBean.ChildExtendsBeanXX>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_xhlm);
        // Registered before any content loads so onEvent can receive messages while the screen
        // exists.
        EventBus.getDefault().register(this);
        findViews();
        setViews();
    }

    /**
     * 初始化UI和类
     */
    private void findViews() {
        tv = (TextView) findViewById(R.id.tv);
        icon = (ImageView) findViewById(R.id.icon);

        //标题
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置标题
        ((TextView) findViewById(R.id.title_tv)).setText("六医卫联盟");
        listView = (ListView) findViewById(R.id.listview);
        // The network request starts here, so the list fills only after the response arrives;
        // setViews runs afterward but only wires the icon.
        getXhAlliance();

    }

    /**
     * 设置控件点击事件
     */
    private void setViews() {
        icon.setOnClickListener(this);
    }

    //获取当前复活联盟
    private void getXhAlliance() {
        // The request is built and subscribed inside the callback passed to goAuthorization
        // together with XHThis; onGo itself returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // addSubscribe ties the subscription to this activity, and the result passes
                // through handleResult before it reaches onNext.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getXhAlliance(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())//统一处理结果
                        .subscribeWith(new CommonSubscriber<XhlmAllianceBean>(mContext, false, "加载中...") {
                            @Override
                            public void onNext(final XhlmAllianceBean object) {
                                super.onNext(object);
                                if (object != null) {
                                    // The area level is appended in parentheses only when it is
                                    // non-empty, e.g. name "East" with level "2" shows "East(2)",
                                    // while an empty level shows just the name.
                                    String area = "";
                                    if (!TextUtils.isEmpty(object.getAreaLevel())) {
                                        area = "(" + object.getAreaLevel() + ")";
                                    }
                                    tv.setText(object.getName() + area);//根部
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Type 1 opens the team screen keyed by the alliance
                                            // id as agid; any other type opens agent info with
                                            // showYj set to the string "true".
                                            if (object.getType() == 1) {
                                                startActivity(new Intent(mContext, MyTeamAty.class).putExtra("showSex", false)
                                                        .putExtra("name", object.getName())
                                                        .putExtra("agid", String.valueOf(object.getId())));
                                            } else {
                                                startActivity(new Intent(mContext, AgentinfoAty.class)
                                                        .putExtra("showYj", "true").putExtra("id", object.getId() + "")
                                                        .putExtra("name", object.getName()));
                                            }
                                        }
                                    });
                                    initDate(object);//处理数据
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * Rebuilds dataList in three flat passes: first-level nodes get pids derived from PID_HEAD,
     * second-level nodes point to their first-level parent's id, and third-level nodes point to
     * their second-level parent's id. Levels deeper than three are not copied. Both lists are
     * cleared first, so a repeat call does not duplicate nodes.
     */
    private void initDate(XhlmAllianceBean mlist1) {
        mlist.clear();
        dataList.clear();
        // getChildExtends must return a list here, and so must each nested getChildExtends read in
        // the later loops.
        mlist.addAll(mlist1.getChildExtends());

        for (int i = 0; i < mlist.size(); i++) {
            XhlmTeamBean sNode = new XhlmTeamBean();
            sNode.setId(mlist.get(i).getId());
            sNode.setAgentLevel(mlist.get(i).getAgentLevel());
            sNode.setLeaderAgentLevel(mlist.get(i).getLeaderAgentLevel());
            sNode.setName(mlist.get(i).getName());
            sNode.setTeamHasChild(mlist.get(i).isTeamHasChild());
            sNode.setType(mlist.get(i).getType());
            sNode.setLeaderId(mlist.get(i).getLeaderId());
            // Index 0 gets 10086 and index 2 gets 10088, so every first-level node has its own
            // parent key.
            sNode.setPid(i + PID_HEAD);//根节点好
            dataList.add(sNode);
        }
        for (int i = 0; i < mlist.size(); i++) {
            for (int j = 0; j < mlist.get(i).getChildExtends().size(); j++) {
                //填充子元素
                XhlmTeamBean sNode = new XhlmTeamBean();
                sNode.setId(mlist.get(i).getChildExtends().get(j).getId());
                sNode.setAgentLevel(mlist.get(i).getChildExtends().get(j).getAgentLevel());
                sNode.setLeaderAgentLevel(mlist.get(i).getChildExtends().get(j).getLeaderAgentLevel());
                sNode.setName(mlist.get(i).getChildExtends().get(j).getName());
                sNode.setTeamHasChild(mlist.get(i).getChildExtends().get(j).isTeamHasChild());
                sNode.setType(mlist.get(i).getChildExtends().get(j).getType());
                sNode.setLeaderId(mlist.get(i).getChildExtends().get(j).getLeaderId());
                // A child of the first-level entry with id 5 gets pid 5, which links it to that
                // entry through the entry's real id.
                sNode.setPid(mlist.get(i).getId()); //根据父ID
                dataList.add(sNode);
            }
        }
        for (int i = 0; i < mlist.size(); i++) {
            for (int j = 0; j < mlist.get(i).getChildExtends().size(); j++) {
                for (int k = 0; k < mlist.get(i).getChildExtends().get(j).getChildExtends().size(); k++) {
                    //填充子元素
                    XhlmTeamBean sNode = new XhlmTeamBean();
                    sNode.setId(mlist.get(i).getChildExtends().get(j).getChildExtends().get(k).getId());
                    sNode.setAgentLevel(mlist.get(i).getChildExtends().get(j).getChildExtends().get(k).getAgentLevel());
                    sNode.setLeaderAgentLevel(mlist.get(i).getChildExtends().get(j).getChildExtends().get(k).getLeaderAgentLevel());
                    sNode.setName(mlist.get(i).getChildExtends().get(j).getChildExtends().get(k).getName());
                    sNode.setTeamHasChild(mlist.get(i).getChildExtends().get(j).getChildExtends().get(k).isTeamHasChild());
                    sNode.setType(mlist.get(i).getChildExtends().get(j).getChildExtends().get(k).getType());
                    sNode.setLeaderId(mlist.get(i).getChildExtends().get(j).getChildExtends().get(k).getLeaderId());
                    // Third-level nodes take the second-level parent's id as their pid, the same
                    // linking one level further down.
                    sNode.setPid(mlist.get(i).getChildExtends().get(j).getId()); //根据父ID
                    dataList.add(sNode);
                }
            }
        }
        // If the adapter constructor throws, the trace is printed and mAdapter keeps its previous
        // value, null on the first load, and that value is still passed to setAdapter.
        try {
            mAdapter = new SimpleTreeAdapter<XhlmTeamBean>(listView, this, dataList, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any loading dialog held by the application is dismissed when the screen leaves the
        // foreground, and any exception from this is ignored.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same dismissal runs on return to the foreground, again ignoring failures.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    MyExtendableListViewAdapter adapter;

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe
    public void onEvent(EvIntentMsg msg) {
        int type = msg.getType();
        // A positive leaderId takes priority over type and opens the team screen with that leader
        // id as agid. Otherwise type 0 opens agent info and any other type opens the doctor detail
        // screen.
        if (msg.getLeaderId() > 0) {
            startActivity(new Intent(mContext, MyTeamAty.class).putExtra("showSex", false)
                    .putExtra("name", msg.getName())
                    .putExtra("agid", String.valueOf(msg.getLeaderId())));
        } else {
            if (type == 0) {
                startActivity(new Intent(mContext, AgentinfoAty.class)
                        .putExtra("showYj", "true").putExtra("id", msg.getId())
                        .putExtra("name", msg.getName()));
            } else {
                // The doctor id is passed as an Integer extra under doctorId, while the name goes
                // in as sent.
                startActivity(new Intent(mContext, DocotorDetailActivity.class)
                        .putExtra("doctorId", Integer.valueOf(msg.getId())).putExtra("name", msg.getName()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 展开、收起一级Layout的UI变化
     */
    private void changeExlistUI() {
        // List visibility is the only state kept: visible means expanded, so hiding the list swaps
        // in the unexpand drawable and showing it swaps in expand.
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.unexpand);
        } else {
            listView.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.expand);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the icon is routed here, through setViews; any other id falls through to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.icon:
                changeExlistUI();
                break;

            default:
                break;
        }
    }
}
