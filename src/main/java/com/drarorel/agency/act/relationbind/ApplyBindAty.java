/*
 * Lets the user pick a doctor, attach up to four uploaded pictures and a remark, then submit a
 * bind application. The doctor arrives as a SearchDoctor on the default EventBus. Each picture
 * from the camera or the album is uploaded first with OkHttp. Only the URL the server returns is
 * kept in data, which the grid adapter shows with a trailing add placeholder while fewer than four
 * pictures exist. submit() turns the doctor id, remark and URLs into JSON and posts it through
 * ApplyBindAsyncTask, and the activity closes on success.
 */
package com.drarorel.agency.act.relationbind;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.relationbind.bean.SearchDoctor;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.adapter.AgentPicAdapter;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.api.AgentApi;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.constants.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*申请绑定*/
public class ApplyBindAty extends BaseActivity implements View.OnClickListener {

	GridView data_gv;

	/**
	 * Shared with picAdapter. Real pictures have pkid 0 and hold a server URL. An entry with pkid
	 * -1 and an empty path is the add button, kept as the last element while there is room.
	 */
	List<AgentFile> data = new ArrayList<>();
	AgentPicAdapter picAdapter;
	/**
	 * Local path of the last picked image, set just before it is uploaded.
	 */
	String picPath = "";
	
	/**
	 * Stays null until onEvent delivers a doctor, and submit() refuses to run while it is null.
	 */
	SearchDoctor selDoctor = null;

	LinearLayout selectdoctor;
	TextView tv0, tv1, tv2, tv3, tv4, submit;
	EditText et;

