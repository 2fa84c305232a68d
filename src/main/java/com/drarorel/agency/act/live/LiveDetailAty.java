/*
 * Shows one live session's details, chosen by the "liveId" intent extra. onCreate registers the
 * WeChat API, reads the id and calls findViews, which binds the views and then calls getLiveInfo.
 * When the detail bean arrives, it fills the title texts, cover and finished label, loads the HTML
 * introduction through initWebview, and only then wires the share and play clicks. The share popup
 * passes a scene flag to wechatShare. The WebView page, after loading, resizes its images and
 * routes image taps through a JavaScript bridge to a full-screen image viewer.
 */
package com.drarorel.agency.act.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.live.model.LiveDetailBean;
import com.drarorel.agency.act.web.X5WebAty;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.StringUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class LiveDetailAty extends BaseActivity implements View.OnClickListener {

    private TextView title;
    /**
     * Replaced by the intent extra in onCreate; getStringExtra yields null if the extra is absent.
     */
    private String liveId="";
    /**
     * Static handle to the latest instance, set in onCreate and cleared in onDestroy.
     */
    public static LiveDetailAty mInstance;
    private TextView name, time,liveinfo;
    private TextView right_tv;
    private LinearLayout right;

    private ImageView iv_bglive,iv_play;
    private TextView tvfinish;
    private WebView webview;
    /**
     * Rebuilt as a one-element array on each image tap, so the viewer always opens at index 0.
     */
    private String[] imageUrls;
    IWXAPI wxApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_livedetail);
        mInstance=this;

        // The WeChat API object must be created and registered before wechatShare can call sendReq
        // on it.
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        liveId=getIntent().getStringExtra("liveId");
        findViews();

    }

    private void findViews() {

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);

        right_tv = findViewById(R.id.right_tv);
        right = findViewById(R.id.right);
        webview = findViewById(R.id.webview);

        right_tv.setText("分享");
        right_tv.setTextColor(Color.WHITE);
        ((ImageView) findViewById(R.id.right_iv)).setImageResource(R.drawable.whiteshare);

        findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.right_iv).setVisibility(View.VISIBLE);

        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("直播详情页");

        iv_bglive=findViewById(R.id.iv_bglive);
        iv_play=findViewById(R.id.iv_play);
        tvfinish=findViewById(R.id.tvfinish);

        title = (TextView)findViewById(R.id.title);
        name = (TextView)findViewById(R.id.name);
        time = (TextView)findViewById(R.id.time);
        liveinfo = (TextView)findViewById(R.id.liveinfo);
        // Called last because its callback writes into the views bound above.
        getLiveInfo();


    }

    /**
     * Requests the live detail for liveId inside the onGo callback given to
     * BaseHttpUtils.goAuthorization; results are applied on the subscriber's onNext.
     */
    public void getLiveInfo() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                try {
                    // The request goes through the cache API keyed "LiveDetailAty", is scheduled
                    // by rxSchedulerHelper and unwrapped by handleResult, and is added to the
                    // activity's subscriptions.
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("LiveDetailAty")
                            .getLiveDetail(liveId).compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<LiveDetailBean>(LiveDetailAty.this, false, "加载数据...") {
                                @Override
                                public void onNext(final LiveDetailBean detail) {
                                    super.onNext(detail);




                                    // A null bean leaves the views in their layout state and no
                                    // click handlers are set.
                                    if(detail!=null){
                                        //直播封面
                                        GlideUtls.glideCommonPhotos(LiveDetailAty.this,detail.getPicUrl(),iv_bglive,R.drawable.album_default_image);

                                        // Only status "1" shows the finished label; an empty
                                        // status or any other value hides it.
                                        if (!StringUtil.isEmpty(detail.getStatus())&&detail.getStatus().equals("1")){
                                            tvfinish.setVisibility(View.VISIBLE);
                                        }else {
                                            tvfinish.setVisibility(View.GONE);
                                        }

                                        title.setText(detail.getLiveTitle());
                                        name.setText("主 讲 人："+detail.getName()+" "+detail.getTitle());
                                        time.setText("直播时间："+detail.getBeginTime());
                                        // Puts a line break before every image. For example,
                                        // "a<img src=x>" becomes "a<br/><img src=x>", and
                                        // initWebview then turns it into "a<br/><img width='100%'
                                        // src=x>".
                                        initWebview(detail.getIntroduce().replace("<img","<br/><img"));

                                        //分享到微信、朋友圈
                                        right.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showSharePopWindow(detail);
                                            }
                                        });
                                        //直播播放
                                        iv_play.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(LiveDetailAty.this, X5WebAty.class)
                                                        .putExtra("url",detail.getUrl())
                                                        .putExtra("title","视频直播"));
                                            }
                                        });
                                        // The cover image opens the same player page as the play
                                        // button.
                                        iv_bglive.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(LiveDetailAty.this, X5WebAty.class)
                                                        .putExtra("url",detail.getUrl())
                                                        .putExtra("title","视频直播"));
                                            }
                                        });
                                    }
                                }


                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);

                                }
                            }));
                } catch (Exception e) {
                    // Exceptions thrown while building the request are only logged, so the page
                    // stays without data.
                    e.printStackTrace();
                }


                return null;
            }
        }, XHThis);


    }

    /**
     * Configures the WebView and loads the given HTML fragment; despite its name, the parameter is
     * page markup, not a URL.
     */
    private void initWebview( String mImageUrl) {
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);  //适配
        settings.setLoadWithOverviewMode(true);  //适配
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(false); // 是否显示缩放按钮，默认false
        // Network images are blocked here and unblocked further down, before any content is
        // loaded.
        settings.setBlockNetworkImage(true);// 把图片加载放在最后来加载渲染
        settings.setAllowFileAccess(true); // 允许访问文件
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // Text is rendered at 240% of its normal size.
        settings.setTextZoom(240);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // This later call replaces NARROW_COLUMNS, so SINGLE_COLUMN is the layout in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("utf-8");


        webview.setWebViewClient(new WebViewClient( ) {
            @Override
            public void onPageFinished(WebView view, String url) {

                // The function must be defined before the next loadUrl calls it. Any image wider
                // than the body is narrowed to the body width: with clientWidth 360, an 800-wide
                // image becomes 360.
                super.onPageFinished(view, url);
                //重置webview中img标签的图片大小
                view.loadUrl("javascript:function ResizeImages() " +
                        "{" +
                        "var myimg,oldwidth;" +
                        "var maxwidth = document.body.clientWidth;" +//屏幕宽度
                        "for(i=0;i <document.images.length;i++){" +
                        "myimg = document.images[i];" +
                        "if(myimg.width > maxwidth){" +
                        "oldwidth = myimg.width;" +
                        "myimg.width = maxwidth;" +
                        "}" +
                        "}" +
                        "}"
                );
                //重置webview中img标签的图片大小
                view.loadUrl("javascript:ResizeImages();");
                // Runs after the page has loaded, so the script can find every img element.
                setWebImageClick(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow links itself instead of handing them to
                // another app.
                return false;

            }
        });
        webview.setWebChromeClient(new WebChromeClient());

        // 解决图片不显示
        if (Build.VERSION.SDK_INT > 21) {
            // Applies from API 22 up, letting http images load inside the page.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.getSettings().setBlockNetworkImage(false);

        // The bridge name "jsCallJavaObj" must match window.jsCallJavaObj in setWebImageClick's
        // script. showBigImg is called from JavaScript and opens ImageViewActivity with the tapped
        // image's src as the only entry.
        webview.addJavascriptInterface(new JsCallJavaObj() {
            @Override
            @JavascriptInterface
            public void showBigImg(String url) {
                imageUrls=new String[1];
                imageUrls[0]=url;
                Intent intent = new Intent(mContext, ImageViewActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imgs", imageUrls);
                intent.putExtra("pos", 0);
                mContext.startActivity(intent);
            }
        }, "jsCallJavaObj");

        // Each image is forced to the full column width before loading.
        String mImageUrlret=mImageUrl.replace("<img","<img width='100%'");//控制大小

        // With a null base URL, relative links in the HTML have nothing to resolve against.
        webview.loadDataWithBaseURL(null, mImageUrlret, "text/html", "utf-8", null);
    }

    private void setWebImageClick(WebView view) {
        // Gives every img element an onclick handler that passes its src to the bridge's
        // showBigImg.
        String onclickMethod = "(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++)" +
                "{" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}" +
                "}" +
                "})()";
        webview.loadUrl("javascript:" + onclickMethod);

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any dialog shown by the application object is dismissed when the page pauses;
            // failures are only logged.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private interface JsCallJavaObj {

        public void showBigImg(String pageUrl);
    }



    /**
     * Opens a focusable bottom sheet: item 1 shares to a chat (flag 0), item 2 to the timeline
     * (flag 1), and item 4 only closes it. Each choice dismisses the sheet first.
     */
    private void showSharePopWindow(final LiveDetailBean mSupplydetailDetail) {
        View view = LayoutInflater.from(this).inflate(R.layout.popview_share, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        LinearLayout popupLayout1 = (LinearLayout) view.findViewById(R.id.item_popupwindows_1);
        LinearLayout popupLayout2 = (LinearLayout) view.findViewById(R.id.item_popupwindows_2);
        TextView cancelView = (TextView) view.findViewById(R.id.item_popupwindows_4);
        popupLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                wechatShare(0,mSupplydetailDetail);
            }
        });
        popupLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                wechatShare(1,mSupplydetailDetail);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        final View ll_popup = view.findViewById(R.id.ll_popup);

        popupWindow.setOutsideTouchable(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Anchored to the bottom of the window's decor view with no offset.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On ACTION_UP, a touch above ll_popup's top or below its bottom closes the sheet.
                // With top 600 and bottom 1000, a release at y 400 dismisses it. Returning true
                // consumes every touch on the root view.
                int height = ll_popup.getTop();
                int bottom = ll_popup.getBottom();
                int y = (int) event.getY();
                Log.e("yu", "y=>" + y + "==>height==>" + height + "==>>bottom=>>" + bottom);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        popupWindow.dismiss();
                    }
                }

                return true;
            }
        });
    }
    /**
     * Sends the live page URL to WeChat as a web page card, with the live title as heading, the
     * presenter name in the description, and the app launcher icon as thumbnail.
     */
    private void wechatShare(int flag, LiveDetailBean bean){

        WXWebpageObject webpage = new WXWebpageObject();
        String shop_des = bean.getLiveTitle();
        String des = "我是康源医生"+bean.getName()+"，正在观看直播，邀请你一起观看";
        webpage.webpageUrl = bean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shop_des;
        msg.description = des;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_small_launcher);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 设置发送到朋友/朋友圈
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }




    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Repeats the onPause dialog dismissal when the page comes back to the foreground.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clears the static handle only if it still points at this instance, so a newer instance's
        // handle survives an older one's destruction.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }
}
