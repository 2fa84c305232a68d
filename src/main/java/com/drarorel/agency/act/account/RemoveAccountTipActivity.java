/*
 * Shows the account-removal notice, fetched from the server as HTML into desc, and returns
 * RESULT_OK to the caller when its confirm button is pressed, which RemoveAccountActivity reads as
 * agreement. The fetch starts in onCreate after findView, so desc is bound before the reply can
 * arrive; leaving by the back arrow finishes without setting a result, so the caller sees it as
 * cancelled.
 */
package com.drarorel.agency.act.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.utils.HtmlFromUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.HashMap;

public class RemoveAccountTipActivity extends BaseActivity {
    TextView desc;
    TextView sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_account_tip);
        findView();
        setView();
        // Started last, so the confirm button works even while the notice is still loading.
        logoutAgreement();
    }
    private void findView() {
        findViewById(R.id.left_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("《账号注销须知》");
        desc = findViewById(R.id.desc);
        sure = findViewById(R.id.sure);
    }

    private void setView() {
        sure.setOnClickListener(v -> {
            // An empty Intent is enough, since the caller checks only the result code.
            setResult(RESULT_OK, new Intent());
            finish();
        });

    }

    /**
     * 注销须知
     */
    public void logoutAgreement() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    HashMap<String, Object> options = new HashMap<>();
                    // Sends an empty options map; this request carries no parameters.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).logoutAgreement(options)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<String>(XHThis, true, "加载中") {
                                @Override
                                public void onNext(String result) {
                                    super.onNext(result);
                                    // An empty reply leaves desc with whatever text the layout
                                    // gives it.
                                    if (!StringUtil.isEmpty(result)) {
                                        HtmlFromUtils.setTextFromHtml(XHThis, desc, result);
                                    }
                                }
                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    // Only ApiException errors get a toast with their message
                                    // here.
                                    if (throwable instanceof ApiException) {
                                        String errorMsg = ((ApiException) throwable).getErrorMessage();
                                        Toast.makeText(XHThis, errorMsg, Toast.LENGTH_SHORT).show();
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
}