	/**
	 * Blocks repeat submissions while a request is in flight. It is cleared again only when the
	 * server answer is not a success.
	 */
	private boolean isSubmit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.aty_applybind);
		// Registering here and unregistering in onDestroy keeps onEvent live for the whole
		// lifetime of the activity.
		EventBus.getDefault().register(this);
		findViews();
		picAdapter = new AgentPicAdapter(this);
		// type 1 comes from the add placeholder, type 2 asks to delete the entry at pos, and any
		// other type opens the full-screen viewer at pos.
		picAdapter.setAddOrDelPicLister((type, pic, pos) -> {
			if (type == 1) {
				/*添加图片*/
				showPicPopWindow();
			} else if (type == 2) {
				/*删除图片*/
				removeItem(pos);
			} else {
				// The placeholder is always last, so leaving one slot out still fits every real
				// picture. For example, with [a,b,+] the array has length 2, and index 2 is
				// skipped because its pkid is -1.
				String[] s = new String[hasAddPic() ? (data.size() - 1) : data.size()];
				for (int i = 0; i < data.size(); i++) {
					AgentFile sb = data.get(i);
					if (sb.getPkid() != -1) {
						String path = sb.getFilePath();
						s[i] = path;
					}
				}
				Intent i = new Intent(ApplyBindAty.this, ImageViewActivity.class);
				i.putExtra("imgs", s);
				i.putExtra("pos", pos);
				startActivity(i);
			}
		});
		// Seeds the list with only the add placeholder, so the grid starts with a single add
		// button.
		AgentFile f = new AgentFile();
		f.setPkid(-1);
		f.setFilePath("");
		data.add(f);
		picAdapter.setData(data);
		data_gv.setAdapter(picAdapter);
	}

	/**
	 * 控件初始化
	 */
	private void findViews() {
		((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
		findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.left_iv).setOnClickListener(v -> finish());
		((TextView) findViewById(R.id.title_tv)).setText("申请绑定");
		data_gv = (GridView) findViewById(R.id.data_gv);

		selectdoctor = (LinearLayout) findViewById(R.id.selectdoctor);
		tv0 = (TextView) findViewById(R.id.tv0);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		submit = (TextView) findViewById(R.id.submit);
		et = (EditText) findViewById(R.id.et);
		selectdoctor.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	/**
	 * Deletes the entry at position unless it is the placeholder. If fewer than four entries are
	 * left and none is a placeholder, it appends one again. For example, [a,b,c,d] with position 1
	 * becomes [a,c,d] and then [a,c,d,+].
	 */
	public void removeItem(int position) {
		if (!ListUtils.isEmpty(data)) {
			for (int i = 0; i < data.size(); i++) {
				AgentFile sb = data.get(i);
				if ((i == position) && (sb.getPkid() != -1)) {
					data.remove(i);
				}
			}
		}
		if ((data.size() < 4) && !hasAddPic()) {
			AgentFile f = new AgentFile();
			f.setPkid(-1);
			f.setFilePath("");
			data.add(data.size(), f);
		}
		picAdapter.notifyDataSetChanged();
	}

	/**
	 * 是否有添加按钮
	 */
	private boolean hasAddPic() {
		// Scans for any entry with pkid -1, the marker used for the add button.
		boolean hasAdd = false;
		for (AgentFile s : data) {
			if (s.getPkid() == -1) {
				hasAdd = true;
				break;
			}
		}
		return hasAdd;
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Closes the app-wide loading dialog when the activity leaves the foreground, and
			// ignores any error that closing it throws.
			BWApplication.getInstance().dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			BWApplication.getInstance().dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*选择医生*/
	@Subscribe
	public void onEvent(SearchDoctor user) {
		// Fills the doctor card from the event and keeps the object so submit() can read its pkid.
		tv0.setText(user.getName());
		tv1.setText(user.getGender());
		tv2.setText(user.getHospitalName());
		tv3.setText(user.getCustName());
		tv4.setText(user.getTitle());
		selDoctor = user;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
		// Results that are not RESULT_OK are dropped without calling super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case Constants.SELECT_FROM_CAMERA:
					// 相机
					if ((outputImage != null) && outputImage.exists()) {
						picPath = outputImage.getAbsolutePath();
						// 图片存储路径 ===
						if (!StringUtil.isEmpty(picPath)) {
							// The OkHttp callbacks run off the main thread, so both branches hop
							// to the UI thread before touching the dialog, the toast or the list.
							uploadImage(picPath, new OnUploadCallback() {
								@Override
								public void onSuccess(final String content) {
									runOnUiThread(() -> {
										BWApplication.getInstance().dismissDialog();
										uploadImageSuccess(content);
									});
								}

								@Override
								public void onFailed() {
									runOnUiThread(() -> {
										BWApplication.getInstance().dismissDialog();
										Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
									});
								}
							});
						} else {
							showShort("图片获取失败");
						}
					} else {
						showShort("图片获取失败");
					}
					break;
				case Constants.SELECT_FROM_PHOTO:
					// 从相册中选择
					try {
						Uri uri = resultIntent.getData();
						// The picked content Uri is turned into a readable file path. Any
						// exception here is reported as a failed image pick.
						picPath = getCopyFilePath(uri);
						// 图片存储路径 ===
						if (!StringUtil.isEmpty(picPath)) {
							uploadImage(picPath, new OnUploadCallback() {
								@Override
								public void onSuccess(final String content) {
									runOnUiThread(() -> {
										BWApplication.getInstance().dismissDialog();
										uploadImageSuccess(content);
									});
								}

								@Override
								public void onFailed() {
									runOnUiThread(() -> {
										BWApplication.getInstance().dismissDialog();
										Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
									});
								}
							});
						} else {
							showShort("图片获取失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showShort("图片获取失败");
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, resultIntent);
		}
	}

	private void uploadImage(String path, final OnUploadCallback myCallback) {
		// The loading dialog shown here is closed by the caller's callbacks, or by onPause or
		// onResume.
		BWApplication.getInstance().showDialog(this, BWApplication.getInstance().resourceString(R.string.tips_loading));

		OkHttpClient okHttpClient = new OkHttpClient();

		MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

		File file = new File(path);
		// Files over 1048576 bytes (1 MiB) are compressed first. If compression returns null, the
		// original file is sent instead.
		if (file.exists() && (file.length() > 1048576)) {
			file = new CommonUtils().compressFile(path);
			if (file == null) {
				file = new File(path);
			}
		}

		// The file part is added only if the file exists. The "type" field is always sent.
		RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		if (file.exists()) {
			requestBodyBuilder.addFormDataPart("file", file.getName(), fileBody);
		}
		requestBodyBuilder.addFormDataPart("type", ConstData.TYPE_AGGXBD);

		RequestBody requestBody = requestBodyBuilder.build();

		Request request = new Request.Builder()
				.url(ConstData.GENERAL_URL + "MasterData/uploadImage")
				.header("Cookie", BWApplication.getmMyCookie())
				.header("Content-Type", "application/json;charset=UTF-8")
				.header("Accept", "application/json")
				.header("Connection", "keep-alive")
				.post(requestBody)
				.build();

		Call call = okHttpClient.newCall(request);

		// An IOException while reading the body counts as a failure. Any body that is read is
		// handed to onSuccess even on a non-2xx status, and uploadImageSuccess judges it by
		// retcode.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				myCallback.onFailed();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String content;
				try {
					content = response.body().string();
				} catch (IOException e) {
					myCallback.onFailed();
					return;
				}
				myCallback.onSuccess(content);
			}
		});
	}

	private void uploadImageSuccess(String jsonStr) {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			// Success means retcode 0 and a non-empty "data" array whose first object has a
			// non-empty "Url". Every other case shows the same failure toast.
			if (obj.optInt("retcode") == 0) {
				JSONArray jsonArray = obj.optJSONArray("data");
				if ((jsonArray != null) && (jsonArray.length() > 0)) {
					String imgUrl = jsonArray.optJSONObject(0).optString("Url");
					if (!StringUtil.isEmpty(imgUrl)) {
						AgentFile file = new AgentFile();
						file.setFilePath(imgUrl);
						file.setPkid(0);
						addFileData(file);
					} else {
						Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
		}
	}

	/*添加已上传的图片，满四张时去掉添加按钮*/
	private void addFileData(AgentFile file) {
		// With four entries the last one is the placeholder. For example, [a,b,c,+] plus d becomes
		// [a,b,c,d,+], and then the placeholder is removed, leaving the full [a,b,c,d].
		if (data.size() == 4) {
			data.add(data.size() - 1, file);
			if (!ListUtils.isEmpty(data)) {
				for (int i = 0; i < data.size(); i++) {
					AgentFile sb = data.get(i);
					if (sb.getPkid() == -1) {
						data.remove(i);
					}
				}
			}
			picAdapter.notifyDataSetChanged();
		} else {
			// Inserts before the last element, which is the placeholder, so the add button stays
			// at the end.
			data.add(data.size() - 1, file);
			picAdapter.notifyDataSetChanged();
		}
	}

	//提交请求
	private void submit() {
		String doctorName = tv0.getText().toString().trim();
		String remark = et.getText().toString().trim();
		if (StringUtil.isEmpty(remark)) {
			remark = "";
		}
		// Both the stored doctor and a non-empty name on screen are needed before anything is
		// sent.
		if ((selDoctor == null) || StringUtil.isEmpty(doctorName)) {
			Toast.makeText(this, "请选择医生", Toast.LENGTH_SHORT).show();
		} else {
			// Returning early here drops taps made while an earlier submission is still pending.
			if (isSubmit) {
				return;
			}
			isSubmit = true;
			JSONObject jsonObject = new JSONObject();
			try {
				// drid is sent as a string form of the doctor's pkid.
				jsonObject.put("drid", String.valueOf(selDoctor.getPkid()));
				jsonObject.put("remark", remark);

				JSONArray jsonArray = new JSONArray();
				// Placeholder entries are skipped, so "files" holds only the URLs the server
				// returned.
				for (int i = 0; i < data.size(); i++) {
					AgentFile file = data.get(i);
					if (file.getPkid() != -1) {
						String path = file.getFilePath();
						jsonArray.put(i, path);
					}
				}
				jsonObject.put("files", jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LogUtil.log("i", "ApplyBindAsyncTask===", jsonObject.toString());
			ApplyBindAsyncTask asyncTask = new ApplyBindAsyncTask();
			// The JSON is sent as a single string parameter on the app's shared executor.
			asyncTask.executeOnExecutor(BWApplication.getInstance().getExecutorService(), jsonObject.toString());
		}
	}

	/*上传服务器*/
	private class ApplyBindAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Sends the request on a background thread and reports the result on the UI thread. It
		 * compares the reply with the exact success text.
		 */
		AgentApi bindApi = new AgentApi();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			BWApplication.getInstance().showDialog(ApplyBindAty.this, resourceString(R.string.logon_loading));// 显示加载动画
		}

		@Override
		protected String doInBackground(String... parms) {
			String res = bindApi.applyBindPost(parms[0]);
			return res;
		}

		@Override
		protected void onPostExecute(String response) {
			BWApplication.getInstance().dismissDialog();// 关闭加载动画
			// Any other reply string is shown to the user as it stands, and submitting is allowed
			// again.
			if (response.equals("Request Success")) {
				requestSuccess();
			} else {
				// 提交失败后允许再次提交
				isSubmit = false;
				Toast.makeText(getApplicationContext(), // 获取应用,整个app
						response, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(response);
		}
	}

	/* 请求数据成功 */
	private void requestSuccess() {
		// Closing the activity after success also stops further submissions from this screen.
		Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the doctor search. The chosen doctor is expected back through onEvent, not
			// through an activity result.
			case R.id.selectdoctor:
				//选择医生
				Intent i = new Intent(ApplyBindAty.this, SearchDocterAty.class);
				startActivity(i);
				break;
			case R.id.submit:
				//提交
				submit();
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// When permission is granted, the same picker that triggered the request runs again. A
		// denial only shows a hint.
		if (FunctionHelper.isGrant(grantResults)) {
			switch (requestCode) {
				case Constants.REQ_CAMERA:
					//使用相机权限回调
					selectPicFromCamera();
					break;
				case Constants.REQ_PHOTO:
					//读取SD卡权限回调
					selectPicFromPhoto();
					break;
			}
		} else {
			showShort("请授予权限后重试");
		}
	}

	/**
	 * Bridges the OkHttp callback to the activity. Both methods are called on an OkHttp thread.
	 */
	public interface OnUploadCallback {
		void onSuccess(String content);

		void onFailed();
	}
}
