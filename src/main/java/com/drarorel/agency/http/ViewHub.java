/*
 * Each helper shows its toast at once. showivToast and showErrorToast go through showToast, which
 * makes a short toast on the application context, while the last two use the caller's context.
 */
package com.drarorel.agency.http;

import android.content.Context;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;

/**
 * Toasts. The Context-less ones use the application context.
 */
public class ViewHub {

    public static void showToast(String msg) {
        Toast.makeText(BWApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Confirms a finished action. */
    public static void showivToast(String msg) {
        showToast(msg);
    }

    public static void showErrorToast(String msg) {
        showToast(msg);
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
