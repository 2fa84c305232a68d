/*
 * Shows one web page in an X5 WebView under a title bar with a back button. onCreate reads the
 * "url" and "title" extras, wires the bar, configures the WebView and its two clients, then starts
 * the load. The chrome client drives the progress bar and sets the bar text only when no title
 * extra was given. onKeyDown walks the page history before Back may close the screen, and
 * onDestroy releases the WebView.
 */
package com.drarorel.agency.act.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Web page screen on the X5 WebView. Extras: "url" to load and "title" for the bar; without a
 * title the bar shows the page's own title.
 */
public class X5WebAty extends BaseActivity {
    private WebView webView;
    private TextView titleTv;
    private ProgressBar progressBar;
    /**
     * Holds the title extra as received; null or empty lets onReceivedTitle replace the bar text
     * later.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_x5_web);
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        ImageView leftIv = (ImageView) findViewById(R.id.left_iv);
        leftIv.setImageResource(R.drawable.topbar_back);
        leftIv.setOnClickListener(v -> finish());
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(title == null ? "" : title);
        progressBar = (ProgressBar) findViewById(R.id.widget_web_progress);
        webView = (WebView) findViewById(R.id.widget_web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // With a client set, links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when a later load
                // reports less.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Checks the field, not the bar text, so a page title never overrides a title
                // extra.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    titleTv.setText(pageTitle);
                }
            }
        });
        // With no url extra the view stays blank and no load starts.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through in-page history; only when none is left does the default
        // handling run and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The null check covers a teardown in which onCreate never assigned the view.
            webView.destroy();
        }
        super.onDestroy();
    }
}
