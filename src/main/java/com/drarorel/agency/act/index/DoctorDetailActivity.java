/*
 * Shows one doctor's profile, identified by the "doctorId" extra. onCreate binds the views and
 * starts a DataGetAsyncTask that fetches the detail on the shared executor. On success, the
 * DoctorData goes into itemData and refreshUI fills the text fields and loads the header image as
 * a circle, with a default placeholder. Any other result string is shown in a toast.
 */
package com.drarorel.agency.act.index;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.roundimage.RoundedImageView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.DoctorData;

/**
 * 医生
 */
public class DoctorDetailActivity extends BaseActivity {

    private ImageView left_iv;
    private RoundedImageView logo_iv;
    private TextView name_tv;
    private TextView role_tv;
    private TextView hospital_tv;
    private TextView tv_detail1;
    private TextView tv_detail2;

    private DoctorData itemData;
    /**
     * Passed unchanged to doctorDetailGet.
     */
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_doctor_detail);
        itemId = getIntent().getStringExtra("doctorId");
        findViews();
        new DataGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());

    }

    private void findViews() {
        left_iv = findViewById(R.id.left_iv);
        logo_iv = findViewById(R.id.logo_iv);
        name_tv = findViewById(R.id.name_tv);
        role_tv = findViewById(R.id.role_tv);
        hospital_tv = findViewById(R.id.hospital_tv);
        tv_detail1 = findViewById(R.id.tv_detail1);
        tv_detail2 = findViewById(R.id.tv_detail2);

        // Back is the only click handled on this screen.
        left_iv.setOnClickListener(onClick);

    }

    View.OnClickListener onClick = v -> {
        int id = v.getId();
        if (id == R.id.left_iv) {
            finish();
        }
    };

    private void refreshUI() {
        // Appending "" turns each value into a String, so a null value appears as the text "null".
        name_tv.setText(itemData.getName() + "");
        // Title and department share one line, separated by two spaces.
        role_tv.setText(itemData.getTitle() + "  " + itemData.getDeptName());
        hospital_tv.setText(itemData.getHospital() + "");
        tv_detail1.setText(itemData.getIntroDetail() + "");
        tv_detail2.setText(itemData.getIntro() + "");

        // Uses mContext from BaseActivity; ic_header_default is shown when the header image cannot
        // be shown.
        GlideUtls.glideCirclePic(mContext, itemData.getHeader(), logo_iv, R.drawable.ic_header_default);

    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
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

    private class DataGetAsyncTask extends AsyncTask<String, String, String> {

        DoctorApi restApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            String result = restApi.doctorDetailGet(itemId);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed on both outcomes, although this task never shows the dialog itself.
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                itemData = restApi.getDoctorData();

                // A null detail leaves the views as laid out, with no message shown.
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
