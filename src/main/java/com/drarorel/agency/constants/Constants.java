/*
 * Static helpers used across the app: camera and photo request codes, readers for the installed
 * package's version name and code, a trimmer for zero decimals, a keyboard hider, and two role
 * checks that read identity_type from the stored agent user.
 */
package com.drarorel.agency.constants;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

public class Constants {

    /**
     * Currency sign character, for prefixing amounts in text.
     */
    public static final char RMB = '¥';
    /**
     * Not final, so any caller can reassign it; AgentFragment passes it to
     * AuthUtils.checkAuthState as the prompt text.
     */
    public static String AUTH_TIP="您尚未完成认证，完成认证开启更多功能";

    public final static int REQ_CAMERA = 101;

    public final static int REQ_PHOTO = 102;

    public final static int SELECT_FROM_CAMERA = 991;

    public final static int SELECT_FROM_PHOTO = 992;

    /**
     * Returns an empty string when the package lookup fails; the exception message is logged with
     * an empty tag.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    /**
     * 获取APP版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails, so callers get 0 rather than an exception.
        int versionCode = 0;
        try {
            //---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 两个判断都针对原始字符串
    public static String TrimEndZero(String str) {
        // Example: "12.00" ends with ".00" and becomes "12", "12.0" becomes "12", and "12.50"
        // matches neither and comes back as is; replace removes every occurrence of the pattern,
        // not only the suffix, and input StringUtil.isEmpty reports as empty is returned
        // unchanged.
        String result = str;
        if (!StringUtil.isEmpty(str) && str.endsWith(".00")) {
            result = str.replace(".00", "");
        }
        if (!StringUtil.isEmpty(str) && str.endsWith(".0")) {
            result = str.replace(".0", "");
        }

        return result;
    }

    //隐藏软键盘
    public static void hideSoftKeyboard(Activity act) {
        // Hides the keyboard through the input method manager and the window's soft-input mode, and
        // resizes the layout when the keyboard does appear.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With nothing focused, the decor view supplies the window token, so the hide request
        // still has a window to act on.
        View view = act.getCurrentFocus();
        if (view == null) {
            view = act.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isTeamManager() {
        // No stored user info gives false; only identity_type 1 counts as manager.
        UserBean userInfo = PreferenceUtils.getInstance().getAgentUserInfo();
        if (userInfo != null) {
            if (userInfo.getIdentity_type() == 1) {
                return true;
            }
        }
        return false;

    }
    public static boolean isTeamer() {
        UserBean userInfo = PreferenceUtils.getInstance().getAgentUserInfo();
        if (userInfo != null) {
            // Types 1 and 2 both count, so every user isTeamManager accepts is also accepted here.
            if (userInfo.getIdentity_type() == 1||userInfo.getIdentity_type() == 2) {
                return true;
            }
        }
        return false;
    }

}
