package com.drarorel.agency.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drarorel.agency.http.FunctionHelper;

public class NetUtls {

    public static boolean isConnected(Context context) {
        return FunctionHelper.IsNetworkOnline(context);
    }

    /** Tells the user when there is no network; may be called off the main thread. */
    public static boolean judeGoNet(final Context context) {
        boolean connected = isConnected(context);
        if (!connected) {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show());
        }
        return connected;
    }
}
