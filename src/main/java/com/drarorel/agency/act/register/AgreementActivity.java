/*
 * Shows either the service agreement or the user privacy text as HTML inside a WebView, chosen by
 * an integer intent extra. onCreate reads the extra, binds the title bar and WebView, configures
 * the WebView, then calls getData, which runs inside BaseHttpUtils.goAuthorization and fetches the
 * matching document through HttpManager's no-cache API. The response's string form is loaded
 * directly into the WebView. The global loading dialog is dismissed on pause and resume, and an
 * AsyncTask fetches the agreement through MasterApi as a separate path.
 */
package com.drarorel.agency.act.register;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.utils.StringUtil;

/**
 * 注册协议
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Intent extra key that the caller sets to TYPE_PROTOCOL or TYPE_PERSONAL_INFO to pick which
     * document is loaded.
     */
    public static String Extra_Type = "type";
    public static int TYPE_PROTOCOL = 1;//1是协议 2是用户隐私
    public static int TYPE_PERSONAL_INFO = 2;//1是协议 2是用户隐私

    private TextView title_tv;

    /**
     * Starts at 0 and is replaced in onCreate; when the extra is absent it becomes TYPE_PROTOCOL,
     * so the agreement is the default.
     */
    private int type = 0;//1是协议 2是用户隐私

    private WebView webView;

    private ImageView mTopLeftIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_agreement);

        type = getIntent().getIntExtra(Extra_Type, TYPE_PROTOCOL);
        // findViews must run before setViews and getData, since both dereference the WebView and
        // title view it looks up.
        findViews();
        setViews();

        getData();
    }


    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                // Any type other than the two constants matches neither branch, leaving the title
                // unchanged and the WebView empty.
                if (type == TYPE_PERSONAL_INFO) {
                    title_tv.setText("用户隐私");
                    // The title is set at once; the HTML arrives later in onNext after RxUtil's
                    // scheduler and result-handling transformers, and the subscription is handed
                    // to addSubscribe.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getPersonal_info()
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "加载数据中....") {
                                @Override
                                public void onNext(Object model) {
                                    super.onNext(model);
                                    // Null or empty payloads are ignored so the page stays as it
                                    // was; otherwise the text is loaded as UTF-8 HTML with no base
                                    // URL.
                                    if (model != null && !TextUtils.isEmpty(model.toString())) {
                                        webView.loadDataWithBaseURL(null, model.toString(), "text/html", "utf-8", null);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            }));


                } else if (type == TYPE_PROTOCOL) {
                    title_tv.setText("服务协议");
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getProtocol()
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "加载数据中....") {
                                @Override
                                public void onNext(Object model) {
                                    super.onNext(model);
                                    if (model != null && !TextUtils.isEmpty(model.toString())) {
                                        webView.loadDataWithBaseURL(null, model.toString(), "text/html", "utf-8", null);
                                    }
                                }
                            }));


                }


                return null;
            }
        }, XHThis);
    }


    private View.OnClickListener onClick = new View.OnClickListener() {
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


    private void findViews() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        webView = (WebView) findViewById(R.id.webview);

    }

    private void setViews() {

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled so scripts inside the returned HTML run; their alert calls are
        // routed to onJsAlert below.
        settings.setJavaScriptEnabled(true);
        // 设置不用系统的缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // zoom
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Single-column layout with overview mode fits the text to the screen width, with zoom
        // turned off.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);        // 手机屏幕显示

    }

    // 设置Webclient处理网页加载和跳转
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for this one URL stops the WebView from navigating to it; every other
            // link falls to the default handling.
            if (url.equals("http://www.google.com/")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // JavaScript alerts are shown as a native non-cancelable dialog; the result is
            // confirmed at once so the script continues without waiting for the OK button, and
            // returning true suppresses the WebView's own alert.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, final String title1) {
            super.onReceivedTitle(view, title1);

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing the application-wide loading dialog on pause and on resume keeps it from
        // lingering over this screen; any exception from the dismissal is swallowed.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 异步任务 获取协议
     */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {

        /**
         * restApi keeps the response body after protocolGet, which onPostExecute then reads
         * through getDataContent.
         */
        MasterApi restApi = new MasterApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance()
                    .showDialog(AgreementActivity.this,
                            BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread; the returned string is either the success sentinel or a
            // message to show.
            String result = restApi.protocolGet();
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();

            // Only the exact text "Request Success" counts as success; any other result string is
            // treated as an error message and toasted.
            if (result.equals("Request Success")) {
                String data_content = restApi.getDataContent();
                if (!StringUtil.isEmpty(data_content)) {

                    webView.loadDataWithBaseURL(null, data_content.toString(), "text/html", "utf-8", null);
                }

            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }

}
