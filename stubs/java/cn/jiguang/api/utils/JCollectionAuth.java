// Stand-in for the push service SDK (cn.jiguang), which this machine lacks, written for this app's
// callers: keeps whether the user has allowed the SDK to collect device data (the app's consent).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences("push_registration", Context.MODE_PRIVATE).edit()
                .putBoolean("collection_auth", auth).apply();
    }
}
