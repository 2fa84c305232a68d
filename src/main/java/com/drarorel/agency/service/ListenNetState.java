/*
 * A Service whose real work is the static haveInternet, which asks FunctionHelper about the
 * application's network. onBind returns null, so clients cannot bind to it.
 */
package com.drarorel.agency.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.http.FunctionHelper;

/**
 * Network state service; haveInternet reads the current connection.
 */
public class ListenNetState extends Service {

    public static boolean haveInternet() {
        return FunctionHelper.IsNetworkOnline(BWApplication.getInstance());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
