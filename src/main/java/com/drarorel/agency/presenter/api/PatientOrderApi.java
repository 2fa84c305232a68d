/*
 * Wraps the server's PatientOrder endpoints, plus one external short-link endpoint, as blocking
 * calls that each return a status string. A call returns "Request Success" when the reply parses
 * and reports success; otherwise it returns the server's message or a fixed message string. Parsed
 * results are not returned directly: they are stored in instance fields, and the caller reads them
 * through the getters after the call. These fields are shared by all the calls on one instance, so
 * each call overwrites what an earlier call of the same kind left there.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.presenter.data.FileData;
import com.drarorel.agency.presenter.data.PreOrderData;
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

public class PatientOrderApi extends BaseApi {

    /**
     * Every server endpoint URL is built as ConstData.GENERAL_URL + this prefix + an action name,
     * for example "preOrderList".
     */
    private final static String CONTROLLER = "PatientOrder/";

    /**
     * Holds 200 until the first server call, then the retcode of the most recent reply.
     * exhaleDataGet and shortUrlGet leave it unchanged. optInt yields 0 when retcode is absent, so
     * a reply without it counts as success.
     */
    private int mResponseCode = 200;

    /**
     * Set by both paged list calls from the pageInfo block of the reply.
     */
    private boolean hasNextPage = false;

    /**
     * Filled by both preOrderListGet and orderAppsGet, so it holds the rows of whichever of the
     * two ran last.
     */
    private List<PreOrderData> preOrderList = new ArrayList<>();

    /**
     * Holds the raw "data" string from exhalePost, checkVisitPost or appCountGet, or the link
     * chosen by shortUrlGet. It always reflects the last of these calls to succeed.
     */
    private String dataContent = "";

    public int getResponseCode() {
        return mResponseCode;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    /**
     * Returns the same list instance each time, so a reference held by the caller is cleared and
     * refilled by the next list call.
     */
    public List<PreOrderData> getPreOrderList() {
        return preOrderList;
    }

    /**
     * 预约列表
     */
    public String preOrderListGet(int pageIndex) {
        // Returning here, before any request, leaves the previous preOrderList and hasNextPage
        // untouched.
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("preOrderList");
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        params.add(new BasicNameValuePair("pagesize", "10"));
        String response = BaseHttpUtils.httpGet(url.toString(), params);
        // Clearing happens after the HTTP call but before parsing. If retcode is non-zero or
        // parsing throws, the list is left empty rather than holding the previous page.
        preOrderList.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            mResponseCode = jsonObject.optInt("retcode");
            // For a non-zero code, retmsg is preferred. For example, retcode 5 with an empty
            // retmsg returns the fixed prefix followed by "5".
            if (mResponseCode != 0) {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
                }
            }

            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // If an entry is not a JSON object, item is null and the next setter throws.
                    // The outer catch then returns the parse-failure message, keeping the rows
                    // added so far.
                    JSONObject item = array.optJSONObject(i);
                    PreOrderData data = new PreOrderData();
                    data.setPkid(item.optString("pkid"));
                    data.setName(item.optString("patient_name"));
                    data.setCreateTime(item.optString("createtime"));
                    data.setPreDate(item.optString("pre_date"));
                    data.setPreTime(item.optString("pre_time"));
                    data.setExpectDate(item.optString("expect_date"));
                    data.setExpectTime(item.optString("expect_time"));
                    data.setStatus(item.optInt("status"));
                    data.setUnreadFlag(item.optBoolean("unread"));
                    data.setServiceDate(item.optString("service_date"));
                    preOrderList.add(data);
                }
            }

            try {
                // A full page suggests more rows. With pagesize 10 and 10 parsed rows, hasNextPage
                // becomes true; with 7 rows it becomes false. If pageInfo is absent, the null
                // dereference is swallowed and hasNextPage keeps its earlier value.
                if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == preOrderList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }
            // Callers compare against this exact string to detect success.
            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * Set only by preOrderDetailGet; read it through getPreOrderData after that call returns
     * success.
     */
    private PreOrderData preOrderData;

    public PreOrderData getPreOrderData() {
        return preOrderData;
    }

    /**
     * 预约详情
     */
    public String preOrderDetailGet(String id) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("preOrderDetail");
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("id", "" + id));
        String response = BaseHttpUtils.httpGet(url.toString(), params);
        try {
            JSONObject jsonObject = new JSONObject(response);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode != 0) {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
                }
            }

            JSONObject item = jsonObject.optJSONObject("data");
            // The field is replaced before any field is read. If "data" is missing, the first
            // setter throws and the getter then returns an empty object instead of the previous
            // detail.
            preOrderData = new PreOrderData();
            preOrderData.setPkid(item.optString("mid"));
            preOrderData.setMobile(item.optString("mobile"));
            preOrderData.setName(item.optString("patient_name"));
            preOrderData.setGender(item.optString("gender"));
            preOrderData.setAge(item.optInt("age"));
            preOrderData.setHead(item.optString("head"));
            preOrderData.setDrid(item.optString("drid"));
            preOrderData.setCreateTime(item.optString("createtime"));
            preOrderData.setPreType(item.optInt("pre_type"));
            preOrderData.setPreDate(item.optString("pre_date"));
            preOrderData.setExpectDate(item.optString("except_date"));
            preOrderData.setStatus(item.optInt("status"));
            preOrderData.setDiseaseDesc(item.optString("disease_desc"));
            preOrderData.setClosingReson(item.optString("closing_reason"));
            preOrderData.setCloseTime(item.optString("close_time"));
            preOrderData.setAutoClose(item.optBoolean("is_auto_close"));
            preOrderData.setCloseTime(item.optString("close_time"));
            preOrderData.setLocation(item.optString("location"));
            preOrderData.setMedicalId(item.optString("medical_id"));
            // The file list is set only when the reply has at least one file. Otherwise the object
            // keeps whatever default PreOrderData gives it.
            JSONArray array = item.optJSONArray("files");
            if (array != null && array.length() > 0) {
                List<FileData> fileList = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject itemChild = array.optJSONObject(j);
                    FileData imgData = new FileData();
                    imgData.setPkid(itemChild.optString("pkid"));
                    imgData.setFileUrl(itemChild.optString("file_path"));
                    fileList.add(imgData);
                }

                preOrderData.setFileList(fileList);
            }

            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    public String getDataContent() {
        return dataContent;
    }

    /**
     * Posts a JSON body with the mobile and id keys. On success, the reply's "data" string is
     * stored in dataContent.
     */
    public String exhalePost(String phone, String patientId) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "exhale";
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", phone);
            body.put("id",patientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String response = BaseHttpUtils.httpPost(url, body.toString());
        try {
            JSONObject jsonObject = new JSONObject(response);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode != 0) {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
                }
            }

            dataContent = jsonObject.optString("data");

            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * 请求呼出地址，statusCode 为 "000000" 时成功
     */
    public String exhaleDataGet(String url) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        StringBuilder method = new StringBuilder(url);
        List<NameValuePair> params = new LinkedList<>();
        String response = BaseHttpUtils.httpGet(method.toString(), params);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("statusCode");
            String msg = jsonObject.optString("statusMsg");
            // optString returns an empty string for an absent key, so a reply without statusCode
            // is treated as a failure and never throws here.
            if (!code.equals("000000")) {
                if (!StringUtil.isEmpty(msg)) {
                    return msg;
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + code;
                }
            }

            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * 生成短链接，失败时保留原链接
     */
    public String shortUrlGet(String longUrl) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        StringBuilder url = new StringBuilder("https://sapi.k780.com/");
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("app", "shorturl.set"));
        params.add(new BasicNameValuePair("url", "" + longUrl));
        params.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
        params.add(new BasicNameValuePair("sign", "YOUR_SIGN"));
        params.add(new BasicNameValuePair("format", "json"));
        String response = BaseHttpUtils.httpGet(url.toString(), params);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // When success is not "1", dataContent falls back to the long URL and the method still
            // reports success.
            if (jsonObject.optString("success").equals("1")) {
                // If "result" is missing while success is "1", the null dereference is caught
                // below, and the parse-failure message is returned with dataContent unchanged.
                String shortUrl = jsonObject.optJSONObject("result").optString("short_url");
                dataContent = StringUtil.isEmpty(shortUrl) ? longUrl : shortUrl;
            } else {
                dataContent = longUrl;
            }

            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * Reports only whether the server accepted the close request; no reply data is stored.
     */
    public String closeVisitGet(String visitId) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("closeVisit");
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("visit_id", "" + visitId));
        String response = BaseHttpUtils.httpGet(url.toString(), params);
        try {
            JSONObject jsonObject = new JSONObject(response);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode != 0) {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
                }
            }

            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * The body string is posted unchanged, so the caller must supply the complete request payload.
     */
    public String checkVisitPost(String body) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "checkVisit";
        String response = BaseHttpUtils.httpPost(url, body);
        try {
            JSONObject jsonObject = new JSONObject(response);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode != 0) {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
                }
            }
            dataContent = jsonObject.optString("data");
            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * 按预约类型获取订单数量
     */
    public String appCountGet(int type) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("appCount");
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("pre_type", "" + type));
        String response = BaseHttpUtils.httpGet(url.toString(), params);
        try {
            JSONObject jsonObject = new JSONObject(response);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode != 0) {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
                }
            }
            dataContent = jsonObject.optString("data");
            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * Pages through orders filtered by type and op status into the same preOrderList and
     * hasNextPage used by preOrderListGet. Rows here take the name from member_name and the drid
     * from mid.
     */
    public String orderAppsGet(int preType, int opStatus, int pageIndex) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + CONTROLLER).append("orderApps");
        List<NameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("pre_type", "" + preType));
        params.add(new BasicNameValuePair("op_status", "" + opStatus));
        params.add(new BasicNameValuePair("pageindex", "" + pageIndex));
        params.add(new BasicNameValuePair("pagesize", "10"));
        String response = BaseHttpUtils.httpGet(url.toString(), params);
        // As in preOrderListGet, a failed or error reply leaves the shared list empty.
        preOrderList.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            mResponseCode = jsonObject.optInt("retcode");
            if (mResponseCode != 0) {
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg"))) {
                    return jsonObject.optString("retmsg");
                } else {
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
                }
            }

            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    PreOrderData data = new PreOrderData();
                    data.setPkid(item.optString("pkid"));
                    data.setName(item.optString("member_name"));
                    data.setGender(item.optString("gender"));
                    data.setAge(item.optInt("age"));
                    data.setHead(item.optString("head"));
                    data.setDrid(item.optString("mid"));
                    data.setPreDate(item.optString("pre_date"));
                    data.setStatus(item.optInt("status"));
                    data.setLocation(item.optString("location"));
                    preOrderList.add(data);
                }
            }

            try {
                // Uses the same full-page rule as preOrderListGet, so a last page of exactly 10
                // rows still sets hasNextPage to true.
                if (jsonObject.optJSONObject("pageInfo").optInt("pagesize") == preOrderList.size()) {
                    hasNextPage = true;
                } else {
                    hasNextPage = false;
                }
            } catch (Exception e) {
            }
            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }
}
