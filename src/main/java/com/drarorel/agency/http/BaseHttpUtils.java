/*
 * Puts blocking HTTP calls behind an access-token check. httpGet and httpPost wrap the real
 * request in a PerformNextLister and pass it to judeAuthorization. When BWApplication reports the
 * token expired, judeAuthorization refreshes it under a process-wide lock on Object.class and then
 * runs the callback. goAuthorization runs the same check on the application's executor and posts
 * the callback to the activity's UI thread. A successful refresh stores the new token set in
 * PreferenceUtils, and a refused one opens the login screen.
 */
package com.drarorel.agency.http;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.utils.DeviceUtils;
import com.drarorel.agency.utils.NetUtls;
import com.drarorel.agency.utils.PreferenceUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL的入口类
 */
public class BaseHttpUtils {


    public static final String METHOD_GET = "GET";

    public static final String METHOD_POST = "POST";

    public static final String METHOD_PUT = "PUT";

    public static final String METHOD_DELETE = "DELETE";

    protected BaseHttpUtils() {
    }

    /**
     * Deferred work that judeAuthorization runs once the token is usable; its return value reaches
     * the caller only when judeAuthorization gets a type other than 1.
     */
    public interface PerformNextLister {
        Object onGo();
    }

    /**
     * Type 1 posts lister.onGo to activity's UI thread and returns an empty string at once, and a
     * null activity means the callback never runs; any other type runs it on the calling thread
     * and returns its result. Any refresh request is made synchronously on the calling thread.
     */
    public static Object judeAuthorization(final PerformNextLister lister, int type, final Activity activity) {
        //当前网络不可用就不去刷新aouth..
        NetUtls.judeGoNet(BWApplication.getInstance());
        // Double check: the outer test skips the lock while the token is valid, and the inner one
        // stops a thread that waited on the lock from refreshing again after another thread
        // already did.
        if (BWApplication.isPassExpiresIn()) {
            synchronized (Object.class) {
                try {
                    //双重判断
                    if (!BWApplication.isPassExpiresIn()) {
                        //令牌已被其他线程刷新，真正操作由finally执行
                        return "";
                    }
                    //重新刷新oauth令牌,注意一定是同步
                    StringBuilder url = new StringBuilder(ConstData.GENERAL_URL + "user/").append("ReLogin");
                    // Brand, model and OS version are joined by two spaces and sent as deviceType,
                    // with the stored refresh token and the device id, to user/ReLogin.
                    String accessDeviceInfo = DeviceUtils.getDeviceBrand() + "  "
                            + DeviceUtils.getSystemModel() + "  " + DeviceUtils.getSystemVersion();
                    List<BasicNameValuePair> params = new LinkedList<>();
                    params.add(new BasicNameValuePair("refreshToken", BWApplication.getRrefreshToken()));
                    params.add(new BasicNameValuePair("deviceId", DeviceUtils.getDeviceId(BWApplication.getInstance())));
                    params.add(new BasicNameValuePair("deviceType", accessDeviceInfo));
                    // Calls MSHttpGet directly, because going through httpGet would re-enter
                    // judeAuthorization. A body that is not a JSON object throws JSONException,
                    // which is caught below.
                    String body = new MSHttpGet().httpGet(url.toString(), params);
                    JSONObject json = new JSONObject(body);
                    int retcode = json.optInt("retcode");
                    // optInt also yields 0 when retcode is absent; a success without a data object
                    // saves nothing.
                    if (retcode == 0) {
                        JSONObject objData = json.optJSONObject("data");
                        if (objData != null) {
                            PreferenceUtils.getInstance().saveCurrent_ExpiresIn(System.currentTimeMillis());
                            PreferenceUtils.getInstance().saveAccessToken(objData.optString("accessToken"));
                            PreferenceUtils.getInstance().saveRefreshToken(objData.optString("refreshToken"));
                            PreferenceUtils.getInstance().saveTokenType(objData.optString("tokenType"));
                            PreferenceUtils.getInstance().saveExpiresIn(objData.optLong("expiresIn"));
                        }
                    } else {
                        //token过期-》》重新登录
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.gotoLoginActivity(activity);
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.gotoLoginActivity(BWApplication.getInstance());
                                }
                            });

                        }
                        // When lister is non-null this return is overridden: the finally block
                        // runs next and its return replaces this one, so the callback still runs
                        // after the login redirect.
                        return "";
                    }

                } catch (JSONException e) {
                    // Only JSON errors are caught. Any other exception is discarded when the
                    // finally block returns, and propagates only when lister is null.
                    e.printStackTrace();
                } finally {
                    // Runs on every exit from the try, including both early returns.
                    if (lister != null) {
                        if (type == 1) {
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        lister.onGo();
                                    }
                                });
                            }
                            return "";
                        }
                        return lister.onGo();
                    }

                }


            }
        } else {
            if (lister != null) {
                if (type == 1) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lister.onGo();
                            }
                        });
                    }
                    return "";
                }
                return lister.onGo();
            }
        }

        return "";
    }

    public static void goAuthorization(final PerformNextLister lister, final Activity activity) {
        //当前网络不可用就不去刷新aouth..
        NetUtls.judeGoNet(BWApplication.getInstance());
        // Valid token: the callback runs synchronously on this thread. Expired token:
        // judeAuthorization runs with type 1 on the application's executor, and its result is
        // ignored.
        if (BWApplication.isPassExpiresIn()) {
            new AsyncTask<Object, Object, Object>() {

                @Override
                protected Object doInBackground(Object... params) {
                    judeAuthorization(lister, 1, activity);
                    return null;
                }
            }.executeOnExecutor(BWApplication.getInstance().getExecutorService());

        } else {
            if (lister != null) {
                lister.onGo();
            }
        }
    }

    public static String httpPost(final String requestUrl,final String jsonStr){
        //获取oauth认证的接口不进行oauth认证的处理
        if(requestUrl.contains("user/Login")){
            return MSHttpPost.httpPost(requestUrl,jsonStr);
        }
       // Type 0 runs the post on this thread after any refresh and returns its body, or an empty
       // string when no callback runs.
       return (String) judeAuthorization(new PerformNextLister() {
            @Override
            public Object onGo() {
                return MSHttpPost.httpPost(requestUrl,jsonStr);
            }
        },0,null);
    }

    public static String httpGet(final String requestUrl, final List<? extends NameValuePair> params){
        //当前获取版本更新信息接口不进行oauth  认证的处理（获取oauth认证的登录接口是POST，见httpPost）
        if(requestUrl.contains("MasterData/versionUpdateInfo")){
            return  new MSHttpGet().httpGet(requestUrl,params);
        }

       return (String) judeAuthorization(new PerformNextLister() {
            @Override
            public Object onGo() {
                return new MSHttpGet().httpGet(requestUrl,params);
            }
        },0,null);
    }


}
