/*
 * Wraps the server's master-data endpoints. Each public request method checks connectivity, then
 * either sends a GET with query pairs or POSTs a JSON string to ConstData.GENERAL_URL plus
 * CONTROLLER plus an endpoint name, and turns the JSON reply into a status string. Every reply is
 * read the same way: retcode goes into mResponseCode, a non-zero code returns the server's retmsg
 * or a message carrying the code, and zero returns "Request Success". Parsed payloads are not
 * returned but stored in fields read through the getters, so a caller runs a request method first
 * and then reads the matching getter. Several methods write the same field, so each result must be
 * read before the next request on the same instance replaces it.
 */
package com.drarorel.agency.presenter.api;

import android.util.Log;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.presenter.data.AboutData;
import com.drarorel.agency.presenter.data.AllergyData;
import com.drarorel.agency.presenter.data.BankData;
import com.drarorel.agency.presenter.data.DeptChildData;
import com.drarorel.agency.presenter.data.DeptData;
import com.drarorel.agency.presenter.data.FileData;
import com.drarorel.agency.presenter.data.HospitalData;
import com.drarorel.agency.presenter.data.MedicalDiseaseData;
import com.drarorel.agency.presenter.data.UpdateData;
import com.drarorel.agency.presenter.data.UseInfoData;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one set of result fields and has no synchronization. Two requests running at
 * once on the same instance would clear and fill the same lists and overwrite mResponseCode and
 * hasNextPage.
 */
public class MasterApi extends BaseApi {
	/**
	 * Appended to ConstData.GENERAL_URL in every method. For example, the banner request goes to
	 * GENERAL_URL + "MasterData/banner".
	 */
	private static final String CONTROLLER = "MasterData/";
	/**
	 * Starts at 200, so it reads 200 until a reply is parsed; each parsed reply then overwrites it
	 * with retcode. The offline return and an unparseable body leave the previous value in place,
	 * so it can describe an older request.
	 */
	private int mResponseCode = 200;

	public int getResponseCode() {
		return mResponseCode;
	}

	/**
	 * Written only by hospitallistGet and searchMedicalDiseaseGet. It keeps its previous value
	 * whenever a reply has no pageInfo, fails early, or comes from a request that does not page.
	 */
	private boolean hasNextPage = false;

	public boolean hasNextPage() {
		return hasNextPage;
	}

	private List<HospitalData> hospitalList = new ArrayList<HospitalData>();

	/**
	 * Returns the live list, not a copy, so a caller holding it sees the list emptied and refilled
	 * by the next hospitallistGet or defaultHospitalsGet call.
	 */
	public List<HospitalData> getHospitalList() {
		return hospitalList;
	}

