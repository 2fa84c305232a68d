/*
 * FragmentActivity counterpart of BaseActivity. onCreate removes the title bar, locks every
 * subclass to portrait and registers it with AppManager. onResume and onPause forward to JPush,
 * and onDestroy clears subscriptions added through addSubscribe. The dialog and string helpers
 * delegate to BWApplication.
 */
package com.drarorel.agency;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.drarorel.agency.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragmentActivity extends FragmentActivity {
	protected Activity XThis;
	/**
	 * XThis and XHThis both hold this activity and are set in onCreate.
	 */
	protected Activity XHThis;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected CompositeDisposable mCompositeDisposable;

	protected void unSubscribe() {
		if (mCompositeDisposable != null) {
			mCompositeDisposable.clear();
		}
	}

	public void addSubscribe(Disposable disposable) {
		if (mCompositeDisposable == null) {
			mCompositeDisposable = new CompositeDisposable();
		}
		mCompositeDisposable.add(disposable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		XThis = this;
		XHThis = this;
		try {
			String className = this.getClass().getName();
			// Registration happens whether or not reading the class name throws, since the catch
			// registers the activity too.
			if (!StringUtil.isEmpty(className)) {
				AppManager.getInstance().addActivity(this);
			}
		} catch (Exception e) {
			AppManager.getInstance().addActivity(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.resumePush(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unSubscribe();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	public void showDialog(String name) {
		BWApplication.getInstance().showDialog(this, name);
	}

	public void dismissDialog() {
		BWApplication.getInstance().dismissDialog();
	}

	public String resourceString(int id) {
		return BWApplication.getInstance().resourceString(id);
	}

	protected void closeInputMethod(View yourViewWhenInput) {
		InputMethodManager imm = (InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE));

		imm.hideSoftInputFromWindow(yourViewWhenInput.getWindowToken(), 0);

		if (imm.isActive()) {

			imm.hideSoftInputFromWindow(yourViewWhenInput.getWindowToken(), 0);

		}
	}

	/**
	 * Returns the index of the first entry equal to position, or 0 when position is null, blank or
	 * absent, so a missing value looks the same as the first entry. Example: "B" in {"A","B"}
	 * gives 1, while "C" gives 0.
	 */
	protected int getAreaCurrentIndex(String position, String[] areaList) {
		if (null == position || "".equals(position.trim())) {
			return 0;
		}
		int index = 0;
		for (String s : areaList) {
			if (position.equals(s)) {
				return index;
			} else {
				index++;
			}
		}
		return 0;
	}
}
