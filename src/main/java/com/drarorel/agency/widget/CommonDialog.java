package com.drarorel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarorel.agency.R;

/**
 * Confirm dialog with a title, a message and cancel / sure buttons; each button runs the
 * listener set for it, or just closes the dialog when none is set.
 */
public class CommonDialog extends Dialog {
    private final TextView titleTv;

    public CommonDialog(Context context, String title, String message) {
        super(context, R.style.widget_dialog);
        setContentView(R.layout.widget_common_dialog);
        titleTv = (TextView) findViewById(R.id.widget_dialog_title);
        titleTv.setText(title);
        ((TextView) findViewById(R.id.widget_dialog_message)).setText(message);
        setSureClickListener(null);
        setCancelClickListener(null);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setSureClickListener(View.OnClickListener listener) {
        findViewById(R.id.widget_dialog_sure).setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
