/*
 * Shows one system notice's detail: onCreate reads the itemId extra and sets up the top bar, then
 * requests the notice by that id and fills title, publisher, time and HTML content on success. Its
 * top-right button opens the notice list, and the application's dialog is dismissed on both pause
 * and resume.
 */
package com.drarorel.agency.act.adnotice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.model.SysNoticeInfoBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.HtmlFromUtils;

/**
 * 系统公告详情
 */
public class SysNoticeDetailAty extends BaseActivity {
    private ImageView mTopLeftIv;
    private TextView right_tv;

    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_person;
    private TextView tv_content;

    /**
     * Id passed to SysNoticeDetail; comes from the itemId string extra and is null if the caller
     * sends none.
     */
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_sysnotice_detail);
        itemId = getIntent().getStringExtra("itemId");
        findViews();
        setViews();
        getSysNoticeDetail();
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("公告详情");
        ((TextView) findViewById(R.id.right_tv)).setText("所有公告");
        ((TextView) findViewById(R.id.right_tv)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.right_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No noticeType extra is passed, so the list screen reads its default of 0 and
                // shows platform announcements.
                startActivity(new Intent(SysNoticeDetailAty.this, AdNoticeListAty.class));
            }
        });

        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_person = findViewById(R.id.tv_person);
        tv_content = findViewById(R.id.tv_content);
    }

    /**
     * Finishes the screen when the back icon is tapped; clicks from any other view are ignored.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };


    public void getSysNoticeDetail() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // Built and sent only when BaseHttpUtils.goAuthorization calls onGo; an
                    // exception while building the request is printed and the fields stay empty.
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNetCacheApi("SysNoticeDetailAty")
                            .SysNoticeDetail(itemId)
                            .compose(RxUtil.<SysNoticeInfoBean>rxSchedulerHelper())
                            .compose(RxUtil.<SysNoticeInfoBean>handleResult())
                            .subscribeWith(new CommonSubscriber<SysNoticeInfoBean>(SysNoticeDetailAty.this, true, "加载数据...") {
                                @Override
                                public void onNext(SysNoticeInfoBean t) {
                                    super.onNext(t);
                                    // A null notice leaves the layout as is; otherwise the title
                                    // is parsed as HTML, publisher and time get fixed label
                                    // prefixes, and the body is rendered through HtmlFromUtils.
                                    if (t != null) {
                                        tv_title.setText(Html.fromHtml(t.getTitle()));
                                        tv_person.setText("发布人：" + t.getCreateUser());
                                        tv_time.setText("发布时间：" + t.getCreateTime());
                                        HtmlFromUtils.setTextFromHtml(SysNoticeDetailAty.this, tv_content, t.getContent());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (e instanceof NullPointerException) {
                                    }
                                }
                            })
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    private void setViews() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Asks the application object to dismiss its dialog, swallowing any exception;
            // onResume repeats the same call.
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
        // Unlike the list screens, this screen keeps no static instance, so only the base cleanup
        // runs.
        super.onDestroy();
    }
}
