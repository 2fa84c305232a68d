/*
 * Lets the user add a bank card: it fills the bank picker from a background request, checks the
 * form, and submits it in a second background task. BanksGetAsyncTask fills mData4Show and primes
 * bankNameTmp. The LoopView wheel updates bankNameTmp as the user scrolls, and only the Done
 * button copies it into bankName, which the save check and RequestAsyncTask read. On a successful
 * submit the screen sends a list-refresh broadcast, shows a toast and closes itself.
 */
package com.drarorel.agency.act.person;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.loopview.LoopView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.presenter.data.BankData;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BankcardAddActivity extends BaseActivity {

    TextView mRightTv;
    ImageView mTopLeftIv;

    private EditText et_name;
    private EditText et_bank_sub;
    private EditText et_bankno;
    private TextView et_bank;

    /**
     * bankName is the committed choice, used by the save check and the request. bankNameTmp
     * follows the wheel position and is committed only when Done is pressed.
     */
    private String bankName;
    private String bankNameTmp;

    private RelativeLayout rl_bottom_pop;
    private TextView tv_done ;
    private LoopView loopView ;

    private ImageView iv_bankno;

    /**
     * Bank names shown in the wheel. It is empty until BanksGetAsyncTask succeeds with a non-empty
     * list.
     */
    List<String> mData4Show = new ArrayList<>() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_bankcard_add);

        findViews();
        setViews();

        // The picker has no items until this request returns, so tapping the bank field earlier
        // opens an empty wheel.
        new BanksGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
    }

    private void findViews() {

        TextView titleTv = (TextView) this.findViewById(R.id.title_tv);
        titleTv.setText("添加银行卡");

        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("保存");
        mRightTv.setOnClickListener(onClick);

        et_name = findViewById(R.id.et_name);
        et_bank_sub = findViewById(R.id.et_bank_sub);
        et_bank = findViewById(R.id.et_bank);
        et_bankno = findViewById(R.id.et_bankno);

        iv_bankno = findViewById(R.id.iv_bankno);

        rl_bottom_pop = findViewById(R.id.rl_bottom_pop);
        tv_done = findViewById(R.id.tv_done);
        loopView = findViewById(R.id.loopView);

        // The bank picker popup starts hidden and is shown by tapping the bank field.
        rl_bottom_pop.setVisibility(View.GONE);
    }

    private void setViews() {

        et_bank.setOnClickListener(onClick);
        tv_done.setOnClickListener(onClick);

        // With no input type the bank field cannot be typed into, so it acts only as a button that
        // opens the picker.
        et_bank.setInputType(InputType.TYPE_NULL);

        // Concatenating with "" turns the value into a String, so a null name would show as the
        // text "null".
        et_name.setText("" + BWApplication.getInstance().getUserData().getName());

        loopView.setNotLoop() ;
        loopView.setListener((int position) -> {

            // Before the list loads the wheel can still report a position, and reading index 0 of
            // an empty list would throw.
            if( mData4Show.size() == 0 ) return ;
            bankNameTmp = mData4Show.get(position) ;
        });
        loopView.setInitPosition(0);

        et_bankno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same trimmed-length range as the save check, 15 to 19 characters. For
                // example, 16 digits shows the OK icon and 20 shows the wrong icon.
                if( s.toString().trim().length() >= 15 && s.toString().trim().length() < 20 ){
                    iv_bankno.setImageResource( R.drawable.ic_acc_ok );
                } else {
                    iv_bankno.setImageResource( R.drawable.ic_acc_wrong );
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void requestSuccess(){

        // Screens registered for this action can reload their card list before this one finishes.
        Intent intent = new Intent("BROADCAST_REFRESH_BANKLIST");
        BWApplication.getInstance().sendBroadcast(intent);

        Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    View.OnClickListener onClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.right_tv :

                    String name = et_name.getText().toString() ;
                    String bank_sub = et_bank_sub.getText().toString() ;
                    String bank_no = et_bankno.getText().toString() ;

                    // Checks run in order and the first failure shows its message. The bank choice
                    // is checked last, after the card-length rule.
                    if( StringUtil.isEmpty( name ) ) {
                        Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                    } else if( StringUtil.isEmpty( bank_no ) ) {
                        Toast.makeText(getApplicationContext(), "卡号不能为空", Toast.LENGTH_SHORT).show();
                    } else if( StringUtil.isEmpty( bank_sub ) ) {
                        Toast.makeText(getApplicationContext(), "支行不能为空", Toast.LENGTH_SHORT).show();
                    } else if( bank_no.trim().length() < 15 || bank_no.trim().length() >= 20 ) {
                        Toast.makeText(getApplicationContext(), "卡号格式不正确", Toast.LENGTH_SHORT).show();
                    } else if( StringUtil.isEmpty( bankName ) ){
                        Toast.makeText(getApplicationContext(), "请选择银行", Toast.LENGTH_SHORT).show();

                    } else {
                        // Parameters are passed as name, card number, branch; doInBackground
                        // reorders them and inserts bankName.
                        new RequestAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), name,bank_no,bank_sub);
                    }
                    break;
                case R.id.et_bank :

                    // Hides the keyboard left open by the text fields so it does not cover the
                    // bottom popup.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_bank.getWindowToken(), 0);

                    rl_bottom_pop.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_done:
                    // If the list never loaded, bankNameTmp stays null and the field is cleared,
                    // so the save check still asks for a bank.
                    bankName = bankNameTmp ;
                    et_bank.setText( bankName == null ? "" : bankName );

                    rl_bottom_pop.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private class RequestAsyncTask extends AsyncTask<String, String, String> {

        DoctorApi userApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(BankcardAddActivity.this,
                resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // AddBankPost receives name, bank, card number and branch. bankName is read from the
            // activity field when the task runs, not passed as a parameter.
            return userApi.AddBankPost( params[0],bankName,params[1],params[2] ) ;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Success is signalled by this exact string. Any other string is treated as an error
            // message and shown to the user.
            if (result.equals("Request Success")) {

                requestSuccess();
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    private class BanksGetAsyncTask extends AsyncTask<String, String, String> {

        MasterApi restApi = new MasterApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(BankcardAddActivity.this,
                    resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            return restApi.banklistGet();
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                List<BankData>  mBankList = restApi.getBankList() ;
                // An empty or missing list leaves the previous items in place and still hands
                // mData4Show to the wheel.
                if( mBankList != null && mBankList.size() > 0 ){

                    mData4Show.clear() ;
                    for ( int i = 0 ; i < mBankList.size(); i++ ){

                        // Concatenating with "" turns each bank value into a String, so a null
                        // bank appears as "null".
                        mData4Show.add("" + mBankList.get(i).getBank() );
                    }

                    // Pre-selects the first bank so that pressing Done without scrolling picks it,
                    // matching the wheel's start position of 0.
                    bankNameTmp = mData4Show.get(0) ;
                }
                loopView.setItems( mData4Show );
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
