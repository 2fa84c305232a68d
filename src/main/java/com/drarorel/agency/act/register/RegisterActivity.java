/*
 * Drives the phone-number sign-up screen. It binds the layout's views, attaches one shared click
 * listener and three text watchers, and checks input locally. Network calls then run on the
 * application's executor through AsyncTask subclasses, whose onPostExecute updates the UI.
 * Requesting a code starts a 60-second countdown kept in count, isAsked and isAuthCodeBtnEnable,
 * driven by a Handler and cancelled in onDestroy. Registering needs the agreement flag, a valid
 * number, matching 6 to 18 character passwords and a non-empty code, and a success response hands
 * off to RegisterStep2Activity. Rule text is fetched once, cached in ruleContent and shown in a
 * dimming popup.
 */
package com.drarorel.agency.act.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.LoadingDialog;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before setViews, because setViews attaches listeners to the fields
		// that findViews fills; the onClick field is already set here because instance field
		// initializers run during construction.
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.act_register);
		findViews();
		setViews();
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending countdown tick so the runnable no longer updates mCodeTv once the
		// activity is destroyed.
		removeCountingTask();
		super.onDestroy();
	}

	//control
	private EditText mAccountEt;//手机号码输入框
	private ImageView mAccCheckIv;//手机号码合法性验证提示
	private ImageView mAccClearIv;//点击清除手机号码
	private EditText mPasswordEt;//密码输入框
	private ImageView mPwdShowIv;//是否显示密码
	private boolean isShowPwd = false;//是否显示密码
	private ImageView mPwdClearIv;//点击清除密码输入框
	private EditText mCodeEt;//验证码输入框
	private TextView mCodeTv;//点击获取验证码
	private EditText mPwdConfirmEt;//密码确认输入框
	private ImageView mPwdShowConfirmIv;//是否显示密码
	private boolean isShowPwdConfrim = false;//是否显示密码
	private ImageView mPwdClearConfirmIv;//点击清除密码输入框
	private TextView mRegisterTv;//注册
	private TextView mAgreementTv;

	ImageView mTopLeftIv;//返回按钮
	TextView mTopRightTv;//隐私保护按钮

	private void findViews() {
		TextView mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("注册");

		//隐私条款
		findViewById(R.id.tv_register_yin).setOnClickListener(onClick);

		//返回
		mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.topbar_back);
		mTopLeftIv.setOnClickListener(onClick);
		//隐私保护，隐藏
		mTopRightTv = (TextView) findViewById(R.id.right_tv);
		// The button is set to GONE but keeps its text and listener, so making it visible is
		// enough to enable the rule popup branch in onClick.
		mTopRightTv.setVisibility(View.GONE);
		mTopRightTv.setText("隐私保护");
		mTopRightTv.setOnClickListener(onClick);

		//edittext
		mAccountEt = (EditText) findViewById(R.id.mobile_et);
		mPasswordEt = (EditText) findViewById(R.id.password_et);
		mCodeEt = (EditText) findViewById(R.id.code_et);
		mPwdConfirmEt = (EditText) findViewById(R.id.password_confirm_et);

		//getCode
		mCodeTv = (TextView) findViewById(R.id.code_tv);
		//注册
		mRegisterTv = (TextView) findViewById(R.id.tv_confirm);

		mAgreementTv = (TextView) findViewById(R.id.tv_register_right);

		//手机号码输入格式错误信息
		mAccCheckIv = (ImageView) findViewById(R.id.iv_account_check);
		//清除按钮
		mAccClearIv = (ImageView) findViewById(R.id.iv_account_clear);
		mPwdShowIv = (ImageView) findViewById(R.id.iv_pwd_show);
		mPwdClearIv = (ImageView) findViewById(R.id.iv_pwd_clear);
		mPwdShowConfirmIv = (ImageView) findViewById(R.id.iv_pwd_show_confirm);
		mPwdClearConfirmIv = (ImageView) findViewById(R.id.iv_pwd_clear_confirm);
		// The whole agreeMode row is the tap target, while ivAgree only shows the checkbox state.
		agreeMode = (RelativeLayout) findViewById(R.id.agreeMode);
		ivAgree = (ImageView) findViewById(R.id.ivAgree);
	}

	private void setViews() {
		mCodeTv.setOnClickListener(onClick);
		mAgreementTv.setOnClickListener(onClick);
		mRegisterTv.setOnClickListener(onClick);
		mAccClearIv.setOnClickListener(onClick);
		mPwdShowIv.setOnClickListener(onClick);
		mPwdClearIv.setOnClickListener(onClick);
		mPwdShowConfirmIv.setOnClickListener(onClick);
		mPwdClearConfirmIv.setOnClickListener(onClick);
		agreeMode.setOnClickListener(onClick);

		//手机号码输入监听
		mAccountEt.addTextChangedListener(new TextWatcher() {
			// Runs on every edit, including setText("") from the clear icon, so clearing also
			// hides the clear icon and switches the check icon to the wrong state without a toast.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					mAccClearIv.setVisibility(View.VISIBLE);
				} else {
					mAccClearIv.setVisibility(View.GONE);
				}
				if (!checkAccountFormatNoTip()) {
					mAccCheckIv.setImageResource(R.drawable.ic_acc_wrong_blue);
				} else {
					mAccCheckIv.setImageResource(R.drawable.ic_acc_ok);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		//密码输入监听
		mPasswordEt.addTextChangedListener(new TextWatcher() {
			// Only toggles the clear icon; password rules are checked when registering, not while
			// typing.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					mPwdClearIv.setVisibility(View.VISIBLE);
				} else {
					mPwdClearIv.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		//密码输入监听
		mPwdConfirmEt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					mPwdClearConfirmIv.setVisibility(View.VISIBLE);
				} else {
					mPwdClearConfirmIv.setVisibility(View.GONE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id; ids not listed here
	 * do nothing.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.left_iv:
					finish();
					break;
				case R.id.agreeMode:
					// isAgree starts false, and the register branch refuses to proceed until a tap
					// here sets it.
					isAgree = !isAgree;
					changeAgreeUI();
					break;
				case R.id.right_tv:
					// ruleContent starts as an empty string, so the first tap fetches the rules
					// and later taps reuse the cached text.
					if (StringUtil.isEmpty(ruleContent)) {
						new RuleGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
					} else {
						showRulePopWindow();
					}
					break;
				case R.id.iv_account_clear:
					mAccountEt.setText("");
					break;
				case R.id.iv_pwd_show:
					isShowPwd = !isShowPwd;
					refreshPwdUI();
					break;
				case R.id.iv_pwd_clear:
					mPasswordEt.setText("");
					break;
				case R.id.iv_pwd_show_confirm:
					isShowPwdConfrim = !isShowPwdConfrim;
					refreshPwdConfirmUI();
					break;
				case R.id.iv_pwd_clear_confirm:
					mPwdConfirmEt.setText("");
					break;
				case R.id.tv_confirm:
					// Checks run in a fixed order (consent, number, passwords, code), and each
					// shows its own toast, so the user sees only the first failure.
					if (!isAgree) {
						Toast.makeText(XHThis, "请先阅读并同意服务协议与用户隐私", Toast.LENGTH_SHORT).show();
						return;
					}
					String account = mAccountEt.getText().toString();
					String password = mPasswordEt.getText().toString();
					String code = mCodeEt.getText().toString();
					if (!checkAccountFormat()) {
						return;
					}
					if (!checkPwdFormat()) {
						return;
					}
					if (!checkAuthCode()) {
						return;
					}

					// Argument order must match doInBackground, which reads params[0] as the
					// number, params[1] as the password and params[2] as the code.
					new RegisterAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), account, password, code);
					break;
				case R.id.code_tv:
					String accountGetAC = mAccountEt.getText().toString();
					// The number is checked before any request; isAuthCodeBtnEnable is false while
					// the countdown runs, so taps during it send nothing.
					if (!checkAccountFormat()) {
						return;
					}
					if (isAuthCodeBtnEnable) {
						new AuthCodeGetAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), accountGetAC);
					}
					break;
				case R.id.tv_register_right:
					// Both agreement links open AgreementActivity and differ only in the type
					// extra: protocol here, personal information below.
					Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
					intent.putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PROTOCOL);
					startActivity(intent);
					break;
				case R.id.tv_register_yin:
					Intent intent2 = new Intent(RegisterActivity.this, AgreementActivity.class);
					intent2.putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PERSONAL_INFO);
					startActivity(intent2);
					break;
			}
		}
	};

	//show or hide password
	private void refreshPwdUI() {
		// Switches the input type between visible and masked text, then places the cursor at the
		// trimmed text length, e.g. after the sixth character for "abc123".
		if (isShowPwd) {
			mPwdShowIv.setImageResource(R.drawable.ic_eye_show);
			mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mPasswordEt.setSelection(mPasswordEt.getText().toString().trim().length());
		} else {
			mPwdShowIv.setImageResource(R.drawable.ic_eye_hide);
			mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mPasswordEt.setSelection(mPasswordEt.getText().toString().trim().length());
		}
	}

	private void refreshPwdConfirmUI() {
		// Mirrors refreshPwdUI for the confirmation field with its own flag, so each field toggles
		// independently.
		if (isShowPwdConfrim) {
			mPwdShowConfirmIv.setImageResource(R.drawable.ic_eye_show);
			mPwdConfirmEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mPwdConfirmEt.setSelection(mPwdConfirmEt.getText().toString().trim().length());
		} else {
			mPwdShowConfirmIv.setImageResource(R.drawable.ic_eye_hide);
			mPwdConfirmEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mPwdConfirmEt.setSelection(mPwdConfirmEt.getText().toString().trim().length());
		}
	}

	ImageView ivAgree;
	RelativeLayout agreeMode;
	boolean isAgree;

	private void changeAgreeUI() {
		// Shows the checked or unchecked box through the background drawable, not the image
		// source.
		ivAgree.setBackgroundResource(isAgree ? R.drawable.fang_sel : R.drawable.fang_unsel);
	}

	//手机号码验证，不显示错误提示
	private boolean checkAccountFormatNoTip() {
		String account = mAccountEt.getText().toString();
		// Empty input returns false without running the regex; the text watcher calls this
		// variant, so it must stay silent.
		if (account.equals("")) {
			return false;
		}
		// Accepts exactly 11 digits beginning with 1: "13812345678" matches, while "1381234567"
		// (10 digits) or "23812345678" fail.
		String regex = "^1[0-9][0-9]\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(account);
		return m.matches();
	}

	//手机号码验证，只显示错误提示
	private boolean checkAccountFormat() {
		// Same rule as checkAccountFormatNoTip but toasts on an empty or malformed number; called
		// before registering and before requesting a code.
		String account = mAccountEt.getText().toString();
		if (account.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
			return false;
		}
		String regex = "^1[0-9][0-9]\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(account);
		boolean match = m.matches();
		if (!match) {
			Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
		return match;
	}

	//密码验证，只显示错误提示
	private boolean checkPwdFormat() {
		String password = mPasswordEt.getText().toString();
		if (password.equals("")) {
			Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (password.length() < 6 || password.length() > 18) {
			Toast.makeText(getApplicationContext(), "密码长度必须为6-18位", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			// The confirmation is checked only after the main password passes, and must equal it
			// exactly, spaces included.
			String password_cofirm = mPwdConfirmEt.getText().toString();
			if (password_cofirm.equals("")) {
				Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			} else if (!password_cofirm.equals(password)) {
				Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				return false;
			}

			return true;
		}
	}

	//验证码验证，显示错误提示
	private boolean checkAuthCode() {
		String code = mCodeEt.getText().toString();
		// Only emptiness is checked here; whether the code is correct is left to the server.
		if (code.equals("")) {
			Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	//异步注册账号
	private class RegisterAsyncTask extends AsyncTask<String, String, String> {
		UserApi userApi = new UserApi();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared loading dialog starts before the request and is stopped first in
			// onPostExecute, whatever the result.
			LoadingDialog.getInstance(XHThis).start("加载中");
		}

		@Override
		protected String doInBackground(String... params) {
			String result = userApi.registerPost(params[0], params[1], params[2]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			LoadingDialog.getInstance(XHThis).stop();
			// The API returns the literal "Request Success" on success; any other string is shown
			// to the user as the message.
			if (result.equals("Request Success")) {
				requestSuccess();
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

	private class RuleGetAsyncTask extends AsyncTask<String, String, String> {
		MasterApi restApi = new MasterApi();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingDialog.getInstance(XHThis).start("加载中");
		}

		@Override
		protected String doInBackground(String... params) {
			String result = restApi.protocolRuleGet();
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			LoadingDialog.getInstance(XHThis).stop();
			// On success the rule text is read from the same MasterApi instance that made the
			// call, cached in ruleContent and shown; an exception while showing the popup is only
			// logged.
			if (result.equals("Request Success")) {
				ruleContent = restApi.getDataContent();
				try {
					showRulePopWindow();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

	//异步获取验证码
	private class AuthCodeGetAsyncTask extends AsyncTask<String, String, String> {
		UserApi restApi = new UserApi();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LoadingDialog.getInstance(XHThis).start("加载中");
		}

		@Override
		protected String doInBackground(String... params) {
			String result = restApi.authCodeGet(params[0]);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			LoadingDialog.getInstance(XHThis).stop();
			if (result.equals("Request Success")) {
				// The body is JSON with retcode, retmsg and a data field holding a further JSON
				// string, which is parsed a second time to read is_register.
				String dataContent = restApi.getDataContent();
				try {
					JSONObject responseJSONObject = new JSONObject(dataContent);

					int retcode = responseJSONObject.optInt("retcode");
					String retmsg = responseJSONObject.optString("retmsg");

					String jsonData = responseJSONObject.optString("data");

					JSONObject dataObject = new JSONObject(jsonData);

					boolean isRegister = dataObject.optBoolean("is_register");//是否已经注册
					// An already registered number stops here, before retcode is looked at, so no
					// countdown starts.
					if (isRegister) {
						Toast.makeText(getApplicationContext(), "该手机号已注册", Toast.LENGTH_LONG).show();
						return;
					}

					// retcode 1 is treated as a send failure; an empty retmsg falls back to a
					// generic message.
					if (retcode == 1) {
						Toast.makeText(getApplicationContext(), StringUtil.isEmpty(retmsg) ? "发送失败，请稍后重试" : retmsg, Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e) {
					// Any parse error is reported as a send failure and also skips the countdown.
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}

				// Reached only when the code was sent: clears any old code, resets count to 60 and
				// sets isAsked, so refreshGetAuthCodeBtn shows the countdown.
				mCodeEt.setText("");
				count = COUNTSEC;
				isAsked = true;
				startCountingTask();
				Toast.makeText(getApplicationContext(), "验证码已发送，请查收", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

	private final int COUNTSEC = 60;
	private boolean isAsked = false;
	private int count = COUNTSEC;
	private boolean isAuthCodeBtnEnable = true;
	/**
	 * The Handler binds to the looper of the thread constructing the activity, the main thread, so
	 * ticks run on the UI thread.
	 */
	Handler mHandler = new Handler(Looper.myLooper());
	Runnable TimeCountingTask = new Runnable() {
		public void run() {
			// Each tick decrements first and reposts only while count stays positive: starting
			// from 60 the first tick shows 59, and the tick that reaches 0 re-enables the button
			// without reposting.
			count--;
			refreshGetAuthCodeBtn();
			if (count > 0) {
				mHandler.postDelayed(TimeCountingTask, 1000);
			}
		}
	};

	private void startCountingTask() {
		try {
			// Removing first keeps at most one tick pending, so a second request cannot make the
			// count drop twice per second; the first tick fires after 300 ms.
			mHandler.removeCallbacks(TimeCountingTask);
			mHandler.postDelayed(TimeCountingTask, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void removeCountingTask() {
		try {
			mHandler.removeCallbacks(TimeCountingTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshGetAuthCodeBtn() {
		if (isAsked) {
			// While counting, the button shows the seconds left and ignores clicks; at zero it
			// restores the label, orange style and clickability.
			if (count > 0) {
				isAuthCodeBtnEnable = false;
				mCodeTv.setText("" + count);
				mCodeTv.setClickable(false);
				mCodeTv.setBackgroundResource(R.drawable.gray_stoke_btn);
			} else {
				isAuthCodeBtnEnable = true;
				mCodeTv.setText("获取验证码");
				mCodeTv.setClickable(true);
				mCodeTv.setBackgroundResource(R.drawable.orange_stoke_btn);
				removeCountingTask();
			}
		} else {
			mCodeTv.setBackgroundResource(R.drawable.orange_stoke_btn);
			isAuthCodeBtnEnable = true;
			mCodeTv.setText("获取验证码");
			mCodeTv.setClickable(true);
		}
	}

	//验证成功，注册成功，验证用户基本信息
	private void requestSuccess() {
		Intent it = new Intent(RegisterActivity.this, RegisterStep2Activity.class);
		// Finishing after launching step two means pressing back there does not return to this
		// form.
		it.putExtra("isRegister", true);
		startActivity(it);
		finish();
	}

	private String ruleContent = "";

	private void showRulePopWindow() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View popView = inflater.inflate(R.layout.pop_register_rule, null);

		// Being focusable and outside-touchable, the popup closes on a tap outside it or on the
		// cancel view.
		final PopupWindow popupwindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView mTvTime = (TextView) popView.findViewById(R.id.tv_cancel);
		EditText tvContent = (EditText) popView.findViewById(R.id.tv_content);
		// ruleContent is parsed as HTML and rendered as styled text.
		tvContent.setText(Html.fromHtml(ruleContent));
		mTvTime.setOnClickListener((View view) -> popupwindow.dismiss());

		popupwindow.setOutsideTouchable(true);

		try {
			popView.measure(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The window is dimmed to 70% before showing, and the dismiss listener restores full
		// opacity however the popup closes.
		backgroundAlpha(0.7f);
		popupwindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
		popupwindow.setOnDismissListener(() -> backgroundAlpha(1));
	}

	@Override
	public void backgroundAlpha(float bgAlpha) {
		// Sets alpha on the whole window's layout params and reapplies them; 1 is fully opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
