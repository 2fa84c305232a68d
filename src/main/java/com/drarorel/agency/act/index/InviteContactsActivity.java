/*
 * Lets the user pick phone contacts and send them one SMS invitation. onCreate requests
 * READ_CONTACTS if it is missing, loads every contact through ContactUtils into a full list and a
 * shown list, then wires the list, side bar, search box and buttons. Tapping a row flips that
 * contact's isSelected flag and keeps a name-to-phone map in step; confirm joins the mapped phones
 * and passes them with inviteContent() to CommonUtils.SendSMS. Search refills the shown list in
 * place from the full list and notifies the adapter built on it.
 */
package com.drarorel.agency.act.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.index.adapter.InviteContactsAdapter;
import com.drarorel.agency.presenter.api.PatientOrderApi;
import com.drarorel.agency.presenter.data.ContactInfo;
import com.drarorel.agency.presenter.data.UserData;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.ContactUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请联系人
 */
public class InviteContactsActivity extends BaseActivity {

    private ImageView mTopLeftIv;

    private SideBar side_bar;
    private ListView list_view;

    private EditText search_et;
    private TextView search_tv;
    private TextView tv_input_phone;
    private TextView tv_confirm;
    InviteContactsAdapter dataAdapter;
    private List<ContactInfo> mData4Show = new ArrayList<ContactInfo>();//最终显示的数据
    private List<ContactInfo> mData4ShowAll = new ArrayList<ContactInfo>();//最终显示的所有数据
    /**
     * Selected contacts keyed by name with the phone as value, so two selected contacts with the
     * same name hold one entry and only one phone is sent for them.
     */
    private HashMap<String, String> selectedHm = new HashMap<>();
    private String shortUrl = "";
    /**
     * Holds only READ_CONTACTS, the permission checked and requested in onCreate.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_CONTACTS
    };
    /**
     * Mirrors the search box text on every change; the search button filters on this value rather
     * than reading the EditText.
     */
    private String keywordStr = "";
    InviteContactsActivity activity = InviteContactsActivity.this;

