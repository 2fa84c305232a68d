package com.drarorel.agency.presenter.api;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.presenter.data.AlertData;
import com.drarorel.agency.presenter.data.IndexInfoData;
import com.drarorel.agency.presenter.data.MessageData;
import com.drarorel.agency.presenter.data.NoticeData;
import com.drarorel.agency.presenter.data.UserData;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageApi extends BaseApi {
	private static final String CONTROLLER = "Msg/";
	
	private int mResponseCode = 200;
	private boolean hasNextPage = false;
	private List<MessageData> msgList = new ArrayList<MessageData>();
	public int getResponseCode() {
		return mResponseCode;
	}
	
	public boolean hasNextPage() {
		return hasNextPage;
	}
	
	public List<MessageData> getMsgList() {
		return msgList;
	}
	
	/** 
	 * 消息列表
	 * @param act_type 信息类型
	 * @param pageFrom 页码
	 */
	public String MsgListGet(String act_type, int pageFrom) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("MsgList");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("load_type", ""+act_type));
		params.add(new BasicNameValuePair("pagesize", 10+""));
		params.add(new BasicNameValuePair("pageindex", pageFrom+""));
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		msgList.clear();
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			JSONArray msgArr = json.optJSONArray("data");
			if (msgArr != null && msgArr.length() > 0) {
				for (int i = 0; i < msgArr.length(); i ++) {
					JSONObject msgJson = msgArr.optJSONObject(i);
					MessageData data = new MessageData();
					data.setMid(msgJson.optString("mid"));
					data.setMsgId(msgJson.optString("msg_id"));
					data.setContent(msgJson.optString("content"));
					data.setName(msgJson.optString("name"));
					data.setLogo(msgJson.optString("logo"));
					data.setCreatetime(msgJson.optString("create_time"));
					data.setMsgType(msgJson.optInt("msg_type"));
					data.setUnread(msgJson.optBoolean("unread"));
					data.setMsgSource(msgJson.optInt("msg_source"));
					data.setStatus(msgJson.optInt(""));
					msgList.add(data);
				}
			}
			try {
				JSONObject pageInfoJson = json.optJSONObject("pageInfo");
				int pageSize = pageInfoJson.optInt("pagesize");
				hasNextPage = (pageSize == msgList.size());
			} catch (Exception e) {
				// no page info: keep the previous paging state
			}
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	/** ---------- 系统通知 ---------------------------------*/
	private List<NoticeData> noticeList = new ArrayList<NoticeData>();
	public List<NoticeData> getNoticeList() {
		return noticeList;
	}
	
	/** 系统通知列表
	 * @param pageFrom 页码
	 */
	public String NoticeListGet(int pageFrom) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("NoticeList");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pagesize", 10+""));
		params.add(new BasicNameValuePair("pageindex", pageFrom+""));
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		noticeList.clear();
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			JSONArray msgArr = json.optJSONArray("data");
			if (msgArr != null && msgArr.length() > 0) {
				for (int i = 0; i < msgArr.length(); i ++) {
					JSONObject msgJson = msgArr.optJSONObject(i);
					NoticeData data = new NoticeData();
					data.setPkid(msgJson.optString("id"));
					data.setTitle(msgJson.optString("title"));
					data.setContent(msgJson.optString("content"));
					data.setCreatetime(msgJson.optString("createtime"));
					data.setUnread(msgJson.optBoolean("unread"));
					noticeList.add(data);
				}
			}
			try {
				JSONObject pageInfoJson = json.optJSONObject("pageInfo");
				int pageSize = pageInfoJson.optInt("pagesize");
				hasNextPage = (pageSize == noticeList.size());
			} catch (Exception e) {
				// no page info: keep the previous paging state
			}
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	private NoticeData noticeData;
	public NoticeData getNoticeData() {
		return noticeData;
	}

	/** 系统通知详情
	 * @param pkid 信息ID
	 */
	public String NoticeDetailGet(String pkid) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("NoticeDetail");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id", ""+pkid));
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			
			JSONObject msgJson = json.optJSONObject("data");
			noticeData = new NoticeData();
			noticeData.setPkid(msgJson.optString("id"));
			noticeData.setTitle(msgJson.optString("title"));
			noticeData.setContent(msgJson.optString("content"));
			noticeData.setCreatetime(msgJson.optString("createtime"));
			noticeData.setUnread(msgJson.optBoolean("unread"));
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	
	
	
	private boolean dataBoolean;
	public boolean getDataBoolean() {
		return dataBoolean;
	}
	
	/** 
	 * 查询某医生是否有未读预约消息
	 */
	public String unreadForOrderGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("unreadForOrder");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			dataBoolean = json.optBoolean("data");
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	
	/** 
	 * 查询某医生是否有系统未读消息
	 */
	public String IndexUnreadGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("IndexUnread");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			dataBoolean = json.optBoolean("data");
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	
	private IndexInfoData indexInfoData;
	public IndexInfoData getIndexInfoData() {
		return indexInfoData;
	}
	
	/** 
	 * 首页数据
	 */
	public String IndexInfoGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("IndexInfo");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			JSONObject dataJson = json.optJSONObject("data");
			indexInfoData = new IndexInfoData();
			indexInfoData.setSign(dataJson.optBoolean("is_sign"));
			indexInfoData.setPatientNum(dataJson.optInt("patientNum"));
			indexInfoData.setOrderUnread(dataJson.optBoolean("orderUnread"));
			indexInfoData.setIndexUnread(dataJson.optBoolean("indexUnread"));
			indexInfoData.setEvaluateNum(dataJson.optInt("evaluateNum"));
			
			JSONObject drinfoJson = dataJson.optJSONObject("drinfo");
			if (drinfoJson != null) {
				UserData userData = BWApplication.getInstance().getUserData();
				PreferenceUtils.getInstance().saveNickname(""+drinfoJson.optString("Name"));
				PreferenceUtils.getInstance().savePhoto(drinfoJson.optString("Head"));
				
				userData.setUserObjId(drinfoJson.optString("Pkid"));
				userData.setName(drinfoJson.optString("Name"));
				userData.setHead(""+drinfoJson.optString("Head"));
				userData.setTitle(""+ drinfoJson.optString("Title"));
				userData.setHispitalId(""+drinfoJson.optString("HispitalId"));
				userData.setHospitalName(""+drinfoJson.optString("HospitalName"));
				userData.setGender(""+drinfoJson.optString("Gender"));
				userData.setCustName(""+drinfoJson.optString("CustName"));
				userData.setRemark(""+drinfoJson.optString("Remark"));
				userData.setIntroduction(""+drinfoJson.optString("Introduction"));
				userData.setAuth_Status(drinfoJson.optInt("Auth_Status"));
				userData.setQrcode(""+drinfoJson.optString("qrcode"));
				userData.setQrcode2(""+drinfoJson.optString("qrcode2"));
				userData.setInvite_code(""+drinfoJson.optString("invite_code"));
				userData.setIdt_auth_status(drinfoJson.optInt("idt_auth_status"));
				
				indexInfoData.setDoctorData(userData);
			}
			
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	
	
	
	private AlertData alertData;
	public AlertData getAlertData() {
		return alertData;
	}
	/** 
	 * 检查是否需要弹出药房申请弹窗
	 * @param mid 消息ID
	 */
	public String PharmacyApplyAlertGet(String mid) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("PharmacyApplyAlert");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mid", ""+mid));
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			JSONObject dataJson = json.optJSONObject("data");
			alertData = new AlertData();
			alertData.setAlert(dataJson.optBoolean("is_alert"));
			alertData.setContent(dataJson.optString("content"));
			alertData.setRecordId(dataJson.optString("record_id"));
			
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	
	
	/** 
	 * 确认药房申请
	 * @param recordId 申请记录ID
	 */
	public String ConfirmPharmacyAppAlertGet(String recordId) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ConfirmPharmacyAppAlert");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("record_id", ""+recordId));
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			JSONObject dataJson = json.optJSONObject("data");
			alertData = new AlertData();
			alertData.setMid(dataJson.optString("mid"));
			alertData.setMember_name(dataJson.optString("member_name"));
			
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	/** 
	 * 检查未回复消息提醒
	 */
	public String NoReplyChatAlertGet() {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("NoReplyChatAlert");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			JSONObject dataJson = json.optJSONObject("data");
			alertData = new AlertData();
			alertData.setAlert(dataJson.optBoolean("is_alert"));
			alertData.setContent(dataJson.optString("content"));
			alertData.setRecordId(dataJson.optString("record_id"));
			
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	/** 
	 * 确认无回复消息提醒
	 * @param recordId 申请记录ID
	 */
	public String ConfirmNoReplyAlertGet(String recordId) {
		if (!ListenNetState.haveInternet()) {
			return "网络连接失败，请检查网络设置";
		}
		StringBuilder requestUrl = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("ConfirmPharmacyAppAlert");
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("record_id", ""+recordId));
		
		String response = BaseHttpUtils.httpGet(requestUrl.toString(), params);
		
		try {
			JSONObject json = new JSONObject(response);
			mResponseCode = json.optInt("retcode");
			if (mResponseCode != 0) {
				String errormsg = json.optString("retmsg");
				if (!StringUtil.isEmpty(errormsg))
					return errormsg;
				else
					return "请求失败,错误码:" + mResponseCode;
			}
			
			JSONObject dataJson = json.optJSONObject("data");
			alertData = new AlertData();
			alertData.setMid(dataJson.optString("mid"));
			alertData.setMember_name(dataJson.optString("member_name"));
			
			
			return "Request Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "解析异常";
		}finally{
		}
	}
	
	
	
	
	
}
