package com.drarorel.agency.http;

import android.content.Context;
import android.content.Intent;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.act.LoginActivity;

public class Utils {

    /** Ends the local session and opens the login screen in a fresh task. */
    public static void gotoLoginActivity(Context context) {
        BWApplication.getInstance().logoutResetData();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
