/*
 * Wraps a progress dialog tied to one activity that an outside tap cannot dismiss.
 */
package com.drarorel.agency.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The "please wait" dialog BWApplication shows while a request runs.
 */
public class WaitingDialog {
    private final Activity activity;
    private final ProgressDialog dialog;

    public WaitingDialog(Activity activity, String content) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage(content);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showDlg() {
        // Nothing is shown once the activity is finishing, since its window is going away.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void closeDlg() {
        // Calling this when the dialog is not showing does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
