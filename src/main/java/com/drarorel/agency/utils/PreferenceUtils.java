/*
 * Each setting sits under a fixed string key, and a save and its getter share the same literal, so
 * renaming a key leaves values saved earlier unreadable. Writes use apply, which updates the
 * in-memory values at once and writes to disk in the background, so a read right after a save sees
 * the new value. A missing key reads as the getter's default: "" for strings, 0 for numbers, and a
 * per-flag boolean.
 */
package com.drarorel.agency.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.presenter.data.UserData;
import com.google.gson.Gson;

/**
 * The app's saved settings and session, in one SharedPreferences file of the application.
 */
public class PreferenceUtils {
    private static final String PREF_NAME = "agency_prefs";
    /**
     * The instance holds no state, so every call goes through sp() to the application's file.
     */
    private static final PreferenceUtils instance = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return instance;
    }

    // Looked up on each call, so it always belongs to the current application.
    private SharedPreferences sp() {
        return BWApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // An absent key reads as "", never null, so callers test it with StringUtil.isEmpty.
        return sp().getString(key, "");
    }

    private void putString(String key, String value) {
        // Each save opens its own editor, so several saves in a row are separate writes.
        sp().edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    private void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    // session
    public void saveAccount(String account) {
        putString("account", account);
    }

    public String getAccount() {
        return getString("account");
    }

    public void savePassword(String password) {
        putString("password", password);
    }

    public String getPwd() {
        return getString("password");
    }

    public void saveUserObjId(String userObjId) {
        putString("userObjId", userObjId);
    }

    public String getUserObjId() {
        return getString("userObjId");
    }

    public void setLogout(boolean logout) {
        putBoolean("logout", logout);
    }

    /** True until a login has been made, and again after logout. */
    public boolean isLogout() {
        return sp().getBoolean("logout", true);
    }

    // tokens
    public void saveAccessToken(String accessToken) {
        putString("accessToken", accessToken);
    }

    public String getAccessToken() {
        return getString("accessToken");
    }

    public void saveRefreshToken(String refreshToken) {
        putString("refreshToken", refreshToken);
    }

    /**
     * Spelled getRrefreshToken; it reads the key that saveRefreshToken writes.
     */
    public String getRrefreshToken() {
        return getString("refreshToken");
    }

    public void saveTokenType(String tokenType) {
        putString("tokenType", tokenType);
    }

    public String getTokenType() {
        return getString("tokenType");
    }

    /** Token lifetime in seconds. */
    public void saveExpiresIn(long expiresIn) {
        putLong("expiresIn", expiresIn);
    }

    public long getExpiresIn() {
        return sp().getLong("expiresIn", 0L);
    }

    /** When the token was issued, in milliseconds. */
    public void saveCurrent_ExpiresIn(long time) {
        putLong("current_expiresIn", time);
    }

    /**
     * Used together, the expiry instant in ms is current + expiresIn * 1000: issued at 1,000,000
     * with 7200 gives 8,200,000. A value of 0 means nothing was saved.
     */
    public long getCurrent_ExpiresIn() {
        return sp().getLong("current_expiresIn", 0L);
    }

    // profile
    public void saveAgentUserInfo(String json) {
        putString("agentUserInfo", json);
    }

    /** The saved agent profile, or an empty UserBean when none is saved. */
    public UserBean getAgentUserInfo() {
        String json = getString("agentUserInfo");
        // Empty text skips Gson. Text that parses to null, such as "null", also falls back to a
        // new empty object, while malformed JSON throws from Gson.
        UserBean bean = StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, UserBean.class);
        return bean != null ? bean : new UserBean();
    }

    public void saveUserInfo(String json) {
        putString("userInfo", json);
    }

    /** The saved user, or an empty UserData when none is saved. */
    public UserData getUserInfo() {
        String json = getString("userInfo");
        // Same fallback as getAgentUserInfo, here for UserData.
        UserData data = StringUtil.isEmpty(json) ? null : new Gson().fromJson(json, UserData.class);
        return data != null ? data : new UserData();
    }

    public void saveNickname(String nickname) {
        putString("nickname", nickname);
    }

    public String getNickName() {
        return getString("nickname");
    }

    public void savePhoto(String photo) {
        putString("photo", photo);
    }

    public void saveLevel(String level) {
        putString("level", level);
    }

    public String getLevel() {
        return getString("level");
    }

    public void saveServicePhone(String servicePhone) {
        putString("servicePhone", servicePhone);
    }

    public String getServicePhone() {
        return getString("servicePhone");
    }

    // flags
    public void saveCheckFlag(boolean checkFlag) {
        putBoolean("checkFlag", checkFlag);
    }

    public boolean getCheckFlag() {
        return sp().getBoolean("checkFlag", false);
    }

    public void saveCheckNum(String checkNum) {
        putString("checkNum", checkNum);
    }

    public String getCheckNum() {
        return getString("checkNum");
    }

    public void saveShelvesNum(String shelvesNum) {
        putString("shelvesNum", shelvesNum);
    }

    public String getShelvesNum() {
        return getString("shelvesNum");
    }

    /** The agent's review status: 0 under review, 1 passed, 2 rejected. */
    public void saveCheckState(int checkState) {
        // Stored with putInt directly, the one int value in this file.
        sp().edit().putInt("checkState", checkState).apply();
    }

    public int getCheckState() {
        // With nothing saved this reads 0, so the AuthUtils gate stays closed until a state of 1
        // is stored.
        return sp().getInt("checkState", 0);
    }

    /** saveProtocol(false) marks the service agreement accepted. */
    public void saveProtocol(boolean noProtocol) {
        putBoolean("protocol", noProtocol);
    }

    /** True until the service agreement is accepted. */
    public boolean getProtocol() {
        return sp().getBoolean("protocol", true);
    }

    /** Kept by the update check: whether the live entry shows. */
    public void saveShowLive(boolean showLive) {
        putBoolean("showLive", showLive);
    }

    public boolean getShowLive() {
        // Defaults to false, so the live entry stays hidden until an update check has saved the
        // server's flag.
        return sp().getBoolean("showLive", false);
    }

    // cookie
    public void saveMyCookie(String cookie) {
        putString("myCookie", cookie);
    }

    public String getMyCookie() {
        // Holds the whole cookie text; an empty result means none was saved.
        return getString("myCookie");
    }

    public void saveSessionID(String sessionID) {
        putString("sessionID", sessionID);
    }

    public String getSessionID() {
        return getString("sessionID");
    }
}
