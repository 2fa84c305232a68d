/*
 * Runs as an AsyncTask: the version request runs off the main thread, and its status text comes
 * back to onPostExecute, which shows the toasts and the update dialog on the main thread. The
 * dialog's buttons act on the UpdateData captured when it was built.
 */
package com.drarorel.agency.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.R;
import com.drarorel.agency.act.index.eventbus.EvShowLive;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.presenter.api.MasterApi;
import com.drarorel.agency.presenter.data.UpdateData;
import com.drarorel.agency.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server for the latest version. Stores whether the live entry shows, and offers the
 * download when the server's versionCode is above the app's; a forced update cannot be dismissed.
 * isAuto is the check at start-up: it stays silent when there is nothing to update.
 */
public class UCheckUpdate extends AsyncTask<Void, Void, String> {
    private final Activity activity;
    private final boolean isAuto;
    /**
     * Shared by both steps: the request in doInBackground fills it, and onPostExecute reads the
     * parsed UpdateData back from it, so the same instance must serve both.
     */
    private final MasterApi api = new MasterApi();

    public UCheckUpdate(Activity activity, boolean isAuto) {
        this.activity = activity;
        this.isAuto = isAuto;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return api.versionUpdateInfoGet();
    }

    @Override
    protected void onPostExecute(String result) {
        UpdateData data = api.getUpdateData();
        // A failed request or missing parsed data ends here; only a manual check shows result, the
        // status text, as a toast.
        if (!"Request Success".equals(result) || data == null) {
            if (!isAuto) {
                Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The live flag is saved and announced on every successful check, before the version
        // comparison and whatever its outcome.
        PreferenceUtils.getInstance().saveShowLive(data.isShowLive());
        EventBus.getDefault().post(new EvShowLive());
        if (data.getVersionCode() > Constants.getVersionCode(activity)) {
            // The request may outlast the activity, and a dialog cannot be shown for one that is
            // finishing.
            if (!activity.isFinishing()) {
                showUpdateDialog(data);
            }
        } else if (!isAuto) {
            Toast.makeText(activity, R.string.widget_update_latest, Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdateDialog(final UpdateData data) {
        final boolean force = data.isIs_force_update();
        final Dialog dialog = new Dialog(activity, R.style.widget_dialog);
        dialog.setContentView(R.layout.widget_update_dialog);
        // The back key dismisses the dialog only when the update is not forced; outside taps never
        // do.
        dialog.setCancelable(!force);
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty server title falls back to the string resource; the version is appended
        // after a space.
        String title = TextUtils.isEmpty(data.getTitle()) ? activity.getString(R.string.widget_update_title) : data.getTitle();
        ((TextView) dialog.findViewById(R.id.widget_update_title)).setText(title + " " + data.getVersion());
        ((TextView) dialog.findViewById(R.id.widget_update_note)).setText(data.getNote());
        View later = dialog.findViewById(R.id.widget_update_later);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.widget_update_now).setOnClickListener(v -> {
            // The download opens in the browser. A forced update keeps the dialog up.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
            if (!force) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
