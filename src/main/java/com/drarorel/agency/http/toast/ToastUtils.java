package com.drarorel.agency.http.toast;

import android.app.Application;

import com.drarorel.agency.http.toast.style.ToastBlackStyle;

/**
 * Holds the application and the toast style BWApplication sets up at start.
 */
public class ToastUtils {
    private static Application sApplication;
    private static ToastBlackStyle sStyle;

    public static void init(Application application, ToastBlackStyle style) {
        sApplication = application;
        sStyle = style;
    }
}
