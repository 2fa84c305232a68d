/*
 * Shows one saved visit record as read-only text. onCreate takes the record id pkid from the
 * intent, and findViews binds the seven text views and the next-visit row before it calls
 * visitRecord, so the views exist when the reply arrives. visitRecord fetches the record detail,
 * and onNext fills the fields. It turns the numeric visit method back into the labels the entry
 * form offers, and it shows the next-visit row only when the record has a next visit.
 */
package com.drarorel.agency.act.visitfollowup;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.visitfollowup.model.VisitInfoBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;

public class SeePotentialdocterInfoAty extends BaseActivity implements View.OnClickListener {
    /**
     * tv1 to tv7 show, in order, the doctor name, visit time, method label, visitor, remark,
     * next-visit yes/no and next-visit time.
     */
    TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    /**
     * Record id from the intent, passed unchanged to visitRecordDetail.
     */
    private String pkid = "";
    private LinearLayout nextline;
    private View nextview;

    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this instance.
     */
    public static SeePotentialdocterInfoAty mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_seepotentialdocterinfo);
        mInstance = this;
        pkid = getIntent().getStringExtra("pkid");
        findViews();
    }

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((TextView) findViewById(R.id.title_tv)).setText("拜访记录详情");//标题名称

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        nextline = findViewById(R.id.nextline);
        nextview = findViewById(R.id.nextview);
        // Loading starts here, after every view is bound, because onNext writes straight into
        // these fields.
        visitRecord();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Dialogs held by the application object are dismissed on pause and on resume, and any
            // exception from that is ignored.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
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
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 拜访记录详情
     */
    public void visitRecord() {
        // The detail request is issued inside onGo, which is handed with XHThis to
        // goAuthorization; nothing loads unless onGo runs.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // This screen uses the net-cache API variant with the fixed tag
                    // "VisitfollowRecordAty", while the save screen uses the no-cache variant with
                    // TAG.
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNetCacheApi("VisitfollowRecordAty")
                            .visitRecordDetail(pkid)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<VisitInfoBean>(
                                    mContext, false, "加载数据...") {
                                @Override
                                public void onNext(VisitInfoBean dataBeanList) {
                                    super.onNext(dataBeanList);
                                    // A null record leaves every field as the layout set it.
                                    if (dataBeanList != null) {
                                        tv1.setText(dataBeanList.getDrname());
                                        tv2.setText(dataBeanList.getVisitTime());
                                        // Codes 0 to 7 map to the same labels the entry form
                                        // sends, e.g. 3 shows "短信"; any other code clears the
                                        // label.
                                        switch (dataBeanList.getVisitMethod()) {
                                            case 0:
                                                tv3.setText("到访");
                                                break;
                                            case 1:
                                                tv3.setText("电话");
                                                break;
                                            case 2:
                                                tv3.setText("微信");
                                                break;
                                            case 3:
                                                tv3.setText("短信");
                                                break;
                                            case 4:
                                                tv3.setText("邮件");
                                                break;
                                            case 5:
                                                tv3.setText("取消");
                                                break;
                                            case 6:
                                                tv3.setText("延期");
                                                break;
                                            case 7:
                                                tv3.setText("其他");
                                                break;
                                            default:
                                                tv3.setText("");
                                                break;
                                        }
                                        tv4.setText(dataBeanList.getVisiter());
                                        tv5.setText(dataBeanList.getRemark());
                                        // The next-visit row and its divider show only when a next
                                        // visit is planned; otherwise they are hidden and tv7 is
                                        // not written.
                                        if (dataBeanList.isIsNextvisit()) {
                                            tv6.setText("是");
                                            nextline.setVisibility(View.VISIBLE);
                                            nextview.setVisibility(View.VISIBLE);
                                            tv7.setText(dataBeanList.getNextvisitTime());
                                        } else {
                                            tv6.setText("否");
                                            nextline.setVisibility(View.GONE);
                                            nextview.setVisibility(View.GONE);
                                        }

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    boolean internet = e instanceof NullPointerException;
                                }
                            }));
                } catch (Exception e) {
                    // An exception while setting up the request is only printed, and the fields
                    // stay as the layout set them.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);


    }

}
