/*
 * The public methods pass their JSON body to post(), which sends it to ConstData.GENERAL_URL +
 * "Agent/" + action. Every outcome is returned as a String instead of an exception: a network
 * message, the server's error text, a parse failure or "Request Success". Callers must compare the
 * result with "Request Success" to detect success.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.StringUtil;

import org.json.JSONObject;

/**
 * 代理商关系绑定api
 */
public class AgentApi extends BaseApi {
    private static final String CONTROLLER = "Agent/";

    /**
     * 申请绑定医生
     */
    public String applyBindPost(String body) {
        return post("RelationBindApp", body);
    }

    /**
     * 审核绑定申请
     */
    public String auditBindPost(String body) {
        return post("RelationBindCheck", body);
    }

    private String post(String action, String body) {
        // No request is sent when there is no connection, and the network-failure message is
        // returned immediately.
        if (!ListenNetState.haveInternet()) {
            return "网络连接失败，请检查网络设置";
        }
        String responseJson = BaseHttpUtils.httpPost(ConstData.GENERAL_URL + CONTROLLER + action, body);
        try {
            JSONObject rootJson = new JSONObject(responseJson);
            // optInt returns 0 when retcode is missing, so a response without that key counts as
            // success.
            int code = rootJson.optInt("retcode");
            if (code != 0) {
                // For example, retcode 5 with an empty retmsg returns "请求失败,错误码:5".
                return !StringUtil.isEmpty(rootJson.optString("retmsg")) ? rootJson.optString("retmsg") : "请求失败,错误码:" + code;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while parsing, such as a response that is not a JSON object, ends in
            // this message.
            return "解析异常";
        }
        return "Request Success";
    }
}
