/*
 * Wraps the server's visit endpoints. Each public method checks connectivity and builds a URL from
 * the shared base, this controller path and an action name. It then sends either a GET with query
 * pairs or a POST with a JSON body, and parses the JSON reply. Every method returns a status
 * string: the literal "Request Success" on success, otherwise the server's retmsg, a message built
 * from the error code, a parse-failure message or a no-network message. Parsed results go into
 * instance fields that callers read through the getters after the call, so those fields hold what
 * the most recent call to reach them wrote.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.presenter.data.PatientData;
import com.drarorel.agency.presenter.data.VisitData;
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
 * 就诊管理api
 */
public class VisitApi extends BaseApi {
    /**
     * Appended to the base URL; each method adds its action after the slash, e.g. base + "Visit/"
     * + "DrVisits".
     */
    private static final String CONTROLLER = "Visit/";

    /**
     * Holds 200 only until the first parsed reply; after that it is the reply's retcode, where 0
     * means success. A reply with no retcode also yields 0 through optInt, so it is treated as
     * success.
     */
    private int mResponseCode = 200;
    // 返回是否有分页
    private boolean hasNextPage = false;
    // 开启关闭状态
    private boolean mDataBoolean;

    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Set by the list calls that read pageInfo: true when the number of parsed entries equals
     * pagesize, false otherwise. If pageInfo is missing, the flag keeps whatever value an earlier
     * call left.
     */
    public boolean hasNextPage() {
        return hasNextPage;
    }

    /**
     * Written only by twVisitIsOpenGet; it is false until that call succeeds, and an error reply
     * leaves the previous value in place.
     */
    public boolean getDataBoolean() {
        return mDataBoolean;
    }

    /**
     * Filled by both DrVisitsGet and patientVisitGet, so each overwrites the other's result. The
     * getter returns this same list object, so a later call also changes the list a caller already
     * holds.
     */
    private List<VisitData> visitList = new ArrayList<>();

    public List<VisitData> getVisitList() {
        return visitList;
    }

