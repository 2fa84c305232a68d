/*
 * Displays the medical supplies application form screen, whose content comes from its layout; the
 * code sets only the title and a back button that finishes the activity. A static mInstance refers
 * to the screen from onCreate until that same instance is destroyed. The pause and resume hooks
 * close any dialog held by the application object.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;

public class MaterialAty extends BaseActivity {
    public static MaterialAty mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_material);
        mInstance = this;
        findViews();


    }

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("医疗物资申请单");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions from dismissing the dialog are swallowed so pause and resume always complete.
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
        // mInstance is cleared only if it still points at this instance, so a newer screen keeps
        // its reference.
        if (mInstance == this) {
            mInstance = null;
        }

    }

}
