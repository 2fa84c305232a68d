/*
 * Wraps the user endpoints of the server: sending verification codes, login, registration, logout,
 * password reset, push client registration, and reading and updating doctor profile, certificate
 * and ID-card data. Each request method first checks connectivity. It then sends a GET with query
 * pairs or a POST with a JSON body through BaseHttpUtils, and reads the reply's retcode, where 0
 * means success. Results come back two ways: the returned String ("Request Success", the server's
 * retmsg, or a fixed error text) and instance fields that callers read through the getters
 * afterwards. LogonPost and registerPost save tokens and the user id in PreferenceUtils, and
 * LogoutGet later sends that id. Every call overwrites the shared fields, so read the getters
 * right after the call that filled them and before making another call on the same instance.
 */
package com.drarorel.agency.presenter.api;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.data.UserData;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.DeviceUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************************************************
 * Description: 用户模块
 ********************************************************************************/
public class UserApi extends BaseApi {

    /**
     * Path segment added after GENERAL_URL for every endpoint here except authCodeGetCheck, which
     * uses "MasterData/" instead.
     */
    public static final String CONTROLLER = "user/";
    private UserData mUserData;
    /**
     * Starts at 200, so reading it before any reply has been parsed gives 200. A call that stops
     * at the network check, or fails before retcode is read, leaves the previous value. Each
     * parsed reply overwrites it with retcode, and optInt gives 0 when retcode is missing, so a
     * reply without retcode is treated as success.
     */
    private int mResponseCode = 200;
    /**
     * checkStatus and check_remark are set only by a successful LogonPost; until then they stay 0
     * and the empty string.
     */
    private int checkStatus = 0;
    private String check_remark = "";
    /**
     * Holds the raw reply text after authCodeGet or authCodeGetCheck, or the reply's "data" member
     * as text after ClientInfoGet, doctorFilesGet or idtAuthDetailGet. All other calls leave it
     * unchanged.
     */
    private String dataContent = "";


    /**
     * Retcode of the last parsed reply. LogonPost callers need it to tell success (0) from
     * failure, because that method returns the reply text in both cases.
     */
    public int getResponseCode() {
        return mResponseCode;
    }

