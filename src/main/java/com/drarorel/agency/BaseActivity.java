/*
 * Base activity that gives subclasses shared window behaviour and helpers. onCreate removes the
 * title bar, locks most subclasses to portrait and registers them with AppManager. onResume and
 * onPause forward to JPush, and onDestroy clears any RxJava subscriptions collected through
 * addSubscribe. Touches outside a focused EditText close the soft keyboard. The photo popup leads
 * to selectPicFromCamera or selectPicFromPhoto, which start activities for result; the camera path
 * leaves its target in imageUri and outputImage for the subclass's result handling, and
 * getCopyFilePath copies a picked image into app storage.
 */
package com.drarorel.agency;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.utils.KeyBoardUtil;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.constants.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaseActivity extends Activity {
	public final static String TAG = BaseActivity.class.getSimpleName();
	public Context mContext;
	/**
	 * XHThis and mContext are both set to this in onCreate and serve as the context for toasts,
	 * colors and permission checks.
	 */
	protected BaseActivity XHThis;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Last EditText that held focus when a touch began; isShouldHideInput sets it, and
	 * dispatchTouchEvent clears its focus after closing the keyboard.
	 */
	EditText editText = null;

	/**
	 * Created lazily on the first addSubscribe; it stays null if a subclass never subscribes,
	 * which unSubscribe tolerates.
	 */
	protected CompositeDisposable mCompositeDisposable;

	protected void unSubscribe() {
		if (mCompositeDisposable != null) {
			// clear disposes every held disposable but keeps the container usable, so later
			// addSubscribe calls still work.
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

		// Must run before a subclass calls setContentView, so subclasses need to call
		// super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Subclasses are exempted from the portrait lock by simple class name, so renaming one of
		// these four classes silently locks it to portrait.
		if (!getClass().getSimpleName().equals("ChooseTimeActivity")
				&& !getClass().getSimpleName().equals("SelApplyHisTimeAty")
				&& !getClass().getSimpleName().equals("SelDoctorPrescriptionAty")

				&& !getClass().getSimpleName().equals("SelTimeAty"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		XHThis = this;
		mContext = this;
		try {
			String className = this.getClass().getName();
			LogUtil.log("i", "className------------>>>>1", className + "");
			// Every activity is registered with AppManager except one fully qualified class name;
			// if reading the name throws, the activity is still registered.
			if (StringUtil.isEmpty(className) == false
					&& className.equals("com.xinghaojk.health.act.LoginActivity") == false) {
				LogUtil.log("i", "className------------>>>>2", className + "");
				AppManager.getInstance().addActivity(this);
			}
		} catch (Exception e) {
			AppManager.getInstance().addActivity(this);
		}
	}

	/**
	 * Hides the soft keyboard for the window holding contextView; the second hide runs only while
	 * the input method manager still reports itself active.
	 */
	protected void closeInputMethod(View contextView) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		inputMethodManager.hideSoftInputFromWindow(contextView.getWindowToken(), 0);

		if (inputMethodManager.isActive()) {

			inputMethodManager.hideSoftInputFromWindow(contextView.getWindowToken(), 0);
		}
	}

	public void showShort(String msg) {
		Toast.makeText(XHThis, msg, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(String msg) {
		BWApplication.getInstance().showDialog(this, msg);
	}

	public void dismissDialog() {
		BWApplication.getInstance().dismissDialog();
	}

	public String resourceString(int id) {
		return BWApplication.getInstance().resourceString(id);
	}

	/**
	 * Changes the opacity of this activity's whole window; the popups dim it to 0.7 when shown and
	 * restore 1 on dismiss.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0f
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// Disposes pending subscriptions so their callbacks cannot reach this destroyed
			// activity; a failure here is only printed.
			unSubscribe();
		} catch (Exception e) {
			e.printStackTrace();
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
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/** 单击空白收缩键盘 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// On ACTION_DOWN the event always goes through normal dispatch after the keyboard check.
		// Other actions go straight to the window and fall back to onTouchEvent when no view
		// consumes them.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!getClass().getSimpleName().equals("SpecialAreaAty")) {
				View v = getCurrentFocus();
				// The keyboard closes only when the focused view is an EditText and the press
				// lands outside it.
				if (isShouldHideInput(v, event)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm == null) {
						return super.dispatchTouchEvent(event);
					}
					KeyBoardUtil.closeKeyboard(v);
					if (editText != null) {
						editText.clearFocus();
					}
				}
				return super.dispatchTouchEvent(event);
			} else {
				return super.dispatchTouchEvent(event);
			}

		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * Returns true only for an EditText whose window rectangle does not strictly contain the
	 * touch. Example: an EditText at left 100, top 200, sized 300 by 50 spans x 100 to 400 and y
	 * 200 to 250; a touch at (150, 220) returns false and keeps the keyboard, while (50, 220)
	 * returns true. A touch exactly on an edge counts as outside. Any other view returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v instanceof EditText) {
			editText = (EditText) v;
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows content in a full-screen focusable popup whose single OK button dismisses it; the
	 * current layout must contain a view with id parent_ll to anchor it.
	 */
	public void showTipsPopWindow(String content) {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_content_suretips, null);
		final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		TextView tv_item_ok = (TextView) popView.findViewById(R.id.tv_item_ok);
		TextView tv_content = (TextView) popView.findViewById(R.id.tv_content);
		tv_content.setText(content);
		tv_item_ok.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
		tv_item_ok.setOnClickListener(v -> window.dismiss());
		window.setOutsideTouchable(true);
		try {
			popView.measure(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Dims before showing; the dismiss listener below restores full opacity however the popup
		// closes.
		backgroundAlpha(0.7f);
		window.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
		window.setOnDismissListener(() -> {
			backgroundAlpha(1f);
		});
	}

	public void showPicPopWindow() {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_pic, null);
		final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		TextView takePhoto = (TextView) popView.findViewById(R.id.takePhoto);
		TextView selPic = (TextView) popView.findViewById(R.id.selPic);
		TextView cancel = (TextView) popView.findViewById(R.id.cancel);
		// On API 23 and above, a missing CAMERA permission sends a request under
		// Constants.REQ_CAMERA instead of opening the camera, so the outcome of that request
		// decides what happens next.
		takePhoto.setOnClickListener(v -> {
			window.dismiss();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(XHThis,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {// 判断该app是否有权限
					String[] permission = FunctionHelper.getNeedPermission(1);
					ActivityCompat.requestPermissions(XHThis, permission, Constants.REQ_CAMERA);
				} else {
					selectPicFromCamera();
				}
			} else {
				selectPicFromCamera();
			}
		});
		// Same flow for the gallery, keyed on READ_EXTERNAL_STORAGE and Constants.REQ_PHOTO.
		selPic.setOnClickListener(v -> {
			window.dismiss();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(XHThis,
						Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 判断该app是否有权限
					String[] permission = FunctionHelper.getNeedPermission(5);
					ActivityCompat.requestPermissions(XHThis, permission, Constants.REQ_PHOTO);
				} else {
					selectPicFromPhoto();
				}
			} else {
				selectPicFromPhoto();
			}
		});
		cancel.setOnClickListener(v -> window.dismiss());
		// Taps on the empty area of the popup layout also dismiss it.
		View view = popView.findViewById(R.id.view_empty);
		view.setOnClickListener(v -> window.dismiss());
		backgroundAlpha(0.7f);
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.popWindow_anim_style_bottom);
		window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		window.setOnDismissListener(() -> {
			backgroundAlpha(1f);
		});
	}

	/**
	 * Set by selectPicFromCamera before the camera starts, so the result handler can find the
	 * captured file.
	 */
	public Uri imageUri;
	public File outputImage;
	public String picPath = "";

	public void selectPicFromCamera() {
		// Uses a timestamped name in the external cache dir; if a file with that name already
		// exists, it is deleted first.
		outputImage = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
		if (outputImage.exists()) {
			outputImage.delete();
		}
		try {
			outputImage.createNewFile();
			if (Build.VERSION.SDK_INT >= 24) {
				// 为了FileProvider创建一个共享的内容URI
				imageUri = FileProvider.getUriForFile(this, XHThis.getPackageName() + ".fileProvider", outputImage);
			} else {
				imageUri = Uri.fromFile(outputImage);
			}
			// 启动相机程序
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// If creating the file throws, the camera never starts and imageUri keeps whatever
			// value it had before.
			startActivityForResult(intent, Constants.SELECT_FROM_CAMERA);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the image picker; the chosen item's Uri returns in onActivityResult under
	 * Constants.SELECT_FROM_PHOTO and can be passed to getCopyFilePath.
	 */
	public void selectPicFromPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, Constants.SELECT_FROM_PHOTO);// 当从相册选择返回后，会进入onActivityReuslt
	}

	/**
	 * Copies the content at uri to external files/image/<millis>.jpg and returns that path. If
	 * opening or copying throws, "" is returned.
	 */
	public String getCopyFilePath(Uri uri) {
		File fileDir = getExternalFilesDir("image");// 如果第一次安装程序没有image目录就创建
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
		File newFile = null;
		try {
			newFile = new File(fileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
			try (InputStream is = getContentResolver().openInputStream(uri);
					FileOutputStream fos = new FileOutputStream(newFile)) {
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				byte[] buffer = new byte[1024];
				int byteCount = 0;
				while ((byteCount = is.read(buffer)) != -1) {
					fos.write(buffer, 0, byteCount);
				}
				is.close();
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		if (newFile != null) {
			return newFile.getAbsolutePath();
		}
		return "";
	}

}
