/*
 * Screen for turning points into a cash withdrawal, with two parallel forms: a personal one
 * (fields without suffix) and a team one (fields ending in _t). onCreate binds the views, loads
 * the user's point statistics over Rx into both forms, and starts a background fetch that
 * preselects a bank card. Each submit button checks its own amount against the available points
 * loaded earlier, sets the shared type field, and runs DataGetAsyncTask, which posts the exchange
 * and opens PointApplySuccessActivity on success. A card picked on MineBankcardActivity replaces
 * the preselected one through onActivityResult.
 */
package com.drarorel.agency.act.person;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.aty.ApplyHistoryAty;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.LoadingDialog;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.PersonalBean;
import com.drarorel.agency.presenter.api.DoctorApi;
import com.drarorel.agency.presenter.data.BankData;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class PointApplyActivity extends BaseActivity {
    ImageView mTopLeftIv;
    TextView mTopRightTv;

    LinearLayout line_person;

    View view_t;

    private TextView tv_score_total, tv_score_total_t;
    private TextView tv_submit, tv_submit_t;
    private EditText et_bank, et_score, et_score_t;
    private TextView tv_01, tv_01_t;
    private ImageView iv_score_check, iv_score_check_t;
    /**
     * Last amounts parsed from the two inputs; the text watchers and the submit handler both write
     * them, and DataGetAsyncTask reads the one matching type.
     */
    private long inputNum = 0, inputNum_t = 0;
    /**
     * Filled by getData; until that response arrives they stay 0, so any positive amount is
     * flagged by the watchers and refused on submit.
     */
    private double pointNum, pointNum_t;           //可用积分
    /**
     * Primary key of the selected card, set by BankDataGetAsyncTask or onActivityResult;
     * submission is refused while it is empty.
     */
    private String bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_score_apply);
        // Views must be bound before setViews attaches listeners and before getData's callback
        // writes into them.
        findViews();
        setViews();
        getData();

        view_t = findViewById(R.id.view_t);
        // The team section is shown only to team managers.
        if(Constants.isTeamManager()){
            view_t.setVisibility(View.VISIBLE);
        }else {
            view_t.setVisibility(View.GONE);
        }


        //加载银行卡数据
        new BankDataGetAsyncTask().executeOnExecutor(
                BWApplication.getInstance().getExecutorService());
    }

    /**
     * Runs the statistics request inside BaseHttpUtils.goAuthorization's onGo callback, which
     * returns null, and copies the result into both forms.
     */
    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The request runs on the schedulers set by RxUtil, is registered through
                // addSubscribe, and its subscriber is built with a loading flag and message.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getPersonalStatics(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper())//线程处理
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<PersonalBean>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(PersonalBean bean) {
                                super.onNext(bean);
                                if (bean != null) {
                                    // Available points are parsed to doubles for the limit checks,
                                    // while totals are shown as raw strings; e.g. a KyScore of
                                    // "120" gives pointNum 120.0 and a hint ending in 120.
                                    pointNum_t = FunctionHelper.getStoDouble(bean.getTeamKyScore());
                                    tv_score_total_t.setText(FunctionHelper.getNotNullString(bean.getTeamScore()));
                                    tv_01_t.setText(FunctionHelper.getNotNullString("最多可兑换" + bean.getTeamKyScore()));

                                    pointNum = FunctionHelper.getStoDouble(bean.getKyScore());
                                    tv_score_total.setText(FunctionHelper.getNotNullString(bean.getScore()));
                                    tv_01.setText(FunctionHelper.getNotNullString("最多可兑换" + bean.getKyScore()));

                                    // The personal section shows whenever the personal score is a
                                    // positive number; with an empty or non-positive score it is
                                    // hidden only for team members and stays visible for everyone
                                    // else.
                                    if (!StringUtil.isEmpty(bean.getScore()) && Long.parseLong(bean.getScore()) > 0) {
                                        line_person.setVisibility(View.VISIBLE);
                                    } else {
                                        if(Constants.isTeamer()){
                                            line_person.setVisibility(View.GONE);
                                        }else {
                                            line_person.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Without a bean both forms show zero, and pointNum and
                                    // pointNum_t are left as they were, which is 0 on a first
                                    // load.
                                    tv_score_total_t.setText("0");
                                    tv_01_t.setText("最多可兑换0");

                                    tv_score_total.setText("0");
                                    tv_01.setText("最多可兑换0");
                                }
                            }
                        }));

                return null;
            }
        }, XHThis);

    }

    private void findViews() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText("申请提现");

        //导航栏-返回
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        // The history entry is hidden but still wired to onClick.
        mTopRightTv = (TextView) findViewById(R.id.right_tv);
        mTopRightTv.setVisibility(View.GONE);
        mTopRightTv.setText("提现历史");
        mTopRightTv.setOnClickListener(onClick);

        line_person = (LinearLayout) findViewById(R.id.line_person);

        tv_score_total = (TextView) findViewById(R.id.tv_score_total);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_score_total_t = (TextView) findViewById(R.id.tv_score_total_t);
        tv_submit_t = (TextView) findViewById(R.id.tv_submit_t);

        et_bank = (EditText) findViewById(R.id.et_bank);
        et_score = (EditText) findViewById(R.id.et_score);
        et_score_t = (EditText) findViewById(R.id.et_score_t);
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_01_t = (TextView) findViewById(R.id.tv_01_t);

        iv_score_check = (ImageView) findViewById(R.id.iv_score_check);
        iv_score_check_t = (ImageView) findViewById(R.id.iv_score_check_t);
    }

    private void setViews() {
        tv_submit_t.setOnClickListener(onClick);
        tv_submit.setOnClickListener(onClick);
        et_bank.setOnClickListener(onClick);
        // Live check of the personal amount: the icon becomes the wrong mark when the typed number
        // exceeds pointNum, otherwise the ok mark; e.g. 150 against 120.0 shows wrong, 100 shows
        // ok. An empty field leaves inputNum unchanged.
        et_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = et_score.getText().toString();
                if (!StringUtil.isEmpty(inputStr)) {
                    inputNum = Long.parseLong(inputStr);
                }
                if (inputNum > pointNum) {
                    iv_score_check.setImageResource(R.drawable.ic_acc_wrong_blue);
                } else {
                    iv_score_check.setImageResource(R.drawable.ic_acc_ok);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same live check for the team amount, against pointNum_t.
        et_score_t.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputStr = et_score_t.getText().toString();
                if (!StringUtil.isEmpty(inputStr)) {
                    inputNum_t = Long.parseLong(inputStr);
                }
                if (inputNum_t > pointNum_t) {
                    iv_score_check_t.setImageResource(R.drawable.ic_acc_wrong_blue);
                } else {
                    iv_score_check_t.setImageResource(R.drawable.ic_acc_ok);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts the exchange for the form chosen by type, with bankId and the matching amount stored
     * by the submit handler.
     */
    private class DataGetAsyncTask extends AsyncTask<String, String, String> {
        DoctorApi restApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.getInstance(XHThis).start("加载中");
        }

        @Override
        protected String doInBackground(String... params) {
            // type is read here on the worker thread; both submit buttons stay disabled until
            // onPostExecute, so it cannot change while the task runs.
            if (type == 0) {
                return restApi.pointExchangePost(bankId, inputNum, type);

            } else {
                return restApi.pointExchangePost(bankId, inputNum_t, type);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Both buttons are re-enabled whatever the outcome, so a failed request can be
            // retried.
            LoadingDialog.getInstance(XHThis).stop();
            tv_submit.setEnabled(true);
            tv_submit_t.setEnabled(true);
            // Only the exact result "Request Success" counts as success; any other result string
            // is shown as the toast text.
            if (result.equals("Request Success")) {
                String dataStr = restApi.getDataContent();
                // The response data is passed on as the "dataStr" extra, which
                // PointApplySuccessActivity parses as JSON.
                Intent intent1 = new Intent(XHThis, PointApplySuccessActivity.class);
                intent1.putExtra("dataStr", dataStr);
                startActivity(intent1);
            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }


    /**
     * Dispatches clicks by view id for the back arrow, history entry, bank field and both submit
     * buttons.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();

            if (id == R.id.left_iv) {
                finish();

            } else if (id == R.id.right_tv) {
                //提现记录
                startActivity(new Intent(mContext, ApplyHistoryAty.class));

            } else if (id == R.id.et_bank) {
                // Opens the card list in selection mode with the current bankId; the choice comes
                // back in onActivityResult under BANK_RESULT.
                Intent intent = new Intent(PointApplyActivity.this, MineBankcardActivity.class);
                intent.putExtra("select_mode", true);
                intent.putExtra("bankId", bankId);
                startActivityForResult(intent, BANK_RESULT);

            } else if (id == R.id.tv_submit) {
                // type must be set before the task starts, since doInBackground picks the amount
                // from it.
                type = 0;
                // Checks run in order: card chosen, amount at least 10, amount not above available
                // points, then the double-click guard; the first failure shows a toast and stops.
                // With 120.0 available, 5 is refused as too small, 150 as too large, and 50
                // passes.
                if (StringUtil.isEmpty(bankId)) {
                    Toast.makeText(BWApplication.getInstance(), "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                String inputStr = et_score.getText().toString();
                if (!StringUtil.isEmpty(inputStr)) {
                    inputNum = Long.parseLong(inputStr);
                } else {
                    inputNum = 0;
                }
                if (inputNum < 10) {
                    Toast.makeText(BWApplication.getInstance(), "积分兑换数量至少为10", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (inputNum > pointNum) {
                    Toast.makeText(BWApplication.getInstance(), "积分兑换数量不能超过目前可用积分", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (FunctionHelper.isDoubleClick()) {
                    ViewHub.showShortToast(PointApplyActivity.this, "点击太快");
                    return;
                }
                // Disabling both buttons keeps a second request from starting before the first
                // finishes.
                tv_submit.setEnabled(false);
                tv_submit_t.setEnabled(false);
                new DataGetAsyncTask().executeOnExecutor(
                        BWApplication.getInstance().getExecutorService());

            } else if (id == R.id.tv_submit_t) {
                // Team submission: the same checks, applied to et_score_t and pointNum_t, with
                // type 1.
                type = 1;
                if (StringUtil.isEmpty(bankId)) {
                    Toast.makeText(BWApplication.getInstance(), "请选择银行卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                String inputStr = et_score_t.getText().toString();
                if (!StringUtil.isEmpty(inputStr)) {
                    inputNum_t = Long.parseLong(inputStr);
                } else {
                    inputNum_t = 0;
                }
                if (inputNum_t < 10) {
                    Toast.makeText(BWApplication.getInstance(), "积分兑换数量至少为10", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (inputNum_t > pointNum_t) {
                    Toast.makeText(BWApplication.getInstance(), "积分兑换数量不能超过目前可用积分", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (FunctionHelper.isDoubleClick()) {
                    ViewHub.showShortToast(PointApplyActivity.this, "点击太快");
                    return;
                }
                tv_submit.setEnabled(false);
                tv_submit_t.setEnabled(false);
                new DataGetAsyncTask().executeOnExecutor(
                        BWApplication.getInstance().getExecutorService());
            }

        }
    };


    /**
     * 0 for the personal form, 1 for the team form; set by the submit handler and read by
     * DataGetAsyncTask.
     */
    int type;
//银行卡
    private class BankDataGetAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Loads the user's bank cards so the form starts with a card preselected when any exist.
         */
        DoctorApi restApi = new DoctorApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return restApi.BanklistGet();
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            if (result.equals("Request Success")) {
                List<BankData> list = restApi.getBankList();
                // With no cards bankId stays unset, and submitting asks the user to choose a card.
                if (list.size() > 0) {
                    BankData bd = list.get(0);
                    // Starts from the first card and switches to any card flagged default; if
                    // several are flagged, the last one wins.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isIs_default()) {
                            bd = list.get(i);
                        }
                    }
                    bankId = bd.getPkid();
                    String bankName = bd.getBank();
                    String bank_card_user = bd.getCard_no();
                    // Shows the last four digits of the card number followed by the bank name in
                    // brackets, e.g. a number ending in 5678 at bank B becomes 尾号5678(B).
                    et_bank.setText(FunctionHelper.getNotNullString("尾号" + bank_card_user.substring(bank_card_user.length() - 4) + "(" + bankName + ")"));

                }


            }
            super.onPostExecute(result);
        }
    }


    /**
     * Request code that ties the card picker's result to this screen.
     */
    final int BANK_RESULT = 2004;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed selection is applied; the card id is read from the "bankId" extra and
        // the display text from "showInfo".
        if (resultCode == RESULT_OK) {
            if (requestCode == BANK_RESULT) {
                bankId = data.getStringExtra("bankId");
                String showInfo = data.getStringExtra("showInfo");
                et_bank.setText(FunctionHelper.getNotNullString(showInfo));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void backgroundAlpha(float v) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = v;
        getWindow().setAttributes(lp);
    }
}
