/*
 * Shows the read-only details of one bind application, whose id comes from the "id" intent extra.
 * onCreate wires the picture grid and starts getDate(), which loads the detail through the
 * HttpManager API wrapped in BaseHttpUtils.goAuthorization. The subscriber then fills the text
 * views and the shared data list behind PicAdapter. Tapping a picture opens the full-screen
 * viewer, and the add and delete callbacks do nothing here.
 */
package com.drarorel.agency.act.relationbind;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.relationbind.adapter.PicAdapter;
import com.drarorel.agency.act.relationbind.bean.ApplyBindInfoBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyBindInfoAty extends BaseActivity {

	GridView data_gv;
	List<AgentFile> data = new ArrayList<>();
	/**
	 * Backed by data, which onNext refills after the adapter has been attached.
	 */
	private PicAdapter picAdapter;
	private TextView tvtime, tvpeople, tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;
	private String id = "";
	private LinearLayout xhjkmode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aty_applybindinfo);
		id = getIntent().getStringExtra("id");
		findViews();
		picAdapter = new PicAdapter(this);

		// Add and delete events are ignored. Only the view action, any other type, opens
		// ImageViewActivity at pos.
		picAdapter.setAddOrDelPicLister((type, pic, pos) -> {
			if (type == 1) {
				/*添加图片*/
			} else if (type == 2) {
				/*删除图片*/
			} else {
				// Every entry built in onNext has pkid 0, so the array holds all the picture URLs.
				String[] s = new String[data.size()];
				for (int i = 0; i < data.size(); i++) {
					AgentFile sb = data.get(i);
					if (sb.getPkid() != -1) {
						String path = sb.getFilePath();
						s[i] = path;
					}
				}
				Intent i = new Intent(ApplyBindInfoAty.this, ImageViewActivity.class);
				i.putExtra("imgs", s);
				i.putExtra("pos", pos);
				startActivity(i);
			}
		});
		// The request is asynchronous, so the adapter set up on the next lines is empty at first
		// and is refreshed from onNext.
		getDate();
		picAdapter.setData(data);
		data_gv.setAdapter(picAdapter);
	}

	//获取详情

	private void getDate() {
		BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
			@Override
			public Object onGo() {
				addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
						.RelationBindDetail(id)
						.compose(RxUtil.rxSchedulerHelper())
						.compose(RxUtil.handleResult())
						.subscribeWith(new CommonSubscriber<ApplyBindInfoBean>(mContext, true, "获取信息中....") {
							@Override
							public void onNext(ApplyBindInfoBean bean) {
								super.onNext(bean);
								if (bean != null) {
									// Clearing first stops a second delivery from adding the
									// pictures twice.
									data.clear();
									tvtime.setText(bean.getAppTime());
									tvpeople.setText(bean.getApplicant());
									tv0.setText(bean.getDoctorName());
									tv1.setText(bean.getGender());
									if (!StringUtil.isEmpty(bean.getHospitalName())){
										tv2.setText(bean.getHospitalName());
									}else {
										tv2.setText("");
									}
									tv3.setText(bean.getCustName());
									tv4.setText(bean.getTitle());
									tv5.setText(bean.getRemark());
									if ((bean.getFiles() != null) && (bean.getFiles().size() > 0)) {
										for (String sb : bean.getFiles()) {
											AgentFile file = new AgentFile();
											file.setFilePath(sb);
											file.setPkid(0);
											data.add(file);
											picAdapter.notifyDataSetChanged();
										}
									}
									tv6.setText(bean.getUpperCheck());
									// Check status 0, 1 and 2 map to pending, approved and
									// rejected, each with its own colour. Any other value clears
									// the text.
									switch (bean.getCheckStatus()) {
										case 0:
											tv7.setText("待审批");
											tv7.setTextColor(Color.parseColor("#ff8f17"));
											break;
										case 1:
											tv7.setText("审批通过");
											tv7.setTextColor(Color.parseColor("#83cf5d"));
											break;
										case 2:
											tv7.setText("审批不通过");
											tv7.setTextColor(Color.parseColor("#f94437"));
											break;
										default:
											tv7.setText("");
											break;
									}
									tv8.setText(bean.getCheckRemark());
									// The processing section is shown only for op status 1 or 2
									// and hidden for every other value.
									if ((bean.getOpStatus() == 1) || (bean.getOpStatus() == 2)) {
										if (xhjkmode.getVisibility() != View.VISIBLE) {
											xhjkmode.setVisibility(View.VISIBLE);
										}
										switch (bean.getOpStatus()) {
											case 0:
												tv9.setText("待处理");
												tv9.setTextColor(Color.parseColor("#ff8f17"));
												break;
											case 1:
												tv9.setText("处理完成");
												tv9.setTextColor(Color.parseColor("#83cf5d"));
												break;
											case 2:
												tv9.setText("处理失败");
												tv9.setTextColor(Color.parseColor("#f94437"));
												break;
											default:
												tv9.setText("");
												break;
										}
										tv10.setText(bean.getOpRemark());
									} else {
										// The visibility checks skip redundant setVisibility
										// calls.
										if (xhjkmode.getVisibility() != View.GONE) {
											xhjkmode.setVisibility(View.GONE);
										}
									}
								}
							}
							@Override
							public void onError(Throwable e) {
								super.onError(e);
							}
						}));
				return null;
			}
		},XHThis);
	}

	/**
	 * 控件初始化
	 */
	private void findViews() {
		((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
		findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.left_iv).setOnClickListener(v -> finish());
		((TextView) findViewById(R.id.title_tv)).setText("申请详情");
		data_gv = (GridView) findViewById(R.id.data_gv);
		tvtime = (TextView) findViewById(R.id.tvtime);
		tvpeople = (TextView) findViewById(R.id.tvpeople);
		tv0 = (TextView) findViewById(R.id.tv0);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tv7 = (TextView) findViewById(R.id.tv7);
		tv8 = (TextView) findViewById(R.id.tv8);
		tv9 = (TextView) findViewById(R.id.tv9);
		tv10 = (TextView) findViewById(R.id.tv10);
		xhjkmode = (LinearLayout) findViewById(R.id.xhjkmode);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Closes the shared loading dialog, for example the one shown by CommonSubscriber,
			// when the screen leaves the foreground, and ignores any error.
			BWApplication.getInstance().dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			BWApplication.getInstance().dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
