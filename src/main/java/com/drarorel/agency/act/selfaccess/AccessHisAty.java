/*
 * Shows a paged, pull-to-refresh list of cooperation history for the current user, filtered by one
 * of three tabs. onCreate reads the starting tab, findView binds views, setView wires the
 * listeners and fetches, and setSel highlights the chosen tab and fetches from page 1. getData
 * sends the agentId, status, page and size, and its subscriber replaces or appends to the shared
 * data list depending on isReresh. The fields page, isReresh and selTab together decide what each
 * request asks for and how its result is merged.
 */
package com.drarorel.agency.act.selfaccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.CooperationDetailAty;
import com.drarorel.agency.act.cooperation.adapter.CoopHisAdapter;
import com.drarorel.agency.act.cooperation.bean.CoopHistoryBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccessHisAty extends BaseActivity implements View.OnClickListener{

	private TextView title_tv,tv1,tv2,tv3,tv_empty_tip;
	private LinearLayout line1,line2,line3;
	private View view1,view2,view3;

	private XListView dataLv;
	private RelativeLayout rl_empty_tip,rl_empty_none;
	/**
	 * One-based page number: it is reset to 1 on refresh or tab change, raised on load-more, and
	 * lowered again when a load-more fails with any error other than a NullPointerException.
	 */
	private int page =1;
	/**
	 * Page size: a refresh that returns exactly this many items turns load-more on, so 20 items
	 * turn it on and 13 turn it off.
	 */
	private int size = 20;
	/**
	 * When true, the next response replaces data; when false, it is appended.
	 */
	private boolean isReresh=true;

	/**
	 * The same list instance is held by the adapter, so it is only mutated in place and then
	 * followed by notifyDataSetChanged.
	 */
	private List<CoopHistoryBean> data=new ArrayList<>();
	private CoopHisAdapter adapter;

	/**
	 * selTab is sent as the request's status value, from 0 to 2.
	 */
	private int tabPos = 0,selTab=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_accesshis);

		ImageView leftIv = (ImageView) this.findViewById(R.id.left_iv);
		leftIv.setVisibility(View.VISIBLE);
		leftIv.setImageResource(R.drawable.topbar_back);
		leftIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title_tv = (TextView) this.findViewById(R.id.title_tv);
		title_tv.setText("合作历史");

		// Defaults to 1 when the starting intent carries no tabPos.
		tabPos = getIntent().getIntExtra("tabPos",1);

		selTab = tabPos;
		findView();
		setView();
		setSel();
	}

	private void findView() {
		dataLv=findViewById(R.id.data_xlv);
		rl_empty_tip=findViewById(R.id.rl_empty_tip);

		line1=findViewById(R.id.line1);
		line2=findViewById(R.id.line2);
		line3=findViewById(R.id.line3);
		tv1=findViewById(R.id.tv1);
		tv2=findViewById(R.id.tv2);
		tv3=findViewById(R.id.tv3);
		view1=findViewById(R.id.view1);
		view2=findViewById(R.id.view2);
		view3=findViewById(R.id.view3);

		rl_empty_none=findViewById(R.id.rl_empty_none);
		tv_empty_tip=findViewById(R.id.tv_empty_tip);
		tv_empty_tip.setText("暂时还没有合作历史哦～");
	}

	private void setView() {

		line1.setOnClickListener(this);
		line2.setOnClickListener(this);
		line3.setOnClickListener(this);

		adapter=new CoopHisAdapter(mContext,data);
		dataLv.setAdapter(adapter);
		// Load-more stays off until a refresh returns a full page.
		dataLv.setPullLoadEnable(false);
		dataLv.setPullRefreshEnable(true);
		dataLv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				isReresh=true;
				page=1;
				getData();
			}
			@Override
			public void onLoadMore() {
				isReresh=false;
				page+=1;
				getData();
			}
		});

		dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The record is read at position - 1, so list position 1 opens the first record in
				// data.
				startActivity(new Intent(mContext, CooperationDetailAty.class).putExtra("data", (Serializable) data.get(position-1))
						.putExtra("cooperatorId", String.valueOf(data.get(position-1).getCooperatorId()))
						.putExtra("drugName", String.valueOf(data.get(position-1).getDrugName()))
						.putExtra("cooperatorName", data.get(position-1).getAgentName()));
			}
		});

		getData();
	}

	@Override
	public void onClick(View v) {
		// Each tab sets its status and triggers a new fetch from page 1.
		switch (v.getId()){
			case R.id.line1:
				selTab = 0;
				setSel();
				break;
			case R.id.line2:
				selTab =1;
				setSel();
				break;
			case R.id.line3:
				selTab =2;
				setSel();
				break;
		}
	}

	/**
	 * Clears all three tabs to black text with a hidden underline, so that only the one setSel
	 * picks is highlighted.
	 */
	private void reset(){
		tv1.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
		tv2.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
		tv3.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
		view1.setVisibility(View.INVISIBLE);
		view2.setVisibility(View.INVISIBLE);
		view3.setVisibility(View.INVISIBLE);
	}

	private void setSel(){
		reset();
		// A selTab outside 0 to 2 leaves every tab unhighlighted but still fetches.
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

		// Switching tabs starts over in replace mode at page 1.
		isReresh=true;
		page=1;
		getData();
	}

	/**
	 * Stops both the refresh and load-more indicators, whichever was active.
	 */
	private void onLoad() {
		dataLv.stopRefresh();
		dataLv.stopLoadMore();
		dataLv.setRefreshTime(DateUtil.getCurrentDate());
	}


	public void getData(){
		// The request is built inside the onGo callback passed to goAuthorization; onGo returns
		// null.
		BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
			@Override
			public Object onGo() {
				try {
					Map<String, Object> param = new HashMap<>();
					param.put("agentId", BWApplication.getCurrentUserId());
					param.put("status", String.valueOf(selTab));
					param.put("page", String.valueOf(page));
					param.put("size", String.valueOf(size));

					// The result is subscribed and registered through addSubscribe, and
					// CommonSubscriber is given the "加载数据..." text.
					addSubscribe(HttpManager.getInstance()
							.getPinHuoNoCacheApi(TAG)
							.getCooperateHistoryList(param)
							.compose(RxUtil.<List<CoopHistoryBean>>rxSchedulerHelper())
							.compose(RxUtil.<List<CoopHistoryBean>>handleResult())
							.subscribeWith(new CommonSubscriber<List<CoopHistoryBean>>(XHThis, true, "加载数据...") {

								@Override
								public void onNext(final List<CoopHistoryBean> res) {
									super.onNext(res);
									// On refresh, a full page enables load-more; on append, an
									// empty page disables it.
									if (isReresh) {
										if (res != null && res.size() == size) {
											dataLv.setPullLoadEnable(true);
										} else {
											dataLv.setPullLoadEnable(false);
										}
										dataLv.setPullRefreshEnable(true);
									} else {
										if (ListUtils.isEmpty(res)){
											dataLv.setPullLoadEnable(false);
										}
									}
									onLoad();
									// A null result shows the empty tip in either mode and leaves
									// data untouched.
									if (null != res) {
										if (isReresh) {
											// Refresh clears the old rows first, so an empty
											// result leaves the list empty behind the tip.
											data.clear();
											if (ListUtils.isEmpty(res)){
												rl_empty_tip.setVisibility(View.VISIBLE);
												dataLv.setVisibility(View.GONE);
											} else {
												data.addAll(res);
												rl_empty_tip.setVisibility(View.GONE);
												dataLv.setVisibility(View.VISIBLE);
											}
										} else {
											// An empty page adds nothing, and the adapter is still
											// notified.
											if (!ListUtils.isEmpty(res)){
												data.addAll(res);
											}
										}
										adapter.notifyDataSetChanged();
									}else {
										rl_empty_tip.setVisibility(View.VISIBLE);
										dataLv.setVisibility(View.GONE);
									}
								}

								@Override
								public void onError(Throwable e) {
									super.onError(e);
									// On a NullPointerException the page number is kept: a refresh
									// shows the empty tip, and a load-more only stops further
									// loading.
									if (e instanceof NullPointerException){
										onLoad();
										if (isReresh) {
											rl_empty_tip.setVisibility(View.VISIBLE);
											dataLv.setVisibility(View.GONE);
										} else {
											dataLv.setPullLoadEnable(false);
										}
									} else {
										// Other errors undo the page increment, so a failed load
										// of page 3 goes back to 2 and the next load-more asks for
										// page 3 again.
										onLoad();
										if (!isReresh) {
											page-=1;
										}
									}
								}
							}));
				} catch (Exception e) {
					// Exceptions thrown while building the request are printed and dropped, so no
					// fetch happens and the indicators keep running.
					e.printStackTrace();
				}
				return null;
			}
		},XHThis);
	}
}
