/*
 * Single-field screen: onCreate sets up the title bar and a confirm button that reads the trimmed
 * number. If the number is empty, it shows a toast and stays. Otherwise it hands the number with
 * InviteContactsActivity.inviteContent() to CommonUtils.SendSMS and closes.
 */
package com.drarorel.agency.act.index;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.StringUtil;

/**
 * 输入手机号邀请：sends one typed number the invite that InviteContactsActivity sends to chosen contacts.
 */
public class InviteContactMobieActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invite_contact_mobie);
        ((TextView) findViewById(R.id.title_tv)).setText("输入手机号");
        // The shared title bar's left icon becomes a back arrow that only finishes the screen.
        ImageView left = (ImageView) findViewById(R.id.left_iv);
        left.setVisibility(View.VISIBLE);
        left.setImageResource(R.drawable.topbar_back);
        left.setOnClickListener(v -> finish());
        final EditText phone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Trimming first drops spaces around the number, so for example " 138 " is checked and
            // sent as "138".
            String number = phone.getText().toString().trim();
            if (StringUtil.isEmpty(number)) {
                Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            CommonUtils.SendSMS(InviteContactMobieActivity.this, number, InviteContactsActivity.inviteContent());
            finish();
        });
    }
}
