/*
 * Generic text-entry screen configured by intent extras "hint", "isSingle", "title" and "content".
 * It shows either a single-line field or a multi-line field with a character counter. The confirm
 * action reads whichever field is active and returns it to the caller under the "content" key with
 * RESULT_OK. An empty entry is refused with a toast unless the title is one of three titles. The
 * back icon finishes without setting a result.
 */
package com.drarorel.agency.act.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.utils.StringUtil;

public class InputActivity extends BaseActivity {

    ImageView mTopLeftIv;
    TextView mRightTv;
    EditText mSingleEt;
    EditText mMultiEt;
    TextView mNumTv;
    RelativeLayout mMultiRL;
    String mHintStr = "";
    /**
     * The initial true is overwritten in onCreate, where a missing "isSingle" extra yields false.
     */
    boolean isSingle = true;
    String mTitleStr = "";
    String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_common_input);
        mHintStr = getIntent().getStringExtra("hint");
        // Without the extra the screen opens in multi-line mode.
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        mTitleStr = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        // Must run before setViews, which uses the views looked up here.
        findViews();
        setViews();
    }

    private void findViews() {
        // A null or empty title falls back to a default title text.
        if (!StringUtil.isEmpty(mTitleStr))
            ((TextView) findViewById(R.id.title_tv)).setText(mTitleStr);
        else
            ((TextView) findViewById(R.id.title_tv)).setText("填写信息");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("确定");
        mRightTv.setOnClickListener(onClick);
        mSingleEt = (EditText) findViewById(R.id.et_input_single);
        mMultiEt = (EditText) findViewById(R.id.et_input_multi);
        mNumTv = (TextView) findViewById(R.id.tv_num);
        mMultiRL = (RelativeLayout) findViewById(R.id.rl_input_multi);
    }

    private void setViews() {
        // Only one input is visible at a time; the confirm handler reads the field chosen by the
        // same flag.
        if (isSingle) {
            mSingleEt.setVisibility(View.VISIBLE);
            mMultiRL.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(mHintStr))
                mSingleEt.setHint(mHintStr);
            if (!StringUtil.isEmpty(content))
                mSingleEt.setText(content);
        } else {
            mSingleEt.setVisibility(View.GONE);
            mMultiRL.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(mHintStr))
                mMultiEt.setHint(mHintStr);
            // The counter is filled only when there is prefilled text, e.g. 12 characters shows
            // "12/500"; otherwise it keeps its layout text until the first edit.
            if (!StringUtil.isEmpty(content)) {
                mMultiEt.setText(content);
                mNumTv.setText(FunctionHelper.getNotNullString(content.length() + "/" + 500));
            }

        }
        // The watcher is attached in both modes, but only edits to the multi-line field fire it.
        mMultiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reports the new length against 500 after each change, so deleting back to
                // nothing shows "0/500".
                mNumTv.setText(s.length() + "/" + 500);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.right_tv:
                    // This local shadows the prefilled content field, so the value returned is the
                    // edited text.
                    String content;
                    if (isSingle)
                        content = mSingleEt.getText().toString();
                    else
                        content = mMultiEt.getText().toString();
                    // empty input is only allowed for the remark, intro and specialty fields
                    if (StringUtil.isEmpty(content)) {
                        // The null and empty check runs first, so equals is never called on a null
                        // title. An empty entry with no title is always rejected.
                        if (StringUtil.isEmpty(mTitleStr)
                                || (!mTitleStr.equals("备注名")
                                && !mTitleStr.equals("简介")
                                && !mTitleStr.equals("擅长"))) {
                            Toast.makeText(getApplicationContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The entry travels in the result intent's extras under "content", which the
                    // caller reads in its activity-result handling.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();

                    break;
            }
        }
    };
}
