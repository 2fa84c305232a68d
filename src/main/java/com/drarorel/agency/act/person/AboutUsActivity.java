/*
 * Shows the about screen: a back button, a logo, the app version and HTML content in a WebView.
 * onCreate finds the views, sets up the WebView and starts DataGetAsyncTask on the application's
 * executor. The task shows a shared loading dialog, fetches the about data through MasterApi off
 * the main thread, and then fills in the version, HTML and logo, or shows the returned message as
 * a toast. onResume checks the task's status so that the dialog is not dismissed while the fetch
 * is still running.
 */
package com.drarorel.agency.act.person;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.roundimage.RoundedImageView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.presenter.data.AboutData;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.utils.image.AnimateFirstDisplayListener;
import com.drarorel.agency.utils.image.DisplayImageOptionConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private ImageView mTopLeftIv;
    private RoundedImageView mLogoIv;
    private TextView mVersionTv;
    private WebView webView;

    /**
     * Uses the shared ImageLoader singleton to load the logo from the returned URL.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Kept in a field so that onResume can check whether the fetch has finished.
     */
    private DataGetAsyncTask mDataGetTask;

    /**
     * Handles only the back icon; clicks from any other view id do nothing.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_about_us);
        findViews();
        // setViews must run after findViews, because webView is assigned there.
        setViews();
        mDataGetTask = new DataGetAsyncTask();
        // The parameter array is empty; doInBackground does not read its parameters.
        mDataGetTask.executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[0]);
    }

    private void findViews() {
        TextView topTitleTv = (TextView) findViewById(R.id.title_tv);
        topTitleTv.setText("关于");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        mLogoIv = (RoundedImageView) findViewById(R.id.iv_logo);
        mVersionTv = (TextView) findViewById(R.id.tv_vertion);
        webView = (WebView) findViewById(R.id.webview);
    }

    private void setViews() {
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        // JavaScript is on, so alerts raised by the loaded HTML reach onJsAlert below.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setSupportZoom(false);//不支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        settings.setLoadWithOverviewMode(true);//加载网页自适应屏幕
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for this one fixed URL stops the WebView from navigating to it; any
            // other URL gets the default handling.
            if (url.equals("http://www.google.com/")) {
                return true;// 用于阻止url请求跳转
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Shows a page alert as a native dialog that can only be closed with its button.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed at once, so the page script continues without waiting for the
            // user to tap the button.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Dismisses any loading dialog still left from the application instance on pause, and
            // on resume once the data task has finished; exceptions are ignored.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A task that is PENDING or RUNNING returns early here, which keeps its loading dialog
        // visible through a resume.
        if (mDataGetTask != null && mDataGetTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        /**
         * getAboutData is read from the same MasterApi instance that ran aboutGet, so both calls
         * must go through this field.
         */
        MasterApi restApi = new MasterApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is dismissed in onPostExecute, and also on pause.
            BWApplication.getInstance().showDialog(AboutUsActivity.this, BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; the returned status string decides the branch taken in
            // onPostExecute.
            return restApi.aboutGet();
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Only the exact string "Request Success" counts as success; any other result is shown
            // as the toast text.
            if (result.equals("Request Success")) {
                AboutData aboutData = restApi.getAboutData();
                if (aboutData != null) {
                    // The version is read from the installed package, not from the response, and
                    // is shown only when the about data is not null.
                    String versionName = CommonUtils.getLocalVersionName(AboutUsActivity.this);
                    mVersionTv.setText("" + versionName);
                    if (!StringUtil.isEmpty(aboutData.getRemark())) {
                        // The remark is loaded as UTF-8 HTML with no base URL, so any relative
                        // links in it have nothing to resolve against.
                        webView.loadDataWithBaseURL(null, aboutData.getRemark().toString(), "text/html", "utf-8", null);
                    }
                    if (!StringUtil.isEmpty(aboutData.getLogo())) {
                        // ic_about is passed to the display options used for the logo, and the
                        // listener animates the logo the first time it is shown.
                        imageLoader.displayImage(aboutData.getLogo(), mLogoIv, DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_about), new AnimateFirstDisplayListener());
                    }
                }
            } else
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();

            super.onPostExecute(result);
        }
    }
}
