/*
 * Wraps the server's "PatientMsg/" actions. Each request method checks connectivity, appends an
 * action name to ConstData.GENERAL_URL plus the controller path, and calls BaseHttpUtils. GET
 * requests send query pairs and POST requests send a JSON body. Each request method returns a
 * status string: "Request Success", the server's retmsg, a code message, or a parse-failure
 * message. Parsed results land in instance fields that callers read through the getters after the
 * call. DetailGet clears and refills msgList, and MoreMsgGet appends later pages to it, so the two
 * must be called in that order on the same instance.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.presenter.data.DrugData;
import com.drarorel.agency.presenter.data.PatientMsgData;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientMessageApi extends BaseApi {

	private static final String    TAG = "PatientMessage";
	private static final String    CONTROLLER = "PatientMsg/";
	/**
	 * Starts at 200 before any reply is parsed, then takes each parsed reply's retcode. optInt
	 * yields 0 when retcode is absent, so such a reply counts as success. The value is left
	 * unchanged when the connectivity check fails or the body does not parse.
	 */
	private int                    mResponseCode = 200;
	/**
	 * Raw "data" string from currentMsgIsClosedGet, InitiateChatGet, saveMedicalRcdPost or
	 * updateMedicalRcdPost; the latest successful one of these overwrites it.
	 */
	private String                 mDataContent;
	private boolean				   mDataBoolean;
	/**
	 * Flat list of display rows: a type-1 row holds a minute header and a type-2 row holds one
	 * message, in reply order. The getter hands out this same list object, so later requests
	 * change what callers already hold.
	 */
	private List<PatientMsgData>   msgList = new ArrayList<PatientMsgData>();
	/**
	 * Set true after DetailGet succeeds; only MoreMsgGet sets it false.
	 */
	private boolean				   hasNextPage = false;


	public int getResponseCode(){
		return mResponseCode;
	}

	public boolean hasNextPage(){return hasNextPage;}

	public String getDataContent(){
		return mDataContent;
	}

	public boolean getDataBoolean(){
		return mDataBoolean;
	}

	public List<PatientMsgData> getMsgList(){
		return msgList;
	}

	/**
	 * Loads the first page of messages; the minute argument is sent as "msg_id", not as a date.
	 */
	public String DetailGet(String patient_mid,int msg_source,String minute){

		// 监测网络状态
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		// 添加请求url
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("Detail");

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", "" + patient_mid));
		params.add(new BasicNameValuePair("msg_source", "" + msg_source));
		params.add(new BasicNameValuePair("msg_id", "" + minute));
		String json = BaseHttpUtils.httpGet(url.toString(), params);

		// Clearing happens after the request but before parsing, so an error reply or parse
		// failure also leaves the list empty.
		msgList.clear();
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			// Any nonzero retcode is an error; optString returns an empty string for a missing
			// retmsg, which falls through to the code message.
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

			parseMsgDetailJSON(jobj.optJSONObject("data"));
			// Set unconditionally, even when the first page produced no rows, so the caller will
			// always try at least one MoreMsgGet.
			hasNextPage = true;
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Reads data.minutes. For each minute group it appends one header row, then one row per entry
	 * in that group's "items". A null or empty data object adds nothing.
	 */
	private void parseMsgDetailJSON(JSONObject jobj){
		if(jobj == null)
			return;

		if(StringUtil.isEmpty(jobj.toString())) {
			return;
		}

		JSONArray array = jobj.optJSONArray("minutes");
		if (array != null && array.length() > 0) {

			// Local to one call, so on a page appended by MoreMsgGet the first header always shows
			// its full string, even if the previous page ended on the same day.
			String last_date = "";

			for(int i = 0; i < array.length(); i++){
				JSONObject minuteobj = array.optJSONObject(i);

				String minuteString = minuteobj.optString("minute");
				String fullMinuteString = minuteobj.optString("minute");

				// Strings of 12 or more characters have their first 10 characters treated as the
				// day. A group whose day matches the previous group's keeps only the characters
				// from index 10 on. For example, two consecutive 16-character minutes with the
				// same first 10 characters give headers of 16 and 6 characters.
				if(fullMinuteString.length() > 11){
					String day = fullMinuteString.substring(0, 10);
					if (!StringUtil.isEmpty(last_date) && last_date.equals(day)) {
						minuteString = minuteString.substring(10);
					}else {
						// A day change keeps the full string and becomes the new comparison key;
						// shorter strings never update it.
						last_date = day;
					}
				}

				// The header row is added before its items, so the adapter sees the header first
				// and then its messages.
				PatientMsgData timeData = new PatientMsgData(1);
				timeData.setMinute(minuteString);
				msgList.add(timeData);

				JSONArray itemarray = minuteobj.optJSONArray("items");
				if(itemarray != null && itemarray.length() > 0) {

					for(int j = 0; j < itemarray.length(); j++){

						JSONObject itemobj = itemarray.optJSONObject(j);

						PatientMsgData ItemData = new PatientMsgData(2);
						ItemData.setZx_no(itemobj.optString("zx_no"));
						ItemData.setMsg_id(itemobj.optString("msg_id"));
						ItemData.setMsg_type(itemobj.optInt("msg_type"));
						ItemData.setHead(itemobj.optString("head"));
						ItemData.setRcd_contents(itemobj.optString("rcd_contents"));
						ItemData.setCreatetime(itemobj.optString("createtime"));
						ItemData.setCreateuser(itemobj.optString("createuser"));
						ItemData.setUsername(itemobj.optString("username"));
						ItemData.setUser_type(itemobj.optInt("user_type"));
						ItemData.setIs_confirm(itemobj.optBoolean("is_confirm"));
						ItemData.setMedical_id(itemobj.optString("medical_id"));

						// Prefers "druguses" and falls back to "druguse" only when the first key
						// is missing or an empty array.
						JSONArray druguses = itemobj.optJSONArray("druguses");
						if (druguses == null || druguses.length() == 0) {
						    druguses = itemobj.optJSONArray("druguse");
						}
						if (druguses != null && druguses.length() > 0) {
							List<DrugData> drugList = new ArrayList<DrugData>();
							for(int k = 0; k < druguses.length(); k++){

								JSONObject druguse = druguses.optJSONObject(k);

								DrugData drugData = new DrugData();
								drugData.setMid(druguse.optString("mid"));
								drugData.setDrug_code(druguse.optString("drug_code"));
								drugData.setDrugName(druguse.optString("drug_name"));
								drugData.setDrugClass(druguse.optString("drug_class"));
								drugData.setCommonName(druguse.optString("common_name"));
								drugData.setStandard(druguse.optString("standard"));
								// JSON keys and setters differ here: "dosage" feeds setDosage_from
								// and the integer "remark" feeds setStatus.
								drugData.setDosage_from(druguse.optString("dosage"));
								drugData.setStatus(druguse.optInt("remark"));
								drugData.setQty(druguse.optString("qty"));

								drugList.add(drugData);
							}
							// Drug and file lists are set only when non-empty; otherwise the item
							// keeps whatever PatientMsgData starts with.
							ItemData.setDrugList(drugList);
						}

						JSONArray fillv = itemobj.optJSONArray("rcd_files");
						if(fillv != null && fillv.length() > 0){
							List<String> filllist = new ArrayList<String>();
							for(int k = 0; k < fillv.length(); k++){
								filllist.add(fillv.optString(k));
							}
							ItemData.setFileList(filllist);
						}
						msgList.add(ItemData);
					}

				}

			}
		}
	}

	/**
	 * Requests a further page of ten messages; the minute argument is sent as "date". It does not
	 * clear msgList, so rows append after the existing ones.
	 */
	public String MoreMsgGet(String patient_mid, int msg_source, String minute, int curpage){

		// 监测网络状态
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		// 添加请求url
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("MoreMsg");

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", "" + patient_mid));
		params.add(new BasicNameValuePair("msg_source", "" + msg_source));
		params.add(new BasicNameValuePair("date", "" + minute));
		params.add(new BasicNameValuePair("pagesize", "" + 10));
		params.add(new BasicNameValuePair("curpage", "" + curpage));
		String json = BaseHttpUtils.httpGet(url.toString(), params);

		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

			// Counting rows before and after parsing decides paging. If msgList had 25 rows and
			// still has 25, hasNextPage becomes false. A page with minute groups but no items
			// still adds header rows and counts as more data.
			int sizeBefore = msgList.size();
			parseMsgDetailJSON(jobj.optJSONObject("data"));

			//根据返回的数据是否为空，判断是否还有更多消息
			if(msgList.size() == sizeBefore){
				hasNextPage = false;
			}else {
				hasNextPage = true;
			}

			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Sends medical_id under the "mid" key. The reply's data is kept as raw text in mDataContent
	 * for the caller to interpret.
	 */
	public String currentMsgIsClosedGet(String medical_id){

		// 监测网络状态
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		// 添加请求url
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("currentMsgIsClosed");

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", "" + medical_id));
		String json = BaseHttpUtils.httpGet(url.toString(), params);
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

			mDataContent = jobj.optString("data");
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Unlike the send methods, this posts "mid" as a JSON number.
	 */
	public String CloseMsgPost(String patient_mid){

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("CloseMsg");


		JSONObject jobj_json = new JSONObject();
		try {
			// patient_mid must be a decimal integer string. Otherwise Integer.valueOf throws
			// NumberFormatException, which this JSONException catch does not handle, so it reaches
			// the caller.
			jobj_json.put("mid", Integer.valueOf(patient_mid));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = BaseHttpUtils.httpPost(url.toString(), jobj_json.toString());
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Same body shape and precondition as CloseMsgPost, sent to the "RestartMsg" action.
	 */
	public String RestartMsgPost(String patient_mid){

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("RestartMsg");


		JSONObject jobj_json = new JSONObject();
		try {
			jobj_json.put("mid", Integer.valueOf(patient_mid));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = BaseHttpUtils.httpPost(url.toString(), jobj_json.toString());
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * The reply's data string is stored in mDataContent for the caller.
	 */
	public String InitiateChatGet(String patient_mid){

		// 监测网络状态
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		// 添加请求url
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("InitiateChat");

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("mid", "" + patient_mid));
		String json = BaseHttpUtils.httpGet(url.toString(), params);
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

			mDataContent = jobj.optString("data");
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Posts mid as a string along with the text and the caller's integer flag. Each put is wrapped
	 * separately, so one failed put does not stop the others.
	 */
	public String sendTxtMsgPost(String mid,String content, int msgFlag){

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("sendTxtMsg");


		JSONObject jobj_json = new JSONObject();
		try {
			jobj_json.put("mid", mid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jobj_json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jobj_json.put("msg_flag", msgFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = BaseHttpUtils.httpPost(url.toString(), jobj_json.toString());

		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Only the path string goes in "file_path"; no file bytes are read or sent here.
	 */
	public String sendImgMsgPost(String mid,String filepath, int msgFlag){

		// 监测网络状态
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		// 添加请求url
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("sendImgMsg");


		JSONObject jobj_json = new JSONObject();
		try {
			jobj_json.put("mid", mid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jobj_json.put("file_path", filepath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jobj_json.put("msg_flag", msgFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = BaseHttpUtils.httpPost(url.toString(), jobj_json.toString());

		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * The voice payload travels under "content" exactly as the caller passes it.
	 */
	public String sendVoiceMsgPost(String mid,String content, int msgFlag){

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("sendVoiceMsg");


		JSONObject jobj_json = new JSONObject();
		try {
			jobj_json.put("mid", mid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jobj_json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jobj_json.put("msg_flag", msgFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String json = BaseHttpUtils.httpPost(url.toString(), jobj_json.toString());

		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * medical_json is posted unchanged as the body. A null argument throws at the toString call,
	 * outside the try.
	 */
	public String saveMedicalRcdPost(String medical_json){
		// 监测网络状态
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		// 添加请求url
		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("saveMedicalRcd");

		String json = BaseHttpUtils.httpPost(url.toString(), medical_json.toString());
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

			mDataContent = jobj.optString("data");
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Posts to the "updatePatientRecipe" action and keeps the reply's data in mDataContent.
	 */
	public String updateMedicalRcdPost(String medical_json){

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("updatePatientRecipe");

		String json = BaseHttpUtils.httpPost(url.toString(), medical_json.toString());
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}

			mDataContent = jobj.optString("data");
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Only retcode and retmsg are read; the reply's data is ignored.
	 */
	public String sendRecipePost(String medical_json){

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("sendRecipe");

		String json = BaseHttpUtils.httpPost(url.toString(), medical_json.toString());
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}

	/**
	 * Same pattern as sendRecipePost, sent to the "SendDrNotice" action; no reply data is stored.
	 */
	public String SendDrNoticePost(String medical_json){

		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}

		StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER);
		url.append("SendDrNotice");

		String json = BaseHttpUtils.httpPost(url.toString(), medical_json.toString());
		try {
			JSONObject jobj = new JSONObject(json);
			mResponseCode = jobj.optInt("retcode");
			if (mResponseCode != 0) {
				if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
					return jobj.optString("retmsg");
				}
				return "请求失败,错误码:" + mResponseCode;
			}
			return  "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  "解析异常";
	}
}
