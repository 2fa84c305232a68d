/*
 * Shows one drug's details for the "drugId" extra. onCreate starts DataGetAsyncTask on the
 * application's executor, which calls DrugApi.DrugDetailGet off the main thread. When the reply is
 * "Request Success", it stores the DrugData in itemData and fills the views through refreshUI. The
 * favourite button is hidden in setViews, but its handler posts the favourite through
 * DataCollectGetAsyncTask, then sets the flag, updates the label and broadcasts
 * "BROADCAST_REFRESH_DRUG". A scroll listener shows or hides the back-to-top icon.
 */
package com.drarorel.agency.activity;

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

public class AgentAddDetailActivity extends BaseActivity {
    private ObserveScrollView sv_parent;
    private ImageView mTopLeftIv, iv_uptop;
    private TextView tv_name, tv_company, tv_size, tv_collect, tv_content;
    private DrugBannerSlideShowView slideshowView;
    /**
     * Stays null until a detail request succeeds, so refreshUI and the favourite click check it
     * before use.
     */
    private DrugData itemData;


    /**
     * AgentAddActivity fills this extra with the row's drugId turned into a string, and both
     * background tasks send it to DrugApi.
     */
    private String drugId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.agent_add_detail);
        drugId = getIntent().getStringExtra("drugId");
        findViews();
        setViews();
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
    }


    private void findViews() {
        TextView titleNameTv = ((TextView) findViewById(R.id.title_tv));
        titleNameTv.setText("药品详情");

        mTopLeftIv = ((ImageView) findViewById(R.id.left_iv));
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        slideshowView = findViewById(R.id.slideshowView);
        tv_collect = findViewById(R.id.tv_collect);
        tv_name = findViewById(R.id.tv_name);
        tv_size = findViewById(R.id.tv_size);
        tv_company = findViewById(R.id.tv_company);
        sv_parent = findViewById(R.id.sv_parent);
        iv_uptop = findViewById(R.id.iv_uptop);
        tv_content = findViewById(R.id.tv_content);
    }

    private void setViews() {
        tv_collect.setOnClickListener(onClick);
        // The favourite button gets its listener but starts hidden.
        tv_collect.setVisibility(View.GONE);
        iv_uptop.setOnClickListener(onClick);

        sv_parent.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int l, int t, int oldl, int oldt) {
                LogUtil.log("i", "------->>", l + "   " + t + "   " + oldl + "  " + oldt);
                // The back-to-top icon stays hidden only near the top-left. For example, t = 250
                // with l = 0 hides it, and t = 400 shows it.
                if (l == 0 && t < 300) {
                    iv_uptop.setVisibility(View.GONE);
                } else {
                    iv_uptop.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Fills the banner, the favourite state and the text fields from itemData. Producer, standard
     * and attentions that are empty leave the layout's own text in place.
     */
    private void refreshUI() {
        if (itemData != null) {
            slideshowView.initSlideShowData(itemData.getFileList());
            refreshCollectUI();
            // For example, a drug name "A" with common name "B" is shown as "A(B)". Without a
            // common name, only "A" is shown.
            if (!StringUtil.isEmpty(itemData.getCommonName())) {
                tv_name.setText(itemData.getDrugName() + "(" + itemData.getCommonName() + ")");
            } else {
                tv_name.setText("" + itemData.getDrugName());
            }

            if (!StringUtil.isEmpty(itemData.getProducer())) {
                tv_company.setText("" + itemData.getProducer());
            }
            if (!StringUtil.isEmpty(itemData.getStandard())) {
                tv_size.setText("" + itemData.getStandard());
            }

            if (!StringUtil.isEmpty(itemData.getAttentions())) {
                tv_content.setText("" + itemData.getAttentions());
            }
        }
    }

    /**
     * Expects itemData to be non-null, and both callers ensure that. It switches the label and
     * background between the favourited and not-favourited states.
     */
    private void refreshCollectUI() {
        if (itemData.isIs_fav()) {
            tv_collect.setText("已加入常用药");
            tv_collect.setBackgroundColor(Color.LTGRAY);
        } else {
            tv_collect.setText("加入常用药");
            tv_collect.setBackgroundColor(Color.parseColor("#ff0000ff"));
        }
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.left_iv) {
                finish();
            } else if (id == R.id.iv_uptop) {
                sv_parent.smoothScrollTo(0, 0);
            } else if (id == R.id.tv_collect) {
                if (itemData != null) {
                    // A click posts the favourite only while the drug is not favourited yet, so
                    // repeated taps after success do nothing.
                    if (!itemData.isIs_fav()) {
                        new DataCollectGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
                    }

                }
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any leftover app-wide dialog is closed whenever the screen pauses or resumes, and
            // any failure from that call is ignored.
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
        super.onDestroy();

    }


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

            // On success the local flag is set without reloading, and the broadcast lets other
            // screens refresh their drug lists. Any other reply text is shown as a toast.
            if (result.equals("Request Success")) {
                if (itemData != null) {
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
                // The parsed detail is read from the same DrugApi instance that made the request,
                // and a null result leaves the screen unfilled.
                itemData = restApi.getDrugData();
                if (itemData != null) {
                    refreshUI();
                }
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

}
