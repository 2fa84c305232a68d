/*
 * A caller shows the dialog with start and hides it with stop; the ProgressDialog is built on the
 * first start and reused, with only its message changing.
 */
package com.drarorel.agency.http;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal "loading" dialog. getInstance shares one dialog per context.
 */
public class LoadingDialog {
    private static LoadingDialog instance;
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public static synchronized LoadingDialog getInstance(Context context) {
        // Contexts are compared by identity, so a call from another screen swaps in a new instance
        // bound to that screen.
        if (instance == null || instance.context != context) {
            instance = new LoadingDialog(context);
        }
        return instance;
    }

    public void start(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            // Not cancelable, so the back key can't close it; only stop() does.
            dialog.setCancelable(false);
        }
        dialog.setMessage(msg);
        // show() can throw when the window behind the context is gone, for example for a finishing
        // activity; the error is only logged.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
