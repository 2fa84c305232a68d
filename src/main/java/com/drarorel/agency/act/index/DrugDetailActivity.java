/*
 * Shows one drug's details for the drugId passed in the launching Intent and lets the user add
 * that drug to their common-drug list. onCreate binds the views and starts a background fetch.
 * When DrugApi reports success, the returned DrugData is kept in itemData and pushed into the
 * banner and text views. The add button starts a second background task only while itemData is
 * loaded and not yet a favourite. On success that task flips the flag locally, repaints the button
 * and broadcasts BROADCAST_REFRESH_DRUG so a listening drug list reloads.
 */
package com.drarorel.agency.act.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.api.DrugApi;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.DrugBannerSlideShowView;
import com.drarorel.agency.widget.ObserveScrollView;

public class DrugDetailActivity extends BaseActivity {
    private ImageView mTopLeftIv;
    private DrugBannerSlideShowView slideshowView;
    private ImageView iv_uptop;
    private ObserveScrollView sv_parent;
    private TextView tv_collect;
    private TextView tv_name, tv_size, tv_company;
    private TextView tv_content;

    /**
     * Set from the "drugId" Intent extra in onCreate and sent with both the detail request and the
     * favourite request.
     */
    private String drugId = "";
    /**
     * Stays null until the detail request succeeds. Each reader either checks it for null or is
     * reached only after such a check.
     */
    private DrugData itemData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_drug_detail);

        drugId = getIntent().getStringExtra("drugId");

        // findViews must run before setViews, because setViews attaches listeners to the views
        // that findViews looks up. The fetch starts after both because its result writes into
        // those views, and it runs on the application's shared executor.
        findViews();
        setViews();
        (new DataGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService());
    }

    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("药品详情");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        slideshowView = (DrugBannerSlideShowView) findViewById(R.id.slideshowView);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_company = (TextView) findViewById(R.id.tv_company);
        sv_parent = (ObserveScrollView) findViewById(R.id.sv_parent);
        iv_uptop = (ImageView) findViewById(R.id.iv_uptop);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    private void setViews() {
        tv_collect.setOnClickListener(onClick);
        iv_uptop.setOnClickListener(onClick);
        sv_parent.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int l, int t, int oldl, int oldt) {
                LogUtil.log("i", "------->>", l + "   " + t + "   " + oldl + "  " + oldt);
                // Hides the back-to-top button while the view is at horizontal offset 0 and less
                // than 300 pixels from the top. For example, t = 120 hides it and t = 450 shows
                // it.
                if (l == 0 && t < 300) {
                    iv_uptop.setVisibility(View.GONE);
                } else {
                    iv_uptop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void refreshUI() {
        if (itemData != null) {
            //滚动图片
            slideshowView.initSlideShowData(itemData.getFileList());

            refreshCollectUI();

            // The name reads "drugName(commonName)" when a common name exists, so "Aspirin" and
            // "ASA" give "Aspirin(ASA)". Otherwise it is the drug name alone.
            if (!StringUtil.isEmpty(itemData.getCommonName()))
                tv_name.setText(itemData.getDrugName() + "(" + itemData.getCommonName() + ")");
            else
                tv_name.setText(itemData.getDrugName() + "");
            // Each optional field is set only when non-empty, so an empty producer, standard or
            // attentions value leaves that view with its layout text.
            if (!StringUtil.isEmpty(itemData.getProducer()))
                tv_company.setText(itemData.getProducer() + "");
            if (!StringUtil.isEmpty(itemData.getStandard()))
                tv_size.setText(itemData.getStandard() + "");
            if (!StringUtil.isEmpty(itemData.getAttentions()))
                tv_content.setText(itemData.getAttentions() + "");
        }
    }

    /**
     * Requires itemData to be non-null, and both callers check this first. A favourite shows the
     * added label on opaque grey. Otherwise it shows the add label on opaque blue, since
     * "#ff0000ff" is parsed as alpha, red, green, blue.
     */
    private void refreshCollectUI() {
        if(itemData.isIs_fav()) {
            tv_collect.setText("已加入常用药");
            tv_collect.setBackgroundColor(0xffcccccc);
        } else {
            tv_collect.setText("加入常用药");
            tv_collect.setBackgroundColor(Color.parseColor("#ff0000ff"));
        }
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_iv) {
                finish();
            } else if (id == R.id.iv_uptop) {
                sv_parent.smoothScrollTo(0, 0);
            } else if (id == R.id.tv_collect) {
                // Nothing is sent until the details have loaded, and nothing is sent once the drug
                // is a favourite. After a successful add, further taps do nothing.
                if(itemData != null && !itemData.isIs_fav())
                    (new DataCollectGetAsyncTask()).executeOnExecutor(BWApplication.getInstance().getExecutorService());
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the application-wide loading dialog when the screen pauses, ignoring any
        // exception the dismissal throws.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the same shared dialog again on resume, with any exception ignored.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    /** 提交收藏的Task */
    private class DataCollectGetAsyncTask extends AsyncTask<String, String, String> {
        DrugApi restApi = new DrugApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return restApi.FavDrugPost(drugId);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Only the exact text "Request Success" counts as success. Any other result string is
            // shown to the user as a toast.
            if (result.equals("Request Success")) {
                if (itemData != null) {
                    // Sets the favourite flag locally instead of refetching. It then repaints the
                    // button and tells receivers such as the drug list to reload.
                    itemData.setIs_fav(true);

                    refreshCollectUI();

                    sendBroadcast(new Intent("BROADCAST_REFRESH_DRUG"));
                }
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /** 获取页面数据的Task */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        DrugApi restApi = new DrugApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return restApi.DrugDetailGet(drugId);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                // Replaces itemData with the API's parsed DrugData. If that is null, the screen is
                // left as it was.
                itemData = restApi.getDrugData();
                if(itemData != null) {
                    refreshUI();
                }
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
