// Stand-in for the push service SDK (cn.jpush), which this machine lacks, written for this app's
// callers: no push connection is made; the app gets a registration id of its own, made once and kept
// in its SharedPreferences, which it sends to its server as the push client id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "push_registration";
    private static final String KEY_ID = "registration_id";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (debugMode) {
            Log.d("JPushInterface", "registration id " + id);
        }
    }

    /** The id made on first use and kept since. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** There is no push connection here to resume. */
    public static void resumePush(Context context) {
    }

    /** There is no push connection here to pause. */
    public static void onPause(Context context) {
    }
}