    /**
     * 点击事件处理
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv://返回
                    finish();
                    break;
                case R.id.search_tv://搜索
                    // An empty box only brings a filtered list back to all contacts.
                    if (StringUtil.isEmpty(keywordStr) && mData4Show.size() == mData4ShowAll.size()) {
                        Toast.makeText(getApplicationContext(), "请输入搜索内容",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    filterContacts();
                    break;
                case R.id.tv_input_phone://输入手机号
                    Intent intent = new Intent(InviteContactsActivity.this, InviteContactMobieActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_confirm://确定
                    // Confirm needs at least one entry in the name-to-phone map.
                    if (selectedHm.size() == 0) {
                        Toast.makeText(getApplicationContext(), "请选择联系人",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //选择的联系人号码列表
                    String numbers = "";
                    // Joins non-empty phones with ";" and drops the trailing one: values "111", ""
                    // and "222" become "111;222;" and then "111;222" (map order decides the
                    // sequence).
                    for (Map.Entry<String, String> entry : selectedHm.entrySet()) {
                        if (!StringUtil.isEmpty(entry.getValue())) {
                            numbers += entry.getValue() + ";";
                        }
                    }
                    // Guards the trim when every phone was empty; SendSMS then gets an empty
                    // string.
                    if (numbers.length() > 0) {
                        numbers = numbers.substring(0, numbers.length() - 1);
                    }
                    CommonUtils.SendSMS(InviteContactsActivity.this, numbers, inviteContent());
                    // The screen closes as soon as the SMS hand-off is made.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 短信内容信息
     */
    static String inviteContent() {
        // Stays empty when no user data is loaded, so the text then has no name.
        String userName = "";
        UserData userData = BWApplication.getInstance().getUserData();
        if (userData != null) {
            userName = userData.getName();
        }
        // Invite link built from the host URL and the current user id with type=0; this method
        // uses this long form, not shortUrl.
        String urlLink = ConstData.Host_URL + "/yy/views/scan.html#/?drid=" + BWApplication.getCurrentUserId() + "&type=0";
        return "我是示例机构的" + userName + "医生，我在示例平台上开通了云端诊所，让我成为您的私人医生可好？关注请点击链接：" + urlLink + "。";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_invite_contacts);
        //在Android 6.0及以上系统，需要获取READ_CONTACTS权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            for (String permission : PERMISSIONS_STORAGE) {
                int result = ContextCompat.checkSelfPermission(activity, permission);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
            if (!permissions.isEmpty()) {
                // Request code 1 is the value matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, permissions.toArray(new String[permissions.size()]), 1);
            }
        }
        // Runs right away even while a permission request is pending; a failure is caught inside
        // initDatas, and a grant later calls it again. It runs before setViews, so dataAdapter is
        // still null here.
        initDatas();
        findViews();
        setViews();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked, matching the single permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initDatas();
            } else {
                Toast.makeText(activity, "您不给该权限会出问题的", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取联系人信息
     */
    private void initDatas() {
        try {
            List<ContactInfo> allContacts = ContactUtils.getAllContacts(this);
            // An empty result leaves both lists as they were.
            if (allContacts.size() > 0) {
                mData4Show.addAll(allContacts);
                mData4ShowAll.addAll(allContacts);
                // Both lists hold the same ContactInfo objects, so a selection flag set through
                // the shown list is visible in the full list, which the deselect path relies on.
                allContacts.clear();
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得所有视图
     */
    private void findViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("邀请联系人");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        side_bar = (SideBar) findViewById(R.id.side_bar);
        list_view = (ListView) findViewById(R.id.list_view);
        search_et = (EditText) findViewById(R.id.search_et);
        search_tv = (TextView) findViewById(R.id.search_tv);
        tv_input_phone = (TextView) findViewById(R.id.tv_input_phone);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }
    private void setViews() {
        search_tv.setOnClickListener(onClick);
        tv_input_phone.setOnClickListener(onClick);
        tv_confirm.setOnClickListener(onClick);

        dataAdapter = new InviteContactsAdapter(InviteContactsActivity.this, mData4Show);
        list_view.setAdapter(dataAdapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag on the shared object before the map is updated, so the adapter
                // redraws the new state.
                mData4Show.get(position).isSelected = !mData4Show.get(position).isSelected;
                dataAdapter.notifyDataSetChanged();
                if (mData4Show.get(position).isSelected) {
                    // A later selected contact with the same name overwrites the earlier phone.
                    selectedHm.put(mData4Show.get(position).name, mData4Show.get(position).phone);
                } else {
                    // On deselect the name is removed, then the full list is rescanned for another
                    // still-selected contact with that name and its phone is put back: of two
                    // selected "Li" entries, deselecting one keeps the other's phone.
                    String name = mData4Show.get(position).name;
                    selectedHm.remove(name);
                    for (ContactInfo c : mData4ShowAll) {
                        if (c.isSelected && (c.name == null ? name == null : c.name.equals(name))) {
                            selectedHm.put(c.name, c.phone);
                        }
                    }
                }
                // Confirm turns blue while anything is selected and grey when the map is empty.
                if (selectedHm.size() > 0) {
                    tv_confirm.setBackgroundColor(Color.BLUE);
                } else {
                    tv_confirm.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });
        side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                if (mData4Show != null) {
                    for (int i = 0; i < mData4Show.size(); i++) {
                        // Scrolls to the first shown contact whose firstLetter matches the tapped
                        // letter, ignoring case; no match leaves the list where it is.
                        if (selectStr.equalsIgnoreCase(mData4Show.get(i).firstLetter)) {
                            list_view.setSelection(i); // 选择到首字母出现的位置
                            return;
                        }
                    }
                }
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keywordStr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Rebuilds the shown list from the full list with a case-sensitive substring match on name. An
     * empty keyword matches every name, which restores all contacts except those whose name
     * StringUtil treats as empty; selections survive because the same objects are re-added.
     */
    private void filterContacts() {
        mData4Show.clear();
        for (int i = 0; i < mData4ShowAll.size(); i++) {
            String name = mData4ShowAll.get(i).name;
            if (!StringUtil.isEmpty(name) && name.contains(keywordStr)) {
                mData4Show.add(mData4ShowAll.get(i));
            }
        }
        if (dataAdapter != null) {
            dataAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 获取邀请链接的短链接
     */
    private class DataURLGetAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Asks PatientOrderApi for a short form of the same invite link and, on "Request Success",
         * stores it in shortUrl.
         */
        PatientOrderApi restApi = new PatientOrderApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String sourceUrl = ConstData.Host_URL + "/yy/views/scan.html#/?drid=" + BWApplication.getCurrentUserId() + "&type=0";
            return restApi.shortUrlGet(sourceUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            // Closes the application-wide loading dialog before checking the result.
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                shortUrl = restApi.getDataContent();
            }

            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any application-wide dialog still open when leaving; any exception is ignored.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also clears a dialog left open on return; any exception is ignored.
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
