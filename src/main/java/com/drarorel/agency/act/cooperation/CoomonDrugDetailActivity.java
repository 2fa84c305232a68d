/*
 * Shows a drug's detail, fetched by the id passed in the intent, and lets the user apply to act as
 * its agent. onCreate binds the views, reads the extras and then calls getData. The response is
 * kept in agentAddBean and used to fill the text views and the area summary. submit posts fields
 * of that same bean as JSON. On success goSuncess sets is_proxy and is_subMit, greys the button
 * and shows a dialog. When the activity leaves through the dialog, or through the back icon after
 * a submit, it returns RESULT_OK with the original pos so the caller can update that item.
 */
package com.drarorel.agency.act.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.CDialog;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.ProductCatalogDetailBean;
import com.drarorel.agency.http.model.ProductCatalogDetailBean.ControlAreaBean;
import com.drarorel.agency.http.model.ProductCatalogDetailBean.ControlAreaBean.AreasBean;
import com.drarorel.agency.http.model.ProductCatalogDetailBean.ControlAreaBean.AreasBean.CitysBean;
import com.drarorel.agency.widget.DrugBannerSlideShowView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CoomonDrugDetailActivity  extends BaseActivity {
	private DrugBannerSlideShowView slideshowView;
	private TextView tv_01,tv_02,tv_03,tv_04,tv_05,tv_06,tv_07,tv_08;
	private ProductCatalogDetailBean agentAddBean;
	private int drugid;
	private TextView tv_add;
	/**
	 * Starts from the intent extra. It is set true after a successful submit, so later taps on
	 * tv_add do nothing.
	 */
	private boolean is_proxy;
	/**
	 * Not used here except to be echoed back in the result intent.
	 */
	private int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_catalog_detail);
		slideshowView = (DrugBannerSlideShowView) findViewById(R.id.slideshowView);
		// The ttv fields are declared further down the class. Field order does not matter in Java.
		ttv1=(TextView) findViewById(R.id.ttv1);
		ttv2=(TextView) findViewById(R.id.ttv2);
		ttv3=(TextView) findViewById(R.id.ttv3);
		ttv4=(TextView) findViewById(R.id.ttv4);
		ttv5=(TextView) findViewById(R.id.ttv5);
		tv_01=(TextView) findViewById(R.id.tv_01);
		tv_02=(TextView) findViewById(R.id.tv_02);
		tv_03=(TextView) findViewById(R.id.tv_03);
		tv_04=(TextView) findViewById(R.id.tv_04);
		tv_05=(TextView) findViewById(R.id.tv_05);
		tv_06=(TextView) findViewById(R.id.tv_06);
		tv_07=(TextView) findViewById(R.id.tv_07);
		tv_08=(TextView) findViewById(R.id.tv_08);
		tv_add=(TextView) findViewById(R.id.tv_add);
		// Absent extras fall back to drugid 0, pos 0 and is_proxy false. price becomes null,
		// replacing its "" initial value.
		if(getIntent()!=null){
			drugid = getIntent().getIntExtra("drugid", 0);
			pos=getIntent().getIntExtra("pos", 0);
			price = getIntent().getStringExtra("price");
			is_proxy=getIntent().getBooleanExtra("is_proxy", false);
		}
		if(is_proxy){
			tv_add.setBackgroundColor(getResources().getColor(R.color.gray));
		}else{
			tv_add.setBackgroundColor(getResources().getColor(R.color.mobile_blue));
		}
		findViewById(R.id.tv_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The grey colour alone does not disable the view. This check is what blocks a
				// second application.
				if(!is_proxy) {
					submit();
				}
			}
		});
		((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
		findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.left_iv).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A result is sent only after a successful submit. Otherwise the caller gets the
				// default cancelled result.
				if(is_subMit){
					setResult(Activity.RESULT_OK,new Intent().putExtra("pos",pos));
					finish();
				}else
					finish();
			}
		});
		((TextView) findViewById(R.id.title_tv)).setText("药品详情");
		// Runs last so every view is bound before the response callback writes to it.
		getData();
	}
	
	private void submit(){
		// 提交后台
		JSONObject jsons=new JSONObject();
		try {
			// Tapping before the detail has loaded, or when the server returned nothing, only
			// shows a toast and sends no request.
			if(agentAddBean==null){
				ViewHub.showLongToast(XHThis, "信息为空");
				return;
			}
			// appId 0 and type 1 are fixed constants. Everything else in the body comes from the
			// loaded detail.
			jsons.put("appId",0);
			jsons.put("drug_id", agentAddBean.getDrugId());
			jsons.put("drug_name", agentAddBean.getDrugName());
			jsons.put("commoname", agentAddBean.getCommonName());
			jsons.put("producer", agentAddBean.getProducer());
			jsons.put("spec", agentAddBean.getStandard());
			jsons.put("form", agentAddBean.getDosageForm());
			jsons.put("unit", agentAddBean.getUnit());
			jsons.put("approval", agentAddBean.getAuthNo());
			jsons.put("type",1);
			jsons.put("certs", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body is built after the catch. A JSONException part-way through still posts the
		// fields put before it.
		final RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsons.toString());
		addSubscribe(
				HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
						.postAgentDrugApp(body)
						.compose(RxUtil.<Object>rxSchedulerHelper())
						.compose(RxUtil.<Object>handleResult())
						.subscribeWith(new CommonSubscriber<Object>(XHThis, true, "提交信息中....") {
							@Override
							public void onNext(Object o) {
								super.onNext(o);
								goSuncess();
							}
                      @Override
                      public void onError(Throwable t) {
                              super.onError(t);
                              // A NullPointerException reaching onError is handled the same as a
                              // successful response, including the success dialog.
                              if(t instanceof NullPointerException){
                              goSuncess();
                              }
                      }
    })
		);

	}
	private boolean is_subMit;
	private void goSuncess(){
		// Setting both flags makes later taps a no-op and makes the back icon return RESULT_OK.
		is_subMit=true;
		is_proxy=true;
		tv_add.setBackgroundColor(getResources().getColor(R.color.gray));
		 CDialog.getInstance(XHThis)
		.setHasTittle(true).setTitle("温馨提示").setMessage("申请代理成功")
		.setPositive("确定", new CDialog.PopDialogListener() {
			@Override
			public void onPopDialogButtonClick(int which) {
				setResult(Activity.RESULT_OK,new Intent().putExtra("pos",pos));
				finish();
			}
		}).setNegative("取消", new CDialog.PopDialogListener() {
			@Override
			public void onPopDialogButtonClick(int which) {
			
			}
		}).show();
	}
	
	
	private String area="";
	private String price="";
	private TextView ttv1,ttv2,ttv3,ttv4,ttv5;
	/**
	 * 获取详情
	 */
	private void getData() {
		addSubscribe(
				HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
						.getCommonDrugDetail(drugid)
						.compose(RxUtil.<ProductCatalogDetailBean>rxSchedulerHelper())
						.compose(RxUtil.<ProductCatalogDetailBean>handleResult())
						.subscribeWith(new CommonSubscriber<ProductCatalogDetailBean>(XHThis, true, "加载中...") {
							@Override
							public void onNext(ProductCatalogDetailBean t) {
								super.onNext(t);
								// Assigned before the null check, so a null response leaves
								// agentAddBean null and submit will show the toast.
								agentAddBean=t;
								if(t!=null){
									if(!ListUtils.isEmpty(t.getFiles())){
										slideshowView.initSlideShowData(t.getFiles());
									}
									// Prefixing "" turns each value into a String. A null value
									// appears as the text "null".
									tv_01.setText(""+t.getDrugName());
									tv_02.setText(""+t.getCommonName());
									tv_03.setText(""+t.getStandard());
									tv_04.setText(""+t.getProducer());
									tv_05.setText(""+t.getAuthNo());
									tv_06.setText(t.getRegion_proxy_rate());
									tv_07.setText(""+t.getSixRate());
									ttv1.setText(price);
									ttv2.setText(t.getFollow_rate());
									ttv3.setText(t.getTj_lv1_rate());
									ttv4.setText(t.getTj_lv2_rate());
									ttv5.setText(t.getTj_lv3_rate());
									ControlAreaBean ca=t.getControlArea();
									if(ca!=null){
										// The national flag takes precedence over any listed
										// areas.
										if(ca.isIsNationalAgency())
											tv_08.setText("全国");
										else if(!ListUtils.isEmpty(ca.getAreas())){
											// Builds provinces separated by commas, each followed
											// by its cities after ">" and joined with "·". Areas
											// [P1 with cities C1, C2; P2 with none] give
											// "P1>C1·C2,P2".
											StringBuilder sb=new StringBuilder("");
											for(int i=0;i<ca.getAreas().size();i++){
												AreasBean ab = ca.getAreas().get(i);
												if(ab!=null){
													if(i>0)
													  sb.append(",");
													sb.append(ab.getProvince());
													if(!ListUtils.isEmpty(ab.getCitys())){
														for(int j=0;j<ab.getCitys().size();j++){
															CitysBean cb=ab.getCitys().get(j);
															if(cb!=null){
																if(j==0)
																   sb.append(">"+cb.getCity());
																else
																  sb.append("·"+cb.getCity());
															}
														}
													}
												}
											}
											// A non-national area with an empty list leaves tv_08
											// at whatever the layout set.
											tv_08.setText(sb.toString());
										}
									}else{
										// A missing control area is shown as nationwide, the same
										// as the national flag.
										tv_08.setText("全国");
									}
								}
								
							}
						})
		);
		
		
	}

	
}
