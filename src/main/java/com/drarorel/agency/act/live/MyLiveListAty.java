/*
 * Shows a paged list of live broadcasts with pull-to-refresh and load-more, and opens
 * LiveDetailAty for a tapped row. findViews wires the list and its listeners, then getLiveList
 * sends a request for the current page and size. Its subscriber either replaces or appends the
 * results in the data list that the adapter also holds, and then updates the empty tip and the
 * pull states. The page and isReresh fields are set by the list callbacks just before each request
 * and are read again when the result or error arrives.
 */
package com.drarorel.agency.act.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.live.adapter.MyLiveAdapter;
import com.drarorel.agency.act.live.model.MyliveBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLiveListAty extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the latest created instance; onDestroy clears it only while it still points to that
	 * same instance, so an older screen being destroyed cannot clear a newer one.
	 */
	public static MyLiveListAty mInstance;

	private XListView dataLv;
	private RelativeLayout rl_empty_tip, rl_empty_none;
	private TextView tv_empty_tip;
	/**
	 * Refresh resets page to 1 and load-more increments it (a failed load-more steps it back), so
	 * page is always the page number of the request in flight or of the last page shown.
	 */
	private int page = 1;
	private int size = 20;
	/**
	 * True while the request in flight should replace the list (refresh), false when it should
	 * append to it (load-more).
	 */
	private boolean isReresh = true;

	private MyLiveAdapter adapter;
	
	/**
	 * This list object is passed to the adapter, so it must only be changed in place (clear,
	 * addAll), and each change is followed by notifyDataSetChanged.
	 */
	private List<MyliveBean> data=new ArrayList<MyliveBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aty_mylivelist);
		mInstance = this;
		findViews();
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
		((TextView) findViewById(R.id.title_tv)).setText("视频直播");
		tv_empty_tip=((TextView)findViewById(R.id.tv_empty_tip));
		tv_empty_tip.setText("暂时还没有视频直播内容哦～\n敬请期待…");
		dataLv = (XListView) findViewById(R.id.data_xlv);
		adapter = new MyLiveAdapter(this, data);
		rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
		rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
		dataLv.setAdapter(adapter);
		// Load-more stays off until a refresh result turns it on in onNext.
		dataLv.setPullLoadEnable(false);
		dataLv.setPullRefreshEnable(true);
		dataLv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				isReresh = true;
				page = 1;
				getLiveList();
			}

			@Override
			public void onLoadMore() {
				isReresh = false;
				page++;
				getLiveList();
			}

		});

		// positions are offset by one for the list header
		dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is sent as a string under the key liveId, which is the same extra the
				// adapter's play button uses.
				startActivity(new Intent(MyLiveListAty.this, LiveDetailAty.class).putExtra("liveId", String.valueOf(data.get(position-1).getId())));
			}
		});

		// The first load uses the field defaults, so it runs as a refresh of page 1.
		getLiveList();
	}

	
	
	
	public void getLiveList() 
	{

		BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {

			@Override
			public Object onGo() {

				try {

					// page and size are read when onGo runs and sent as strings; for example, the
					// second load-more after a refresh sends page "3" and size "20".
					addSubscribe( HttpManager.getInstance()
							.getPinHuoNetCacheApi("MyLiveListAty").getLiveList(String.valueOf(page), String.valueOf(size))
							.compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
							.subscribeWith(new CommonSubscriber<List<MyliveBean>>(
									MyLiveListAty.this, false, "加载数据...") {

								@Override
								public void onNext(List<MyliveBean> data) {
									super.onNext(data);
									// A refresh result turns load-more back on, and an empty
									// load-more page turns it off, because no further pages are
									// expected.
									if (isReresh) {
										dataLv.setPullLoadEnable(true);
										dataLv.setPullRefreshEnable(true);
									} else {
										if (ListUtils.isEmpty(data)) {
											dataLv.setPullLoadEnable(false);
										}
									}
									onLoad();
									if (data!=null) {
										if (isReresh) {
											// A refresh clears the old rows first; an empty first
											// page hides the list and shows the empty tip instead.
											MyLiveListAty.this.data.clear();
											if (ListUtils.isEmpty(data)) {
												rl_empty_tip.setVisibility(View.VISIBLE);
												dataLv.setVisibility(View.GONE);
											} else
											{
												
												MyLiveListAty.this.data.addAll(data);
												rl_empty_tip.setVisibility(View.GONE);
												dataLv.setVisibility(View.VISIBLE);
											}
										} else
										{
											// A load-more only appends a page that has rows, and
											// it never changes the empty tip.
											if (!ListUtils.isEmpty(data))
											{
												MyLiveListAty.this.data.addAll(data);
											}
										}
										adapter.notifyDataSetChanged();
									} else 
									{
										// A null result shows the empty tip for both refresh and
										// load-more.
										rl_empty_tip.setVisibility(View.VISIBLE);
										dataLv.setVisibility(View.GONE);
									}
								}
								

								@Override
								public void onError(Throwable e) {
									super.onError(e);									
									// Every error stops the indicators, and a failed load-more
									// steps the page back. Only a NullPointerException updates
									// the empty state here.
									onLoad();
									if (!isReresh && page > 1) {
										// For example, if loading page 3 fails, page drops back to
										// 2, so the next load-more asks for page 3 again.
										page--;
									}
									if(e instanceof NullPointerException)
									{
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
					// An exception while building the request is only printed, and onLoad is not
					// called in this path.
					e.printStackTrace();
				}

				return null;
			}
		}, XHThis);

	}
	


	@Override
	protected void onPause() {
		super.onPause();
		try {
			BWApplication.getInstance().dismissDialog();
		} catch (Exception e) {
		}
	}

	/**
	 * Stops both the refresh and the load-more indicators whichever one is running, and stamps the
	 * header with the current time.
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
		if (mInstance == this) {
			mInstance = null;
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
	}
}
