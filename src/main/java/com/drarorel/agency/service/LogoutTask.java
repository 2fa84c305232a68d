package com.drarorel.agency.service;

import android.os.AsyncTask;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.presenter.api.UserApi;

/**
 * Logs out on the server, then ends the local session whatever the server answered, since the
 * callers open the login screen at once.
 */
public class LogoutTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        String result = new UserApi().LogoutGet();
        if (!"Request Success".equals(result)) {
            BWApplication.getInstance().logoutResetData();
        }
        return result;
    }
}