	/***
	 * 获取医院列表
	 * 
	 * @param key
	 * @param city_name
	 * @param city_id
	 * @param pageindex
	 * @return
	 */
	public String hospitallistGet(String key, String city_name, String city_id,
			int pageindex) {
		// The connectivity check runs before hospitalList.clear(), so an offline call returns the
		// message and leaves the previous results in the list.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("hospitallist");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("name", key));
		param.add(new BasicNameValuePair("city_name", city_name));
		// city_id is sent only when it is non-empty by StringUtil.isEmpty, while name and
		// city_name are always added as given.
		if (!StringUtil.isEmpty(city_id)) {
			param.add(new BasicNameValuePair("city_id", city_id));
		}
		// pageindex is turned into text by string concatenation, and the page size is fixed at 10
		// here; the server's own pageInfo.pagesize later decides hasNextPage.
		param.add(new BasicNameValuePair("pageindex", pageindex + ""));
		param.add(new BasicNameValuePair("pagesize", "10"));
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Cleared after the HTTP call but before parsing. A non-zero retcode or a parse failure
		// therefore leaves the list empty, or holding only the items read before an exception.
		hospitalList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			// org.json's optInt yields 0 when retcode is missing or not numeric, so a reply
			// without retcode takes the success path.
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				// Prefers the server's text; only when retmsg is absent or empty is a message
				// built from the numeric code, e.g. code 3 gives "请求失败,错误码:3".
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			// A missing or empty data array is not an error; the method still returns "Request
			// Success" with an empty list.
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// optJSONObject returns null for an element that is not an object. The
					// optString call on the next lines then throws, and the outer catch returns
					// the parse message with the earlier items left in hospitalList.
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					HospitalData data = new HospitalData();
					data.setPkid(jsonObj.optString("pkid"));
					data.setName(jsonObj.optString("name"));
					data.setCityId(jsonObj.optString("cityid"));
					data.setAddress(jsonObj.optString("address"));
					data.setContactTel(jsonObj.optString("contact_tel"));
					data.setLevel(jsonObj.optString("level"));
					data.setCheckStatus(jsonObj.optInt("check_status"));
					data.setCitys(jsonObj.optString("citys"));
					hospitalList.add(data);
				}
			}
			// hasNextPage
			try {
				// Has its own try so that a reply with no pageInfo (a null here, then an exception
				// on optInt) still counts as a success. hasNextPage just keeps its old value.
				JSONObject pageInfo = jsonObject.optJSONObject("pageInfo");
				int pagesize = pageInfo.optInt("pagesize");
				// A full page is taken to mean more may follow. Example: pagesize 10 with 10
				// hospitals parsed gives true, and 7 parsed gives false. An exactly full final
				// page gives true, and the next request returns an empty list.
				if (pagesize == hospitalList.size()) {
					hasNextPage = true;
				} else {
					hasNextPage = false;
				}
			} catch (Exception e) {

			}
			// Callers recognise success by this exact string; every other return value is a
			// message meant for display.
			return "Request Success";
		} catch (Exception e) {
			// Catches the JSONException thrown when the body is not a JSON object, including null
			// or non-JSON text, and any runtime exception from reading elements.
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 获取默认医院列表
	 * 
	 * @return
	 */
	public String defaultHospitalsGet() {
		// Takes no parameters and fills the same hospitalList as hospitallistGet, but never
		// touches hasNextPage. A paging flag left by an earlier search stays set after this call.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("defaultHospitals");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		// The empty parameter list still goes through httpGet, so the URL carries no query pairs.
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		hospitalList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					HospitalData data = new HospitalData();
					data.setPkid(jsonObj.optString("pkid"));
					data.setName(jsonObj.optString("name"));
					data.setCityId(jsonObj.optString("cityid"));
					data.setAddress(jsonObj.optString("address"));
					data.setContactTel(jsonObj.optString("contact_tel"));
					data.setLevel(jsonObj.optString("level"));
					data.setCheckStatus(jsonObj.optInt("check_status"));
					data.setCitys(jsonObj.optString("citys"));
					hospitalList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Filled by both departmentGet and departmentGet2 in the same DeptData/DeptChildData shape, so
	 * the last of the two to run decides its contents.
	 */
	private List<DeptData> deptList = new ArrayList<DeptData>();

	public List<DeptData> getDeptList() {
		return deptList;
	}

	/**
	 * 获取科室列表
	 * 
	 * @return
	 */
	public String departmentGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("department");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Cleared before parsing, so a failed reply leaves an empty or partial department list
		// rather than the previous one.
		deptList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					DeptData data = new DeptData();
					data.setPkid(jsonObj.optString("pkid"));
					data.setName(jsonObj.optString("name"));
					JSONArray items = jsonObj.optJSONArray("items");
					// A child list is built and attached only when items is a non-empty array. A
					// department without items never has setChildList called, so it keeps
					// DeptData's own default.
					if (items != null && items.length() > 0) {
						List<DeptChildData> childList = new ArrayList<DeptChildData>();
						for (int j = 0; j < items.length(); j++) {
							JSONObject item = items.optJSONObject(j);
							DeptChildData childData = new DeptChildData();
							childData.setPkid(item.optString("pkid"));
							childData.setName(item.optString("name"));
							childList.add(childData);
						}
						data.setChildList(childList);
					}
					deptList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 获取科室及疾病列表
	 * 
	 * @return
	 */
	public String departmentGet2() {
		// Reads the customer-and-disease reply into the department shape, so views built for
		// departmentGet can show either result unchanged.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("mdCustList");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		deptList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					DeptData data = new DeptData();
					// cust_id and cust_name fill pkid and name, the same fields departmentGet
					// fills from pkid and name.
					data.setPkid(jsonObj.optString("cust_id"));
					data.setName(jsonObj.optString("cust_name"));

					JSONArray items = jsonObj.optJSONArray("disease_items");
					if (items != null && items.length() > 0) {
						List<DeptChildData> childList = new ArrayList<DeptChildData>();
						for (int j = 0; j < items.length(); j++) {
							JSONObject item = items.optJSONObject(j);
							DeptChildData childData = new DeptChildData();
							// disease_id and disease_name fill the child's pkid and name,
							// mirroring the items mapping in departmentGet.
							childData.setPkid(item.optString("disease_id"));
							childData.setName(item.optString("disease_name"));
							childList.add(childData);
						}
						data.setChildList(childList);
					}
					deptList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/***
	 * 保存用户科室疾病关系
	 * 
	 * @return
	 */
	public String addDepartmentPost(String sortStr) {
		// Sends the caller's sortStr inside a one-key JSON object and only checks retcode; no
		// payload is stored.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("addDepartment");
		JSONObject jsonParam = new JSONObject();
		try {
			// A JSONException from put is only printed, and the request is still sent with
			// whatever jsonParam holds.
			jsonParam.put("sortStr", sortStr);
		} catch (JSONException e1) {

			e1.printStackTrace();
		}
		// The body is the JSON text of jsonParam, e.g. {"sortStr":"..."}, sent through
		// BaseHttpUtils.httpPost.
		String respStr = BaseHttpUtils.httpPost(sb.toString(),
				jsonParam.toString());
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Holds only bank and card_type for each entry; it is replaced by each banklistGet call.
	 */
	private List<BankData> mBankList = new ArrayList<BankData>();

	public List<BankData> getBankList() {
		return mBankList;
	}

	/***
	 * 获取银行列表
	 * 
	 * @return
	 */
	public String banklistGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("banklist");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Cleared after the request returns, so an offline call keeps the previous banks but a
		// failed reply empties the list.
		mBankList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					BankData data = new BankData();
					data.setBank(jsonObj.optString("bank"));
					data.setCardType(jsonObj.optString("card_type"));
					mBankList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Each FileData carries only a pkid and the file_path from the reply.
	 */
	private List<FileData> mBannerList = new ArrayList<FileData>();

	public List<FileData> getBannerList() {
		return mBannerList;
	}

	/**
	 * 获取轮播图
	 * 
	 * @return
	 */
	public String bannerGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("banner");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Same order as the other list methods: fetch, clear, then parse, so the list never mixes
		// two replies.
		mBannerList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					FileData data = new FileData();
					data.setPkid(jsonObj.optString("pkid"));
					// The reply's file_path key fills the fileUrl field.
					data.setFileUrl(jsonObj.optString("file_path"));
					mBannerList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Filled by searchMedicalDiseaseGet only, one page at a time; earlier pages are dropped on
	 * each call.
	 */
	private List<MedicalDiseaseData> mDiseaseList = new ArrayList<MedicalDiseaseData>();

	public List<MedicalDiseaseData> getDiseaseList() {
		return mDiseaseList;
	}

	/***
	 * 搜索并获取疾病
	 * 
	 * @param key
	 * @param type
	 * @param pageindex
	 * @return
	 */
	public String searchMedicalDiseaseGet(String key, int type, int pageindex) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("searchMedicalDisease");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("key", key));
		param.add(new BasicNameValuePair("type", type + ""));
		param.add(new BasicNameValuePair("pageindex", pageindex + ""));
		// Asks for 100 per page. hasNextPage below compares against the pagesize the server echoes
		// in pageInfo, not this value.
		param.add(new BasicNameValuePair("pagesize", "100"));
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		mDiseaseList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					MedicalDiseaseData data = new MedicalDiseaseData();
					// id is read with optInt, so a missing or non-numeric id becomes 0.
					data.setId(jsonObj.optInt("id"));
					data.setName(jsonObj.optString("name"));
					mDiseaseList.add(data);
				}
			}
			try {
				JSONObject pageInfo = jsonObject.optJSONObject("pageInfo");
				int pagesize = pageInfo.optInt("pagesize");
				// Same rule as for hospitals: for example, a pageInfo.pagesize of 100 with 100
				// diseases parsed marks another page as possible.
				if (pagesize == mDiseaseList.size()) {
					hasNextPage = true;
				} else {
					hasNextPage = false;
				}
			} catch (Exception e) {

			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Shared by protocolGet, protocolRuleGet, helpGet, AdvisoryDesGet and scheduleHelpGet. It is
	 * never cleared, so after a failed request it still holds whichever text was loaded last.
	 */
	private String mDataContent;

	public String getDataContent() {
		return mDataContent;
	}

	/**
	 * 服务协议
	 * 
	 * @return
	 */
	public String protocolGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("protocol");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		// No list to reset here; only mDataContent changes, and only on success.
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			// optString returns the data value as text: an empty string when the key is missing,
			// and the JSON text if data is an object or array.
			mDataContent = jsonObject.optString("data");
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/***
	 * 个人信息保密规则
	 * 
	 * @return
	 */
	public String protocolRuleGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		// Uses the personal_info endpoint but writes the same mDataContent as protocolGet, so the
		// two texts overwrite each other.
		sb.append("personal_info");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			mDataContent = jsonObject.optString("data");
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/***
	 * 获取使用帮助
	 * 
	 * @return
	 */
	public String helpGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		// The help text also lands in mDataContent; read it with getDataContent before another
		// text request runs.
		sb.append("help");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			mDataContent = jsonObject.optString("data");
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Null until an aboutGet reply carries a data object; it is not reset on later failures.
	 */
	private AboutData mAboutData;

	public AboutData getAboutData() {
		return mAboutData;
	}

	/***
	 * 关于
	 * 
	 * @return
	 */
	public String aboutGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("about");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONObject data = jsonObject.optJSONObject("data");
			// When data is missing or not an object, no new AboutData is made and the previous
			// one, or null, is kept, while the method still returns success.
			if (data != null) {
				mAboutData = new AboutData();
				mAboutData.setLogo(data.optString("logo"));
				mAboutData.setRemark(data.optString("remark"));
				mAboutData.setTitle(data.optString("title"));
				mAboutData.setVersion(data.optString("version"));
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/***
	 * 获取咨询说明
	 * 
	 * @return
	 */
	public String AdvisoryDesGet(int type_id) {
		// Sends type_id as a query pair and stores the plain-text data in mDataContent like the
		// other text requests.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("AdvisoryDes");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		// The int is converted by concatenation, e.g. 2 becomes "2".
		param.add(new BasicNameValuePair("type_id", type_id + ""));
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			mDataContent = jsonObject.optString("data");
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/***
	 * 行程助手介绍
	 * @return
	 */
	public String scheduleHelpGet() {
		// Another mDataContent writer with no parameters; its result replaces any protocol, rule,
		// help or advisory text already held.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("scheduleHelp");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			mDataContent = jsonObject.optString("data");
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	// 所有过敏源
	private List<AllergyData> mAllergyList = new ArrayList<AllergyData>();

	public List<AllergyData> getAllergyList() {
		return mAllergyList;
	}

	/**
	 * 过敏源
	 * 
	 * @return
	 */
	public String allergyLstGet(int type, String key, int pageindex) {
		// Pages in steps of 10 like hospitallistGet, but never computes hasNextPage, so that flag
		// is unrelated to this list.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("allergyLst");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("type", type + ""));
		// key is added even when empty, unlike city_id in hospitallistGet.
		param.add(new BasicNameValuePair("key", key));
		param.add(new BasicNameValuePair("pageindex", pageindex + ""));
		param.add(new BasicNameValuePair("pagesize", "10"));
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Replaced on every call, so a caller that shows several pages must copy each page out
		// before requesting the next.
		mAllergyList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					AllergyData data = new AllergyData();
					data.setPkid(jsonObj.optString("pkid"));
					data.setCode(jsonObj.optInt("code"));
					// optBoolean and optInt fall back to false and 0 when delete_flag, code or
					// type is missing.
					data.setDeleteFlag(jsonObj.optBoolean("delete_flag"));
					data.setName(jsonObj.optString("name"));
					data.setType(jsonObj.optInt("type"));
					mAllergyList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	// 最新版本数据
	private UpdateData mUpdateData;

	/**
	 * Null until a versionUpdateInfoGet reply includes a data object; each later success with data
	 * builds a fresh UpdateData.
	 */
	public UpdateData getUpdateData() {
		return mUpdateData;
	}

	/**
	 * 获取版本更新信息
	 */
	public String versionUpdateInfoGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("versionUpdateInfo");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONObject jsonObj = jsonObject.optJSONObject("data");
			// With no data object, mUpdateData is left as before while success is still returned,
			// so a caller cannot tell a missing update record from an unchanged one by the return
			// value.
			if (jsonObj != null) {
				mUpdateData = new UpdateData();
				mUpdateData.setNote(jsonObj.optString("note"));
				mUpdateData.setStatus(jsonObj.optInt("status"));
				mUpdateData.setTitle(jsonObj.optString("title"));
				mUpdateData.setUrl(jsonObj.optString("url"));
				mUpdateData.setVersion(jsonObj.optString("version"));
				mUpdateData.setVersionCode(jsonObj.optInt("versionCode"));
				// isShowLive and is_force_update are read with optBoolean, so an absent key means
				// false.
				mUpdateData.setShowLive(jsonObj.optBoolean("isShowLive"));
				mUpdateData.setIs_force_update(jsonObj
						.optBoolean("is_force_update"));
			}
			// Runs only after retcode was zero, and writes the whole raw reply to the error log
			// under the tag "update".
			Log.e("update", respStr);
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 生成邀请码
	 * 
	 * @return
	 */
	public String GenerateInviteCodeGet() {
		// Only triggers the server call and checks retcode; no code or other payload from the
		// reply is kept.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("GenerateInviteCode");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 将推送数量设置成零
	 * 
	 * @return
	 */
	public String zeroPushNumGet(String client_id) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("zeroPushNum");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		// Concatenation with "" turns a null client_id into the text "null" rather than omitting
		// the pair.
		param.add(new BasicNameValuePair("client_id", client_id + ""));
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 保存用药信息
	 * 
	 * @return
	 */
	public String baseUseInfoPost(String jsonArray) {
		// The caller's string is posted unchanged as the request body. The name suggests a JSON
		// array, but it is not parsed or checked here.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("saveBaseUseInfo");
		String respStr = BaseHttpUtils.httpPost(sb.toString(), jsonArray);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Shared by baseUseInfoListGet, baseUseNumListGet, baseUseCycleListGet and baseUseUnitListGet,
	 * each filling UseInfoData from different keys. Only the last call's rows are present.
	 */
	private List<UseInfoData> useInfoList = new ArrayList<UseInfoData>();

	public List<UseInfoData> getUseInfoList() {
		return useInfoList;
	}

	/**
	 * 获取用药剂型
	 * 
	 * @return
	 */
	public String baseUseInfoListGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("baseUseInfoList");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Clearing here also discards rows left by the dose, course or unit lists, since they
		// share this list.
		useInfoList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					UseInfoData data = new UseInfoData();
					// Only pkid and use_name are set here; the frequency fields keep UseInfoData's
					// defaults.
					data.setPkid(jsonObj.optString("pkid"));
					data.setUse_name(jsonObj.optString("use_name"));
					useInfoList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 保存剂量
	 * 
	 * @return
	 */
	public String baseUseNumPost(String jsonArray) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("saveBaseUseNum");
		// Posts the caller's string as-is to saveBaseUseNum and reports only the retcode outcome.
		String respStr = BaseHttpUtils.httpPost(sb.toString(), jsonArray);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 获取剂量列表
	 * 
	 * @return
	 */
	public String baseUseNumListGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("baseUseNumList");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Clears the shared useInfoList, removing any dosage-form, course or unit rows held from
		// an earlier call.
		useInfoList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					UseInfoData data = new UseInfoData();
					// This reply names its key "id", not "pkid", but it fills the same pkid field.
					data.setPkid(jsonObj.optString("id"));
					// use_num_name fills both use_name and use_num_name, so code that shows
					// use_name works for this list too.
					data.setUse_name(jsonObj.optString("use_num_name"));
					data.setUse_num_name(jsonObj.optString("use_num_name"));
					data.setFrequency(jsonObj.optString("frequency"));
					data.setFrequency_cycle(jsonObj.optString("frequency_cycle"));
					data.setFrequency_num(jsonObj.optString("frequency_num"));
					useInfoList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 保存疗程
	 * 
	 * @return
	 */
	public String baseUseCyclePost(String jsonArray) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("saveBaseUseCycle");
		// Same pattern as baseUseNumPost, aimed at saveBaseUseCycle.
		String respStr = BaseHttpUtils.httpPost(sb.toString(), jsonArray);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 获取疗程列表
	 * 
	 * @return
	 */
	public String baseUseCycleListGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("baseUseCycleList");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Refills the shared useInfoList with course rows.
		useInfoList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					UseInfoData data = new UseInfoData();
					data.setPkid(jsonObj.optString("pkid"));
					// name fills both use_name and use_num_name, matching the dose list's layout.
					data.setUse_name(jsonObj.optString("name"));
					data.setUse_num_name(jsonObj.optString("name"));
					// The course length in days is stored in the frequency field; frequency_cycle
					// and frequency_num are not set for this list.
					data.setFrequency(jsonObj.optString("days"));
					useInfoList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 保存单位
	 * 
	 * @return
	 */
	public String baseUseUnitPost(String jsonArray) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		// The endpoint is saveBaseUnitMin, paired with baseUnitMinList in baseUseUnitListGet.
		sb.append("saveBaseUnitMin");
		String respStr = BaseHttpUtils.httpPost(sb.toString(), jsonArray);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 获取单位列表
	 * 
	 * @return
	 */
	public String baseUseUnitListGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder sb = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		sb.append("baseUnitMinList");
		List<BasicNameValuePair> param = new LinkedList<BasicNameValuePair>();
		String respStr = BaseHttpUtils.httpGet(sb.toString(), param);
		// Refills the shared useInfoList with unit rows, dropping whatever list was held before.
		useInfoList.clear();
		try {
			JSONObject jsonObject = new JSONObject(respStr);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.optJSONObject(i);
					UseInfoData data = new UseInfoData();
					data.setPkid(jsonObj.optString("pkid"));
					// minunitname fills use_name; every other UseInfoData field apart from pkid
					// keeps its default.
					data.setUse_name(jsonObj.optString("minunitname"));
					useInfoList.add(data);
				}
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}
}
