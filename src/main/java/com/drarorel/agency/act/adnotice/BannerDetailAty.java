/*
 * Shows one banner's detail: onCreate reads the itemId extra and wires the top bar, then requests
 * the banner by that id and fills title, publisher, time and HTML content when the response
 * arrives. The layout is the one the notice detail screen also uses, so the top-right button
 * exists but is hidden here.
 */
package com.drarorel.agency.act.adnotice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.model.BannerBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.HtmlFromUtils;

/**
 * Banner详情
 */
public class BannerDetailAty extends BaseActivity {
    private ImageView mTopLeftIv;
    private TextView right_tv;

    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_person;
    private TextView tv_content;

    /**
     * Id sent to bannerDetail; taken from the itemId string extra, which is null if the caller
     * passes none.
     */
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_sysnotice_detail);
        itemId = getIntent().getStringExtra("itemId");
        findViews();
        setViews();
        getBanDetail();
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("详情");
        ((TextView) findViewById(R.id.right_tv)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.right_tv)).setText("公告列表");
        ((TextView) findViewById(R.id.right_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notice list with no noticeType extra, so that screen reads the default
                // 0 and shows platform announcements; the button itself is set to GONE above.
                startActivity(new Intent(BannerDetailAty.this, AdNoticeListAty.class));
            }
        });

        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        // Shared listener that finishes the screen for the back icon and ignores any other view.
        mTopLeftIv.setOnClickListener(onClick);
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_person = findViewById(R.id.tv_person);
        tv_content = findViewById(R.id.tv_content);
    }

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


    public void getBanDetail() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // Sent only when BaseHttpUtils.goAuthorization calls onGo; any exception
                    // thrown while building the request is printed and the fields stay as laid
                    // out.
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNetCacheApi("BannerDetailAty")
                            .bannerDetail(itemId)
                            .compose(RxUtil.<BannerBean>rxSchedulerHelper())
                            .compose(RxUtil.<BannerBean>handleResult())
                            .subscribeWith(new CommonSubscriber<BannerBean>(BannerDetailAty.this, true, "加载数据...") {
                                @Override
                                public void onNext(BannerBean t) {
                                    super.onNext(t);
                                    // A null banner leaves every field unchanged; otherwise the
                                    // title is parsed as HTML and the body goes through
                                    // HtmlFromUtils, which receives the activity along with the
                                    // target view.
                                    if (t != null) {
                                        tv_title.setText(Html.fromHtml(t.getTitle()));
                                        // Publisher and time get fixed label prefixes and are
                                        // shown as the server returns them.
                                        tv_person.setText("发布人：" + t.getCreateuser());
                                        tv_time.setText("发布时间：" + t.getCreatetime());
                                        HtmlFromUtils.setTextFromHtml(BannerDetailAty.this, tv_content, t.getContents());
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
}
