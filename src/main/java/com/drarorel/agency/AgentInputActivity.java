/*
 * Lets the user edit one text value, either a name or an ID number, and hands it back to the
 * calling screen. onCreate reads the starting text and the mode from the launching Intent.
 * findViews must run before setViews, because it assigns mMultiEt and configures it for that mode.
 * Save returns the trimmed-to-limit text together with the mode as a RESULT_OK result, while back
 * closes the screen without setting any result.
 */
package com.drarorel.agency;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.utils.StringUtil;

/**
 * 普通的输入框 界面
 */
public class AgentInputActivity extends BaseActivity {
    ImageView mTopLeftIv;
    TextView mRightTv;
    EditText mSingleEt, mMultiEt;
    TextView mNumTv;
    RelativeLayout mMultiRL;
    int type;
    String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_common_input_agent);
        // getStringExtra returns null when the extra is absent, which replaces the field's
        // empty-string default.
        content = getIntent().getStringExtra("content");
        // A caller that omits "type" gets the name mode.
        type = getIntent().getIntExtra("type", 1);//1姓名 其他身份证
        findViews();
        setViews();
    }


    private void findViews() {
        mMultiEt = findViewById(R.id.et_input_multi);
        // Each branch replaces the filter array with a single LengthFilter: 50 characters for a
        // name, 18 for an ID number. The filter is installed before setText on the prefilled
        // content, so a longer prefilled value is cut to that limit.
        if (type == 1) {
            ((TextView) findViewById(R.id.title_tv)).setText("姓名");
            mMultiEt.setHint("请输入姓名");
            mMultiEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else {
            ((TextView) findViewById(R.id.title_tv)).setText("身份证号");
            mMultiEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            mMultiEt.setHint("请输入身份证号");
        }
        mMultiEt.setText(content);
        mTopLeftIv = findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        mRightTv = findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("保存");
        mRightTv.setOnClickListener(onClick);
        mSingleEt = findViewById(R.id.et_input_single);
        mNumTv = findViewById(R.id.tv_num);
        mMultiRL = findViewById(R.id.rl_input_multi);
    }

    private void setViews() {

        mMultiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * One listener serves both the back icon and the save text and dispatches on the clicked
     * view's id.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    AgentInputActivity.this.finish();
                    break;
                case R.id.right_tv:
                    // This local shadows the content field, so the field keeps the value passed in
                    // at launch.
                    String content = mMultiEt.getText().toString();
                    // Empty input shows a toast and returns early, so the screen stays open with
                    // no result set.
                    if (StringUtil.isEmpty(content)) {
                        Toast.makeText(getApplicationContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    // The mode is echoed back so the caller can tell which value was edited.
                    bundle.putInt("type",type);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };
}
