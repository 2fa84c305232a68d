/*
 * Shows one system notice or announcement. onCreate reads noticeType and itemId from the launching
 * Intent, wires the top bar, then getSysNoticeDetail fetches the notice by itemId. When the
 * response arrives, the title, publisher and time go into TextViews and the HTML body is handed to
 * initWebview, which configures the WebView and loads it. After each page load the WebViewClient
 * injects two scripts: one shrinks oversized images to the body width, and one makes every image
 * call back into Java through the jsCallJavaObj bridge, which opens ImageViewActivity on the
 * tapped image.
 */
package com.drarorel.agency.act.adnotice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.model.SysNoticeInfoBean;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;

//系统消息详情
public class SysNoticeWebDetailAty extends BaseActivity {

    /**
     * Notice id from the "itemId" extra; it is null when the extra is missing and is passed as is
     * to SysNoticeDetail.
     */
    private String itemId;
    /**
     * Comes from the "noticeType" extra and defaults to 0. A value of 0 picks the 公告详情 title and
     * any other value picks 通知详情. The value is also forwarded unchanged to AdNoticeListAty.
     */
    private int noticeType;
    private ImageView mTopLeftIv;
    private WebView webview;
    private TextView right_tv;
    /**
     * Rebuilt as a one-element array on each image tap, so it holds only the most recent URL.
     */
    private String[] imageUrls;
    private TextView tv_title;
    private TextView tv_person;
    private TextView tv_time;

    /**
     * Only the back arrow is given this listener, and it closes the screen.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.left_iv)
                SysNoticeWebDetailAty.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_sysnoticeweb_detail);

        noticeType = getIntent().getIntExtra("noticeType", 0);
        itemId = getIntent().getStringExtra("itemId");

        findViews();
        setViews();
        // The order matters: findViews must bind tv_title, tv_person, tv_time and webview before
        // the request's onNext writes to them.
        getSysNoticeDetail();
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText(noticeType == 0 ? "公告详情" : "通知详情");
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setText("所有公告");
        right_tv.setVisibility(View.VISIBLE);
        // Opens the full list, passing noticeType on unchanged.
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SysNoticeWebDetailAty.this, AdNoticeListAty.class);
                intent.putExtra("noticeType", noticeType);
                startActivity(intent);
            }
        });
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_person = (TextView) findViewById(R.id.tv_person);
        webview = (WebView) findViewById(R.id.webview);

    }

    /**
     * Called from onNext once per non-null response, and content must be non-null because replace
     * is called on it. Settings, client and bridge are all installed before loadDataWithBaseURL,
     * so they apply to the first render.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebview(String content) {
        WebSettings webSettings = webview.getSettings();
        // 让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
        // 让WebView支持可以缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。若为 false，则该 WebView 不可缩放
        webSettings.setBuiltInZoomControls(false);
        // Images stay blocked while the settings are applied and are unblocked further down, just
        // before the HTML is loaded.
        webSettings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
        webSettings.setAllowFileAccess(false);// 不允许访问本地文件
        webSettings.setSaveFormData(true);// 保存表单数据
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能

        // This is 240 percent of the normal text size.
        webSettings.setTextZoom(200 + 40);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 使图片适合屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // ResizeImages has to be defined here before the next line calls it. The call
                // resizes each image wider than document.body.clientWidth: with a 360px body, an
                // 800px image becomes 360px wide and a 200px image is left alone.
                view.loadUrl(imagesFitWidth);
                view.loadUrl("javascript:ResizeImages();");
                // Click handlers are attached only here, after load, so they cover the img
                // elements present when the page finished.
                setWebImageClick(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the clicked URL itself.
                return false;
            }
        });

        webview.setWebChromeClient(new WebChromeClient());
        // Mixed-content mode is set only on API levels above 21.
        if (Build.VERSION.SDK_INT > 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.getSettings().setBlockNetworkImage(false);
        // 添加一个对象,让JS可以访问该对象的方法
        webview.addJavascriptInterface(new JsCallJavaObj() {
            // Called from page JavaScript through the "jsCallJavaObj" name registered below; the
            // viewer opens at index 0 of a one-URL array.
            @Override
            @JavascriptInterface
            public void showBigImg(String url) {
                imageUrls = new String[1];
                imageUrls[0] = url;
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imgs", imageUrls);
                intent.putExtra("pos", 0);
                mContext.startActivity(intent);
            }
        }, "jsCallJavaObj");
        // Every "<img" gets a 100% width attribute before loading, so <img src='a.png'> becomes
        // <img width='100%' src='a.png'>.
        webview.loadDataWithBaseURL(null, content.replace("<img", "<img width='100%'"), "text/html", "utf-8", null);
    }


    private void setWebImageClick(WebView view) {
        // Each img's onclick calls window.jsCallJavaObj.showBigImg with its src. The object name
        // must match the one passed to addJavascriptInterface.
        String function = "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.jsCallJavaObj.showBigImg(this.src);" + "}" + "}" + "})()";
        webview.loadUrl(function);
    }


    private interface JsCallJavaObj {
        void showBigImg(String url);
    }

    /**
     * The request is built inside the callback handed to BaseHttpUtils.goAuthorization along with
     * XHThis. Any exception while building it is printed, and onGo returns null.
     */
    public void getSysNoticeDetail() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("SysNoticeWebDetailAty").SysNoticeDetail(itemId)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<SysNoticeInfoBean>(SysNoticeWebDetailAty.this, true, "加载数据...") {
                                @Override
                                public void onNext(SysNoticeInfoBean info) {
                                    super.onNext(info);
                                    if (info != null) {
                                        // The title is parsed as HTML, so markup or entities in it
                                        // are rendered rather than shown literally.
                                        tv_title.setText(Html.fromHtml(info.getTitle()));
                                        tv_person.setText("发布人：" + info.getCreateUser());
                                        tv_time.setText("发布时间：" + info.getCreateTime());
                                        // Only a non-null response configures and loads the
                                        // WebView; with a null one the page stays blank.
                                        initWebview(info.getContent());
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    if (t instanceof NullPointerException) {
                                    }
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    // 注入js函数：把超出屏幕宽度的图片缩放到屏幕宽度
    private static final String imagesFitWidth = "javascript:function ResizeImages() {"
            + "var myimg,oldwidth;"
            + "var maxwidth = document.body.clientWidth;" // 屏幕宽度
            + "for(i=0;i <document.images.length;i++){" + "myimg = document.images[i];" + "if(myimg.width > maxwidth){" + "oldwidth = myimg.width;"
            + "myimg.width = maxwidth;" + "}" + "}" + "}";

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from dismissing the dialog is caught and ignored.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Does the same dismissal on resume and likewise ignores failures.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setViews() {
    }

}
