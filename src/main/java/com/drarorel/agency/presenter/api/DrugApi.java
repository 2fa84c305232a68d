/*
 * Wraps the server's drug endpoints: class listing, search, detail, adding, listing and deleting
 * favourites, and usage lookup. Each request method checks connectivity, builds a URL from the
 * shared base plus the Drug/ controller, calls a GET or POST helper that returns the reply body as
 * a string, then parses that JSON. Methods return a status string ("Request Success", the server's
 * retmsg, or a fixed error text), while parsed results go into fields that callers read afterwards
 * through getters. A parsed reply stores its retcode in mResponseCode, and the list requests also
 * set hasNextPage, so the getters reflect only the latest relevant call on this instance.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.presenter.data.DrugSortData;
import com.drarorel.agency.presenter.data.FileData;
import com.drarorel.agency.presenter.data.UseDosageData;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugApi extends BaseApi {
	/**
	 * Holds the retcode of the last reply parsed by any request method. It starts at 200 and is
	 * not updated when the connectivity check fails or the body cannot be parsed as JSON.
	 */
	private int mResponseCode = 200;
	private static final String CONTROLLER = "Drug/";
	/**
	 * Set by the three list requests when the returned item count equals the server-reported page
	 * size; a shorter page reads as the last page.
	 */
	private boolean hasNextPage;
	private UseDosageData useDosageData;

	public DrugApi() {
		super();
		hasNextPage = false;
	}

	public int getResponseCode() {
		return mResponseCode;
	}

	public boolean hasNextPage() {
		return hasNextPage;
	}

	/**
	 * Filled only by DrugClassGet, which clears it first. The getter returns this same list
	 * object, so a later call changes what earlier callers hold.
	 */
	private List<DrugSortData> sortList = new ArrayList<DrugSortData>();

	public List<DrugSortData> getDrugSortList() {
		return sortList;
	}

	/**
	 * 药品分类查询
	 */
	public String DrugClassGet() {

		// Returns before any state changes, so the lists, drugData and the response code keep the
		// values from the prior call.
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER)
				.append("DrugClass");
		List<NameValuePair> parameter = new LinkedList<NameValuePair>();
		String jsonString = BaseHttpUtils.httpGet(url.toString(), parameter);
		// Cleared before parsing, so a failed or non-zero reply leaves an empty list rather than
		// stale entries.
		sortList.clear();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A missing retcode reads as 0 and is treated as success.
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					// Fallback used when retmsg is empty; for example, retcode 5 gives the
					// request-failed text followed by 5.
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object entry yields null here and the next line throws. The call then
					// ends with the parse-failure message, and sortList holds only the earlier
					// entries.
					JSONObject obj = jsonArray.optJSONObject(i);
					DrugSortData drugSortData = new DrugSortData();
					drugSortData.setId(obj.optString("id"));
					drugSortData.setName(obj.optString("name"));
					JSONArray jsonArrayItem = obj.optJSONArray("items");

					if (jsonArrayItem != null && jsonArrayItem.length() > 0)
					{
						List<DrugSortData> tempList = new ArrayList<DrugSortData>();
						for (int j = 0; j < jsonArrayItem.length(); j++) {
							DrugSortData item = new DrugSortData();
							JSONObject itemObj = jsonArrayItem.optJSONObject(j);
							// Sub-items that are not objects are still added as empty
							// DrugSortData, so list positions match the JSON array.
							if (itemObj != null) {
								item.setId(itemObj.optString("id"));
								item.setName(itemObj.optString("name"));
							}
							tempList.add(item);
						}
						drugSortData.setItemList(tempList);
					}
					sortList.add(drugSortData);
				}
			}

			try {
				// Compares the top-level class count with pageInfo.pagesize; for example, pagesize
				// 10 with 10 classes gives true. If pageInfo is absent the call throws, the empty
				// catch swallows it, and hasNextPage keeps its previous value.
				if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == sortList
						.size()) {
					hasNextPage = true;
				} else {
					hasNextPage = false;
				}
			} catch (Exception e) {

			}
			// Fixed success marker; the parsed classes are read through getDrugSortList.
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * Shared by searchDrugGet and DrFavDrugsGet. Each clears and refills it, so it holds only the
	 * results of the most recent of those two calls.
	 */
	private List<DrugData> drugList = new ArrayList<DrugData>();

	public List<DrugData> getDrugList() {
		return drugList;
	}

	/**
	 * 药品检索
	 */
	public String searchDrugGet(String class_id, String key, String sort_col,
			boolean is_desc, int pageIndex) {

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		// Every query value goes into the URL itself, with a fixed page size of 10. Text values
		// are URL-encoded, so key "a b" becomes "a+b" and a null key is sent as the text "null".
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER)
				.append("searchDrug?key=" + encodeQueryValue(key))
				.append("&sort_col=" + encodeQueryValue(sort_col))
				.append("&class_id=" + encodeQueryValue(class_id))
				.append("&is_desc=" + is_desc)
				.append("&pageindex=" + pageIndex).append("&pagesize=10");
		// Empty because every parameter is already in the URL.
		List<NameValuePair> parameter = new LinkedList<NameValuePair>();
		String jsonString = BaseHttpUtils.httpGet(url.toString(), parameter);
		drugList.clear();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mResponseCode = jsonObject.optInt("retcode");
			// Success is tested first here, but the outcome matches the other methods: a non-zero
			// code returns the error text before the page check.
			if (mResponseCode == 0) {
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObj = jsonArray.optJSONObject(i);
						DrugData obj = new DrugData();
						obj.setDrugName(jsonObj.optString("drug_name"));
						obj.setDrugId(jsonObj.optString("drug_id"));
						obj.setCommonName(jsonObj.optString("common_name"));
						obj.setDrug_code(jsonObj.optString("drug_code"));
						obj.setFav_id(jsonObj.optString("fav_id"));
						obj.setInitils(jsonObj.optString("initils"));
						obj.setPic_path(jsonObj.optString("pic_path"));
						obj.setPrice(jsonObj.optString("price"));
						obj.setProducer(jsonObj.optString("producer"));
						obj.setSixRate(jsonObj.optInt("six_rate"));
						obj.setStandard(jsonObj.optString("standard"));
						obj.setStatus(jsonObj.optInt("status"));
						obj.setAvailableQty(jsonObj.optInt("availableQty"));
						drugList.add(obj);
					}
				}
			} else {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}

			try {
				// With pagesize 10, a page of 10 drugs sets hasNextPage true and a page of 7 sets
				// it false; a missing pageInfo leaves the flag unchanged.
				if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == drugList
						.size()) {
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
	 * String.valueOf turns null into "null" before encoding. The unencoded fallback applies only
	 * if UTF-8 were unsupported, and Java platforms are required to support it.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Null until the first DrugDetailGet that gets past the retcode check; each such call replaces
	 * it.
	 */
	private DrugData drugData;

	public DrugData getDrugData() {
		return drugData;
	}

	/**
	 * 药品详情获取
	 */
	public String DrugDetailGet(String drugid) {

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER)
				.append("DrugDetail");
		List<NameValuePair> parameter = new LinkedList<NameValuePair>();
		// drugid is handed to httpGet as a name/value pair rather than appended to the URL.
		parameter.add(new BasicNameValuePair("drugid", drugid));
		String jsonString = BaseHttpUtils.httpGet(url.toString(), parameter);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONObject jsonObj = jsonObject.optJSONObject("data");
			// Created before data is read, so if data is missing the next line throws. getDrugData
			// then returns this empty object, and the call returns the parse-failure message.
			drugData = new DrugData();
			drugData.setDrugName(jsonObj.optString("drug_name"));
			drugData.setDrugId(jsonObj.optString("drug_id"));
			drugData.setCommonName(jsonObj.optString("common_name"));
			drugData.setStandard(jsonObj.optString("standard"));
			drugData.setProducer(jsonObj.optString("producer"));
			drugData.setChufang(jsonObj.optBoolean("ischufang"));
			drugData.setAuth_no(jsonObj.optString("auth_no"));
			drugData.setStorage(jsonObj.optString("storage"));
			drugData.setIndication(jsonObj.optString("indication"));
			drugData.setChengfen(jsonObj.optString("chengfen"));
			drugData.setCharacter(jsonObj.optString("character"));
			drugData.setAdvers_reaction(jsonObj.optString("advers_reaction"));
			// The JSON field instructions is stored through setAttentions.
			drugData.setAttentions(jsonObj.optString("instructions"));
			drugData.setFortbits(jsonObj.optString("fortbits"));
			drugData.setDrug_interation(jsonObj.optString("drug_interation"));
			drugData.setDrug_toxicology(jsonObj.optString("drug_toxicology"));
			drugData.setIs_fav(jsonObj.optBoolean("is_fav"));
			drugData.setNumUnit(jsonObj.optString("pack_unit"));
			drugData.setAvailableQty(jsonObj.optInt("availableQty"));
			JSONObject jsonDrugUsage = jsonObj.optJSONObject("drug_usage");
			// Usage fields keep their defaults when drug_usage is absent.
			if (jsonDrugUsage != null) {
				drugData.setDay_use(jsonDrugUsage.optString("use_num_name"));
				drugData.setUserNum(jsonDrugUsage.optString("use_num"));
				drugData.setUnit_name(jsonDrugUsage.optString("unit"));
				drugData.setUser_type(jsonDrugUsage.optString("use_type"));
				drugData.setUse_cycle(jsonDrugUsage
						.optString("frequency_cycle"));
				drugData.setUse_agenum(jsonDrugUsage.optString("use_agenum"));
				drugData.setMin_total(jsonDrugUsage.optInt("min_total"));
				drugData.setDosage_from(jsonDrugUsage.optString("use_dosage"));
			}
			// fileList is set only when files is a non-empty array; each entry's pic_path becomes
			// the file URL.
			JSONArray jsonArray = jsonObj.optJSONArray("files");
			if (jsonArray != null && jsonArray.length() > 0) {
				List<FileData> list = new ArrayList<FileData>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.optJSONObject(i);
					FileData obj = new FileData();
					obj.setPkid(jsonObject2.optString("pkid"));
					obj.setFileUrl(jsonObject2.optString("pic_path"));
					list.add(obj);
				}
				drugData.setFileList(list);
			}
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

	/**
	 * 常用药品收藏
	 */
	public String FavDrugPost(String drugid) {

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER)
				.append("FavDrug");
		JSONObject params = new JSONObject();
		try {
			// drugid must parse as an int. A non-numeric value throws NumberFormatException out of
			// this method, because only JSONException is caught here.
			params.put("drugid", Integer.valueOf(drugid));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The body is the JSON object; for example, drugid "42" posts {"drugid":42}.
		String jsonString = BaseHttpUtils.httpPost(url.toString(),
				params.toString());
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				LogUtil.log("i", "DrugApi=============>FavDrugPost",
						jsonObject.optString("retmsg") + "");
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
	 * 收藏药品查询
	 */
	
	public String DrFavDrugsGet(String class_id, String key, int pageIndex) {

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER)
				.append("DrFavDrugs");
		List<NameValuePair> parameter = new LinkedList<NameValuePair>();
		// class_id is sent only when non-empty, while key is always sent, even when null.
		if (!StringUtil.isEmpty(class_id)) {
			parameter.add(new BasicNameValuePair("class_id", class_id));
		}
		parameter.add(new BasicNameValuePair("key", key));
		parameter.add(new BasicNameValuePair("pageindex", pageIndex + ""));
		parameter.add(new BasicNameValuePair("pagesize", "10"));
		String jsonString = BaseHttpUtils.httpGet(url.toString(), parameter);
		// Clears the list shared with searchDrugGet before parsing.
		drugList.clear();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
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
					DrugData obj = new DrugData();
					obj.setDrugName(jsonObj.optString("drug_name"));
					obj.setDrugId(jsonObj.optString("drug_id"));
					obj.setCommonName(jsonObj.optString("common_name"));
					obj.setDrug_code(jsonObj.optString("drug_code"));
					obj.setFav_id(jsonObj.optString("fav_id"));
					obj.setInitils(jsonObj.optString("initils"));
					obj.setPic_path(jsonObj.optString("pic_path"));
					obj.setPrice(jsonObj.optString("price"));
					obj.setProducer(jsonObj.optString("producer"));
					obj.setSixRate(jsonObj.optInt("six_rate"));
					obj.setStandard(jsonObj.optString("standard"));
					obj.setStatus(jsonObj.optInt("status"));
					obj.setAvailableQty(jsonObj.optInt("availableQty"));
					drugList.add(obj);
				}
			}
			try {
				// Same page-size comparison as search; an absent pageInfo leaves hasNextPage
				// unchanged.
				if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == drugList
						.size()) {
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
	 * 删除常用药品
	 */
	
	public String DelDrFavDrugPost(String param) {

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER)
				.append("DelDrFavDrug");
		// param is posted verbatim as the body, so the caller must build the full request text; a
		// null param throws before any parsing.
		String jsonString = BaseHttpUtils.httpPost(url.toString(),
				param.toString());
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				LogUtil.log("i", "DrugApi=============>DelDrFavDrugPost",
						jsonObject.optString("retmsg") + "");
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
	 * Null until drugUseDosageGet gets past the retcode check.
	 */
	public UseDosageData getUseDosageData() {
		return useDosageData;
	}

	/**
	 * 获取"用法直接获取(Information.drug_usage)"接口返回参数
	 */
	public String drugUseDosageGet(String drugCode) {

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER)
				.append("drugUseDosage");
		List<NameValuePair> parameter = new LinkedList<NameValuePair>();
		parameter.add(new BasicNameValuePair("drugcode", drugCode));
		String jsonString = BaseHttpUtils.httpGet(url.toString(), parameter);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			mResponseCode = jsonObject.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
					return jsonObject.optString("retmsg");
				} else {
					return "请求失败,错误码:" + mResponseCode;
				}
			}
			JSONObject jsonObj = jsonObject.optJSONObject("data");
			// Created before data is read, so a missing data object leaves an empty UseDosageData,
			// and the call returns the parse-failure message.
			useDosageData = new UseDosageData();
			// Joins the integer count and the cycle text; for example, frequency_num 3 and
			// frequency_cycle "/day" give "3/day". A missing count reads as 0.
			useDosageData.setUse_cycle((jsonObj.optInt("frequency_num") + jsonObj.optString("frequency_cycle")));

			useDosageData.setRemark(jsonObj.optString("remark"));
			useDosageData.setUnit(jsonObj.optString("unit"));
			useDosageData.setUse_num(jsonObj.optString("use_num"));
			useDosageData.setUse_type(jsonObj.optString("use_type"));
			useDosageData.setUse_num_name(jsonObj.optString("use_num_name"));
			useDosageData.setUse_dosage(jsonObj.optString("use_dosage"));
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}
	}

}
