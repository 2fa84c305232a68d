package com.drarorel.agency.act.web;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Sets up the X5 web core in the background at start-up, then stops itself.
 */
public class X5NetService extends Service {
    private static final String TAG = "X5NetService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // false means the pages fall back to the system WebView.
                Log.i(TAG, "X5 core loaded: " + isX5);
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
