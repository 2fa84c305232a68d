/*
 * Shows a registration notice screen with a title and a back arrow that finishes the activity, and
 * asks the application to dismiss its dialog whenever the screen pauses or resumes.
 */
package com.drarorel.agency.act.register;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;

/**
 * 注册成功之后界面跳转
 */

public class RegisterSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_register_success);
        findViews();
        setViews();
    }

    private void findViews() {
        //标题栏
        TextView mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("注册提示");

        //返回
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
    }
    private void setViews() {

    }

    private ImageView mTopLeftIv;//返回按钮

    /**
     * Only the back arrow is handled; any other id does nothing.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Called from both onPause and onResume; any exception from the dismissal is ignored
            // so the lifecycle call always completes.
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
}
