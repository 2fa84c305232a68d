/*
 * Shows a fixed screen titled 品种资料填写 with a back arrow that closes it. Beyond the layout, title
 * and back handling, it holds no state and reads no input.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;

public class SelfActivity extends BaseActivity {
    private TextView title_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self);

        // The shared top-bar back icon is hidden by default in this layout, so it is made visible
        // here before use.
        ImageView left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("品种资料填写");
    }
}