    /***************获取短信验证码**************/
    public String authCodeGet(String mobileno) {
        // With no connection, the fixed no-network message is returned at once: no request is sent
        // and no field changes. Every request method below begins with this same check.
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "GetMobileCode";

        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        nvps.add(new BasicNameValuePair("mobileno", mobileno));
        // The code type is fixed to "5" here. authCodeGetCheck lets the caller choose the type and
        // calls a different controller.
        nvps.add(new BasicNameValuePair("type", "5"));

        String result = BaseHttpUtils.httpGet(url, nvps);

        try {
            // the raw response is kept as-is without parsing
            dataContent = result;
            LogUtil.log("i", "authCodeGet=============>dataContent", "" + dataContent);
            // Returns "Request Success" whenever a request was made, whatever the reply says.
            // retcode is not read and mResponseCode is not updated, so callers must inspect
            // getDataContent to learn the outcome.
            return "Request Success";

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }
    /***************获取短信验证码**************/
    public String authCodeGetCheck(String mobileno, int type) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + "MasterData/" + "GetMobileCode";

        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        nvps.add(new BasicNameValuePair("mobileno", mobileno));
        // Concatenating with "" turns the int into its decimal text, e.g. type 3 is sent as "3".
        nvps.add(new BasicNameValuePair("type", type+""));

        String result = BaseHttpUtils.httpGet(url, nvps);

        try {
            dataContent = result;
            LogUtil.log("i", "authCodeGet=============>authCode", "" + dataContent);

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
        // As in authCodeGet, success is reported without parsing the reply. The catch above only
        // guards the assignment and the log call.
        return "Request Success";
    }

    /**
     * Remark from the last successful LogonPost, or the empty string if there has been none.
     */
    public String getCheck_remark() {
        return check_remark;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    /***************用户登录**************/
    public String LogonPost() {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "Login";
        String deviceBrand = DeviceUtils.getDeviceBrand();
        String systemModel = DeviceUtils.getSystemModel();
        String systemVersion = DeviceUtils.getSystemVersion();
        // Joins brand, model and OS version with two spaces each, e.g. "brand  model  9", and
        // sends the result as deviceType.
        String Type = deviceBrand + "  " + systemModel + "  " + systemVersion;

        JSONObject params = new JSONObject();
        try {
            // Credentials come from preferences, not parameters, so the account and password
            // must be saved there before this call. They go in the body, never in the address.
            params.put("loginname", PreferenceUtils.getInstance().getAccount());
            params.put("loginpwd", PreferenceUtils.getInstance().getPwd());
            params.put("deviceId", DeviceUtils.getDeviceId(BWApplication.getInstance()));
            params.put("deviceType", Type);
        } catch (JSONException e) {
            // If a put fails, the request is still sent, carrying only the fields added before the
            // failure.
            e.printStackTrace();
        }

        String result = BaseHttpUtils.httpPost(url, params.toString());

        try {
            JSONObject json = new JSONObject(result);
            // retcode decides the branch below and stays readable through getResponseCode after
            // the method returns.
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                // If the reply has no "data" object, optJSONObject returns null and the next line
                // throws. The catch below then returns the parse-failure message, with
                // mResponseCode already 0 and nothing saved.
                JSONObject data = json.optJSONObject("data");
                PreferenceUtils.getInstance().saveUserObjId(data.optString("pkid"));
                checkStatus = data.optInt("check_status");
                check_remark = data.optString("check_remark");
                PreferenceUtils.getInstance().saveAccessToken(data.optString("accessToken"));
                PreferenceUtils.getInstance().saveRefreshToken(data.optString("refreshToken"));
                PreferenceUtils.getInstance().saveTokenType(data.optString("tokenType"));
                PreferenceUtils.getInstance().saveExpiresIn(data.optLong("expiresIn"));
                // Saves the local time at which the tokens were stored, next to the expiresIn
                // value returned by the server.
                PreferenceUtils.getInstance().saveCurrent_ExpiresIn(System.currentTimeMillis());

                // On success and on failure alike, this method returns the whole reply as JSON
                // text instead of "Request Success" or retmsg. Callers branch on getResponseCode
                // and read fields such as retmsg from the text themselves.
                return json.toString();

            } else {
                return json.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************保存推送ClientId*************/
    public String SaveClientPost() {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "SaveClient";

        JSONObject params = new JSONObject();
        try {
            // The push client id is taken from CommonUtils.getDeviceId, not from DeviceUtils as in
            // the login and registration bodies. device_type is always "1".
            params.put("cid", CommonUtils.getDeviceId());
            params.put("device_type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = BaseHttpUtils.httpPost(url, params.toString());

        try {
            JSONObject json = new JSONObject(result);
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                // Failure path shared by most methods: retmsg is logged, then returned if it is
                // non-empty. Otherwise the fixed failure text is returned with the code appended,
                // e.g. retcode 502 gives text ending in ":502".
                LogUtil.log("i", "UserApi=============>SaveClientPost", "" + json.optString("retmsg"));
                if (!StringUtil.isEmpty(json.optString("retmsg")))
                    return json.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************获取ClientInfo信息*************/
    public String ClientInfoGet() {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "ClientInfo";

        // The query list stays empty, so the server must identify the caller from the request
        // itself, not from any parameter added here.
        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();

        String result = BaseHttpUtils.httpGet(url, nvps);

        try {
            JSONObject json = new JSONObject(result);
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                // optString renders a "data" object or array as its JSON text, and gives the empty
                // string when "data" is missing. Callers then parse getDataContent themselves.
                dataContent = json.optString("data");
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>ClientInfoGet", "" + json.optString("retmsg"));
                if (!StringUtil.isEmpty(json.optString("retmsg")))
                    return json.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************退出登录*************/
    public String LogoutGet() {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "Logout";
        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        // Sends the id saved by LogonPost or registerPost.
        nvps.add(new BasicNameValuePair("drid", PreferenceUtils.getInstance().getUserObjId()));
        // The device id goes with the user id, so the logout applies to this device.
        nvps.add(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(BWApplication.getInstance())));

        String result = BaseHttpUtils.httpGet(url, nvps);
        try {
            JSONObject json = new JSONObject(result);
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                // Local login data is reset only after the server confirms with retcode 0. After a
                // server failure or with no network, the local session data stays as it was.
                BWApplication.getInstance().logoutResetData();
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>LogoutGet", "" + json.optString("retmsg"));
                if (!StringUtil.isEmpty(json.optString("retmsg")))
                    return json.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************注册*************/
    public String registerPost(String accountPhone, String password, String vCode) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "register";

        JSONObject params = new JSONObject();
        try {
            params.put("MobileNo", accountPhone);
            params.put("Password", password);
            params.put("Code", vCode);
            params.put("deviceId", DeviceUtils.getDeviceId(BWApplication.getInstance()));
            // The invite code is always sent empty; this method has no parameter for it.
            params.put("InviteCode", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = BaseHttpUtils.httpPost(url, params.toString());

        try {
            JSONObject json = new JSONObject(result);
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                // As in LogonPost, a missing "data" object makes the next line throw, and the
                // catch turns that into the parse-failure message. Unlike LogonPost, check_status
                // and check_remark are not read here.
                JSONObject data = json.optJSONObject("data");
                // agentId is read as a number and saved as its decimal text, e.g. 1024 becomes
                // "1024", and a missing agentId saves "0". LogonPost saves "pkid" as a string
                // instead.
                PreferenceUtils.getInstance().saveUserObjId(String.valueOf(data.optLong("agentId")));
                PreferenceUtils.getInstance().saveAccessToken(data.optString("accessToken"));
                PreferenceUtils.getInstance().saveRefreshToken(data.optString("refreshToken"));
                PreferenceUtils.getInstance().saveTokenType(data.optString("tokenType"));
                PreferenceUtils.getInstance().saveExpiresIn(data.optLong("expiresIn"));
                // Stores the same token set and save time as LogonPost, so after registration the
                // user is signed in without a separate login call.
                PreferenceUtils.getInstance().saveCurrent_ExpiresIn(System.currentTimeMillis());

                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>registerPost", "" + json.optString("retmsg"));
                if (!StringUtil.isEmpty(json.optString("retmsg")))
                    return json.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";

        }
    }

    /***************保存基本资料*************/
    public String saveBasicInfoPost(String json) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "saveBasicInfo";

        // The caller builds the JSON body; it is posted unchanged, and nothing from the reply is
        // kept except retcode.
        String result = BaseHttpUtils.httpPost(url, json);

        try {
            JSONObject jsonObject = new JSONObject(result);
            mResponseCode = jsonObject.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>saveBasicInfoPost", "" + jsonObject.optString("retmsg"));
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg")))
                    return jsonObject.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************忘记密码*************/
    public String forgetPwdPost(String accountPhone, String password, String vCode) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "forgetPwd";

        JSONObject params = new JSONObject();
        try {
            // Same body keys as registerPost, minus deviceId and InviteCode. On success nothing is
            // saved locally, so the user still has to log in with the new password.
            params.put("MobileNo", accountPhone);
            params.put("Password", password);
            params.put("Code", vCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String result = BaseHttpUtils.httpPost(url, params.toString());

        try {
            JSONObject json = new JSONObject(result);
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>forgetPwdPost", "" + json.optString("retmsg"));
                if (!StringUtil.isEmpty(json.optString("retmsg")))
                    return json.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";

        }
    }

    /**
     * Null until a DoctorInfoGet succeeds. A failed call keeps the previous object.
     */
    public UserData getUserData() {
        return mUserData;
    }

    /***************获取医生信息*************/
    public String DoctorInfoGet(String id) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "DoctorInfo";

        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        nvps.add(new BasicNameValuePair("id", id));

        String result = BaseHttpUtils.httpGet(url, nvps);


        try {
            JSONObject jsonObject = new JSONObject(result);
            mResponseCode = jsonObject.optInt("retcode");

            if (mResponseCode == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A missing "data" object gives the parse-failure message, even though
                // mResponseCode was already set to 0.
                if (data != null && !data.toString().equals("")) {
                    // When the profile belongs to the signed-in user, the object from
                    // BWApplication.getUserData() is filled, and the nickname and photo in
                    // preferences are refreshed. Any other doctor gets a fresh UserData, so the
                    // application's object is not written with someone else's data.
                    if (data.optString("Pkid").equals(BWApplication.getCurrentUserId())) {
                        mUserData = BWApplication.getInstance().getUserData();
                        PreferenceUtils.getInstance().saveNickname(""+data.optString("Name"));
                        PreferenceUtils.getInstance().savePhoto(data.optString("Head"));
                    } else {
                        mUserData = new UserData();
                    }

                    // Each field is copied from the reply. optString gives the empty string for a
                    // missing key, so none of the string setters receives null.
                    mUserData.setUserObjId(data.optString("Pkid"));
                    mUserData.setName(data.optString("Name"));
                    mUserData.setHead("" + data.optString("Head"));
                    mUserData.setTitle("" + data.optString("Title"));
                    mUserData.setHispitalId("" + data.optString("HispitalId"));
                    mUserData.setHospitalName("" + data.optString("HospitalName"));
                    mUserData.setGender("" + data.optString("Gender"));
                    mUserData.setCustName("" + data.optString("CustName"));
                    mUserData.setRemark("" + data.optString("Remark"));
                    mUserData.setIntroduction("" + data.optString("Introduction"));
                    // optInt gives 0 when a status is missing or not numeric, so a missing
                    // Auth_Status reads the same as a status of 0.
                    mUserData.setAuth_Status(data.optInt("Auth_Status"));
                    mUserData.setQrcode("" + data.optString("qrcode"));
                    mUserData.setQrcode2("" + data.optString("qrcode2"));
                    mUserData.setInvite_code("" + data.optString("invite_code"));
                    mUserData.setIdt_auth_status(data.optInt("idt_auth_status"));

                    return "Request Success";

                } else {
                    return "\u89e3\u6790\u5f02\u5e38";
                }

            } else {
                LogUtil.log("i", "UserApi=============>DoctorInfoGet", "" + jsonObject.optString("retmsg"));
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg")))
                    return jsonObject.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************完善更新医生资料*************/
    public String updateDoctorPost(String json) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "updateDoctor";

        // The body is the caller's JSON text, sent unchanged. On success nothing from the reply is
        // stored.
        String result = BaseHttpUtils.httpPost(url, json);

        try {
            JSONObject jsonObject = new JSONObject(result);
            mResponseCode = jsonObject.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>updateDoctorPost", "" + jsonObject.optString("retmsg"));
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg")))
                    return jsonObject.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************更新医生头像*************/
    public String updateDrHeadPost(String json) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "updateDrHead";

        // Calling toString on a String returns the same text, so the body is posted exactly as
        // passed in.
        String result = BaseHttpUtils.httpPost(url, json.toString());

        try {
            JSONObject jsonObject = new JSONObject(result);
            mResponseCode = jsonObject.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>updateDrHeadPost", "" + jsonObject.optString("retmsg"));
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg")))
                    return jsonObject.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /**
     * Returns whatever the most recent filling call left, as described at the field. Read it right
     * after that call, because later calls may overwrite it.
     */
    public String getDataContent() {
        return dataContent;
    }

    /***************获取医生资质证书*************/
    public String doctorFilesGet(String drid) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "doctorFiles";

        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        // drid is passed in by the caller, not read from preferences as in LogoutGet, so any
        // doctor's files can be requested.
        nvps.add(new BasicNameValuePair("drid", drid));

        String result = BaseHttpUtils.httpGet(url, nvps);

        try {
            JSONObject json = new JSONObject(result);
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                // The certificate data is stored as text for the caller to parse; "data" missing
                // gives the empty string while the method still reports success.
                dataContent = json.optString("data");
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>doctorFilesGet", "" + json.optString("retmsg"));
                if (!StringUtil.isEmpty(json.optString("retmsg")))
                    return json.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************提交认证证件文件*************/
    public String setCertFicateFilesPost(String json) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "setCertFicateFiles";

        // The body is the caller's JSON text, sent unchanged, as in updateDrHeadPost.
        String result = BaseHttpUtils.httpPost(url, json.toString());

        try {
            JSONObject jsonObject = new JSONObject(result);
            mResponseCode = jsonObject.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>setCertFicateFilesPost", "" + jsonObject.optString("retmsg"));
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg")))
                    return jsonObject.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************更新手机号*************/
    public String updateMobilePost(String mobileno, String code) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "updateMobile";

        JSONObject json = new JSONObject();
        try {
            // The new number and its code are sent in the body. Local preferences, including the
            // saved account, are not updated on success.
            json.put("mobileno", mobileno);
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = BaseHttpUtils.httpPost(url, json.toString());

        try {
            JSONObject jsonObject = new JSONObject(result);
            mResponseCode = jsonObject.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>updateMobilePost", "" + jsonObject.optString("retmsg"));
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg")))
                    return jsonObject.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************获取身份证认证详情*************/
    public String idtAuthDetailGet(String drid) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "idtAuthDetail";

        List<BasicNameValuePair> nvps = new LinkedList<BasicNameValuePair>();
        // As in doctorFilesGet, the doctor id comes from the caller.
        nvps.add(new BasicNameValuePair("drid", drid));

        String result = BaseHttpUtils.httpGet(url, nvps);

        try {
            JSONObject json = new JSONObject(result);
            mResponseCode = json.optInt("retcode");

            if (mResponseCode == 0) {
                // The ID-card authentication detail is kept as text in dataContent; getDataContent
                // must be read before another call replaces it.
                dataContent = json.optString("data");
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>idtAuthDetailGet", "" + json.optString("retmsg"));
                if (!StringUtil.isEmpty(json.optString("retmsg")))
                    return json.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }

    /***************更新医生的身份证认证*************/
    public String setIdtAuthFilesPost(String json) {
        if (!ListenNetState.haveInternet()) {
            return "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
        }

        String url = ConstData.GENERAL_URL + CONTROLLER + "setIdtAuthFiles";

        // The body is posted unchanged; only retcode and retmsg are read from the reply.
        String result = BaseHttpUtils.httpPost(url, json.toString());

        try {
            JSONObject jsonObject = new JSONObject(result);
            mResponseCode = jsonObject.optInt("retcode");

            if (mResponseCode == 0) {
                return "Request Success";

            } else {
                LogUtil.log("i", "UserApi=============>setIdtAuthFilesPost", "" + jsonObject.optString("retmsg"));
                if (!StringUtil.isEmpty(jsonObject.optString("retmsg")))
                    return jsonObject.optString("retmsg");
                else
                    return "\u8bf7\u6c42\u5931\u8d25,\u9519\u8bef\u7801:" + mResponseCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5f02\u5e38";
        }
    }
}