    /**
     * 查询个人就诊信息
     */
    public String DrVisitsGet(){
        // Returning here happens before any field is touched, so visitList still holds the
        // previous call's entries.
        if(!ListenNetState.haveInternet()){
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder userStringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append(
                "DrVisits");

        // The list stays empty, so the request carries no parameters.
        List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();

        String responseJson = BaseHttpUtils.httpGet(userStringBuilder.toString(), postParams);

        // Clearing after the request but before parsing means an error reply or a parse failure
        // leaves the list empty rather than stale.
        visitList.clear();

        try {
            JSONObject rootJson = new JSONObject(responseJson);

            // Any retcode other than 0 ends the call. The server's retmsg is preferred; when it is
            // empty, e.g. retcode 3 gives "请求失败,错误码:3".
            mResponseCode = rootJson.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + mResponseCode;
            }

            JSONArray dataArray = rootJson.optJSONArray("data");
            // A missing or empty data array leaves the list empty but still counts as success.
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJSONObject = dataArray.optJSONObject(i);
                    VisitData visitData = new VisitData();
                    // The opt getters default missing string fields to "" and missing int fields
                    // to 0. Note that the reply key "remarks" fills the remark field.
                    visitData.setPkid(dataJSONObject.optString("pkid"));
                    visitData.setVisit_type(dataJSONObject.optInt("visit_type"));
                    visitData.setRemark(dataJSONObject.optString("remarks"));
                    visitData.setPay_type(dataJSONObject.optInt("pay_type"));
                    visitData.setDr_pay_money(dataJSONObject.optInt("dr_pay_money"));
                    visitList.add(visitData);
                }
            }
            // The paging check has its own catch. When pageInfo is absent, pageObject is null, the
            // exception is ignored and hasNextPage keeps its earlier value. Example: pagesize 10
            // with 10 visits sets true; pagesize 10 with 4 visits sets false.
            try{
                JSONObject pageObject = rootJson.optJSONObject("pageInfo");
                if(pageObject.optInt("pagesize") == visitList.size()){
                    hasNextPage = true;
                }else{
                    hasNextPage = false;
                }
            }catch (Exception e){}

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
            responseJson = null;
        }
        return "Request Success";
    }

    /**
     * 保存就诊信息
     */
    public String SaveVisitDetailPost(String visitId,int payMoney){
        if(!ListenNetState.haveInternet()){
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder userStringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append(
                "SaveVisitDetail");

        // A failure here is only logged, and the post still goes out with whatever was put. The
        // keys sent are visit_id and paymoney.
        JSONObject postBody = new JSONObject();
        try {
            postBody.put("visit_id",visitId);
            postBody.put("paymoney",payMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only retcode is checked in this reply. No data is read, and neither list nor the paging
        // flag changes.
        String responseJson = BaseHttpUtils.httpPost(userStringBuilder.toString(), postBody.toString());
        try {
            JSONObject rootJson = new JSONObject(responseJson);

            mResponseCode = rootJson.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + mResponseCode;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
            responseJson = null;
        }
        return "Request Success";
    }

    /**
     * 获取用户就诊的开启状态
     */
    public String patientVisitGet(String mid){
        if(!ListenNetState.haveInternet()){
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder userStringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append(
                "patientVisit");

        List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();
        // mid is the only query parameter.
        postParams.add(new BasicNameValuePair("mid", mid));

        String responseJson = BaseHttpUtils.httpGet(userStringBuilder.toString(), postParams);

        // Entries built here carry visit_type, is_open and pay money, and leave pkid and remark
        // unset.
        visitList.clear();

        try {
            JSONObject rootJson = new JSONObject(responseJson);

            mResponseCode = rootJson.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + mResponseCode;
            }

            JSONArray dataArray = rootJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJsonObject = dataArray.optJSONObject(i);
                    VisitData visitData = new VisitData();
                    visitData.setVisit_type(dataJsonObject.optInt("visit_type"));
                    visitData.setIs_open(dataJsonObject.optBoolean("is_open"));
                    // The reply key pay_money fills the same field that DrVisitsGet fills from
                    // dr_pay_money.
                    visitData.setDr_pay_money(dataJsonObject.optInt("pay_money"));
                    visitList.add(visitData);
                }
            }
            try{
                JSONObject pageObject = rootJson.optJSONObject("pageInfo");
                if(pageObject.optInt("pagesize") == visitList.size()){
                    hasNextPage = true;
                }else{
                    hasNextPage = false;
                }
            }catch (Exception e){}

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
            responseJson = null;
        }
        return "Request Success";
    }

    /**
     * Sends body unchanged as the POST payload. body must be non-null, because toString runs
     * outside the try. The reply is handled like SaveVisitDetailPost's.
     */
    public String setPatientVisitPost(String body){
        if(!ListenNetState.haveInternet()){
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder userStringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append(
                "setPatientVisit");

        String responseJson = BaseHttpUtils.httpPost(userStringBuilder.toString(), body.toString());
        try {
            JSONObject rootJson = new JSONObject(responseJson);

            mResponseCode = rootJson.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
            responseJson = null;
        }
        return "Request Success";
    }

    /**
     * A flat list that mixes group headers (dataType 0, only initils set) with patients (dataType
     * 1), in server order, so each header is directly followed by its group's patients.
     */
    private List<PatientData> userList = new ArrayList<>();

    public List<PatientData> getUserList(){
        return userList;
    }

    /**
     * 获取用户列表
     */
    public String patientsGet(String key, int visitType, String labelId){
        if(!ListenNetState.haveInternet()){
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder userStringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append(
                "patients");

        List<BasicNameValuePair> postParams = new LinkedList<BasicNameValuePair>();
        postParams.add(new BasicNameValuePair("key", key));
        // visitType is sent as decimal text. labelId+"" sends the text "null" when labelId is
        // null.
        postParams.add(new BasicNameValuePair("visit_type", visitType+""));
        postParams.add(new BasicNameValuePair("label_id", labelId+""));
        String responseJson = BaseHttpUtils.httpGet(userStringBuilder.toString(), postParams);

        // Cleared after the request, so an error reply leaves the list empty.
        userList.clear();

        try {
            JSONObject rootJson = new JSONObject(responseJson);

            mResponseCode = rootJson.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + mResponseCode;
            }

            JSONArray dataArray = rootJson.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJsonObject = dataArray.optJSONObject(i);
                    PatientData patientData = new PatientData();
                    // Example: group A with 2 items and group B with 1 item give five entries:
                    // header A, two patients, header B, one patient.
                    patientData.setDataType(0);
                    patientData.setInitils(dataJsonObject.optString("initils"));
                    userList.add(patientData);

                    JSONArray itemsArray = dataJsonObject.optJSONArray("items");
                    if(itemsArray != null && itemsArray.length() > 0){
                        for (int j = 0; j < itemsArray.length(); j++) {
                            JSONObject itemObject = itemsArray.optJSONObject(j);
                            PatientData pd = new PatientData();
                            pd.setDataType(1);
                            pd.setMid(itemObject.optString("mid"));
                            pd.setHead(itemObject.optString("head"));
                            pd.setPatient_name(itemObject.optString("patient_name"));
                            pd.setGender(itemObject.optString("gender"));
                            pd.setAge(itemObject.optInt("age"));
                            pd.setIs_open(itemObject.optBoolean("is_open"));
                            pd.setPay_money(itemObject.optInt("pay_money"));
                            pd.setTw_cost(itemObject.optInt("tw_cost"));
                            pd.setTel_cost(itemObject.optInt("tel_cost"));
                            pd.setLine_cost(itemObject.optInt("line_cost"));
                            userList.add(pd);
                        }
                    }

                }
            }
            try{
                JSONObject pageObject = rootJson.optJSONObject("pageInfo");
                // The size here includes header entries. So with pagesize 20, 2 headers plus 18
                // patients make 20 and set the flag true.
                if(pageObject.optInt("pagesize") == userList.size()){
                    hasNextPage = true;
                }else{
                    hasNextPage = false;
                }
            }catch (Exception e){}

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
            responseJson = null;
        }
        return "Request Success";
    }

    /**
     * Same flow as setPatientVisitPost, sent to the saveVisitForPatients action. body must be
     * non-null.
     */
    public String saveVisitForPatientsPost(String body){
        if(!ListenNetState.haveInternet()){
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder userStringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append(
                "saveVisitForPatients");

        String responseJson = BaseHttpUtils.httpPost(userStringBuilder.toString(), body.toString());
        try {
            JSONObject rootJson = new JSONObject(responseJson);

            mResponseCode = rootJson.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + mResponseCode;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
            responseJson = null;
        }
        return "Request Success";
    }

    /**
     * 查询图文是否开启
     */
    public String twVisitIsOpenGet(String mid){
        if(!ListenNetState.haveInternet()){
            return "网络连接失败，请检查网络设置";
        }
        StringBuilder consultDetailsStringBuilder = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("twVisitIsOpen");

        List<BasicNameValuePair> ptAreaCodePanameValuePairs = new LinkedList<BasicNameValuePair>();
        ptAreaCodePanameValuePairs.add(new BasicNameValuePair("mid", mid));
        // Unlike the other GET calls, this one clears no list; only the response code and
        // mDataBoolean can change.
        String responseJson = BaseHttpUtils.httpGet(consultDetailsStringBuilder.toString(),
                ptAreaCodePanameValuePairs);

        try {
            JSONObject rootJson = new JSONObject(responseJson);
            mResponseCode = rootJson.optInt("retcode");
            if (mResponseCode != 0) {
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + mResponseCode;
            }

            // optBoolean gives false when data is missing or not a boolean, and that false is
            // still reported as success.
            mDataBoolean = rootJson.optBoolean("data");

        } catch (Exception e) {
            e.printStackTrace();
            return "解析异常";
        } finally {
            responseJson = null;
        }
        return "Request Success";
    }

}
