/*
 * Wraps the doctor-schedule endpoints of the server: a doctor's branch hospitals (list, add,
 * delete) and the weekly schedule (fetch, save). Each public request method checks connectivity,
 * builds the URL from the general base URL plus the controller path and an action name, sends the
 * request, and parses the JSON reply. Every request method returns a user-facing message string,
 * with "Request Success" meaning retcode was 0. The parsed lists, the last retcode and the
 * next-page flag live in fields, so callers read them through the getters after the matching
 * request has returned.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.data.HospitalData;
import com.drarorel.agency.presenter.data.ScheduleData;
import com.drarorel.agency.presenter.data.ScheduleItem;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrScheduleApi extends BaseApi{

	private static final String CONTROLLER = "DrSchedule/";

	/**
	 * Holds 200 until a reply is parsed, after which it holds the server's retcode, where 0 means
	 * success; a reply that fails to parse leaves the previous value.
	 */
	private int mResponseCode = 200;

	// 是否还有下一页
	private boolean hasNextPage = false;

	/**
	 * The getters hand out this same list instance, which each hospital fetch clears and refills
	 * in place, so a held reference changes with later calls.
	 */
	private List<HospitalData> hospitalList = new ArrayList<HospitalData>();
	
	private List<ScheduleData> scheduleList = new ArrayList<ScheduleData>();

	public int getResponseCode() {
		return mResponseCode;
	}

	public boolean hasNextPage() {
		return hasNextPage;
	}

	public List<HospitalData> getHospitalList() {
		return hospitalList;
	}

	/** 个人分院 */
	public String DrBranchHospitalGet() {
		// Returns before any field is touched, so the lists, code and flag keep their earlier
		// values when offline.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder apiUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DrBranchHospital");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		String string = BaseHttpUtils.httpGet(apiUrl.toString(), params);
		// Cleared before parsing, so a reply that fails to parse or has a nonzero retcode leaves
		// the list empty rather than stale.
		hospitalList.clear();
		try {
			JSONObject jsObj = new JSONObject(string);
			// optInt yields 0 when retcode is absent, so a JSON object without it takes the
			// success branch.
			mResponseCode = jsObj.optInt("retcode");
			if (mResponseCode == 0) {
				JSONArray jsArray = jsObj.optJSONArray("data");
				if (null != jsArray && jsArray.length() > 0) {
					for (int i = 0; i < jsArray.length(); i++) {
						JSONObject jsonObject = jsArray.optJSONObject(i);
						HospitalData hospitalData = new HospitalData();
						// Each entry's "id" and "text" become the hospital's pkid and name;
						// optString gives an empty string for a missing key.
						hospitalData.setPkid(jsonObject.optString("id"));
						hospitalData.setName(jsonObject.optString("text"));
						hospitalList.add(hospitalData);
					}
				}
				try {
					JSONObject pageJSONObject = jsObj.optJSONObject("pageInfo");
					int pagesize = pageJSONObject.optInt("pagesize");
					// A full page implies more may follow: with pagesize 20, twenty parsed
					// hospitals set the flag, while fifteen clear it.
					if (pagesize == hospitalList.size()) {
						hasNextPage = true;
					} else {
						hasNextPage = false;
					}
				} catch (Exception e) {
					// pageInfo 缺失时保持原值
				}
				return "Request Success";
			} else {
				// Prefers the server's retmsg; when it is empty the caller gets a generic message
				// carrying the numeric code.
				if (!StringUtil.isEmpty(jsObj.optString("retmsg"))) {
					return jsObj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building or reading the JSON threw, for example on a null or non-JSON
		// reply.
		return "解析异常";
	}

	/** 添加个人分院 */
	public String AddDrHospitalBranchPost(String name) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder apiUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("AddDrHospitalBranch");
		// The request body is a JSON object whose only key is "name"; if put fails, an empty
		// object is still posted.
		JSONObject dataObject = new JSONObject();
		try {
			dataObject.put("name", name);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String respJson = BaseHttpUtils.httpPost(apiUrl.toString(), dataObject.toString());
		try {
			JSONObject jsObj = new JSONObject(respJson);
			mResponseCode = jsObj.optInt("retcode");
			if (mResponseCode == 0) {
				return "Request Success";
			} else {
				LogUtil.log("i", "DrScheduleApi=============>AddDrHospitalBranchPost", "" + jsObj.optString("retmsg"));
				if (!StringUtil.isEmpty(jsObj.optString("retmsg"))) {
					return jsObj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "解析异常";
	}

	/** 删除个人分院 */
	public String DelDrHospitalBranchPost(String id) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder apiUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("DelDrHospitalBranch");
		// The id is posted as the raw request body, not wrapped in a JSON object.
		String respJson = BaseHttpUtils.httpPost(apiUrl.toString(), id);
		try {
			JSONObject jsObj = new JSONObject(respJson);
			mResponseCode = jsObj.optInt("retcode");
			if (mResponseCode == 0) {
				return "Request Success";
			} else {
				LogUtil.log("i", "DrScheduleApi=============>DelDrHospitalBranchPost", "" + jsObj.optString("retmsg"));
				if (!StringUtil.isEmpty(jsObj.optString("retmsg"))) {
					return jsObj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "解析异常";
	}

	public List<ScheduleData> getScheduleList() {
		return scheduleList;
	}
	

	/** 个人排班 */
	public String WeekScheduleGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder apiUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("WeekSchedule");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		String string = BaseHttpUtils.httpGet(apiUrl.toString(), params);
		// Same clearing rule as the hospital fetch: any failure after this point leaves the
		// schedule list empty.
		scheduleList.clear();
		try {
			JSONObject jsObj = new JSONObject(string);
			mResponseCode = jsObj.optInt("retcode");
			if (mResponseCode == 0) {
				JSONArray jsArray = jsObj.optJSONArray("data");
				if (null != jsArray && jsArray.length() > 0) {
					for (int i = 0; i < jsArray.length(); i++) {
						JSONObject jsonObject = jsArray.optJSONObject(i);
						ScheduleData scheduleData = new ScheduleData();
						scheduleData.setWeek(jsonObject.optString("week"));
						JSONArray itemArray = jsonObject.optJSONArray("items");
						// A day with no items keeps whatever item list ScheduleData starts with,
						// since setItemList is only called when items exist.
						if (itemArray != null && itemArray.length()>0) {
							List<ScheduleItem> itemList=new ArrayList<ScheduleItem>();
							for (int j = 0; j < itemArray.length(); j++) {
								JSONObject itemObject = itemArray.optJSONObject(j);
								ScheduleItem item=new ScheduleItem();
								// clinic_type is read as an int, so a missing or non-numeric value
								// becomes 0.
								item.setClinic_type(itemObject.optInt("clinic_type"));
								item.setLocation(itemObject.optString("location"));
								item.setTime(itemObject.optString("time"));
								itemList.add(item);
							}
							scheduleData.setItemList(itemList);
						}
						scheduleList.add(scheduleData);
					}
				}
				try {
					JSONObject pageJSONObject = jsObj.optJSONObject("pageInfo");
					int pagesize = pageJSONObject.optInt("pagesize");
					// The page test counts week entries, not the schedule items nested inside
					// them.
					if (pagesize == scheduleList.size()) {
						hasNextPage = true;
					} else {
						hasNextPage = false;
					}
				} catch (Exception e) {
					// pageInfo 缺失时保持原值
				}
				return "Request Success";
			} else {
				if (!StringUtil.isEmpty(jsObj.optString("retmsg"))) {
					return jsObj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "解析异常";
	}

	/** 保存个人排班 */
	public String SaveSchedulePost(String schedule) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder apiUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("SaveSchedule");
		// The caller supplies the complete request body as a string; a null schedule throws here,
		// before the try block.
		String respJson = BaseHttpUtils.httpPost(apiUrl.toString(), schedule.toString());
		try {
			JSONObject jsObj = new JSONObject(respJson);
			mResponseCode = jsObj.optInt("retcode");
			if (mResponseCode == 0) {
				return "Request Success";
			} else {
				LogUtil.log("i", "DrScheduleApi=============>SaveSchedulePost", "" + jsObj.optString("retmsg"));
				if (!StringUtil.isEmpty(jsObj.optString("retmsg"))) {
					return jsObj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "解析异常";
	}

}
