package com.drarorel.agency.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * The certification gate: an agent whose review has passed (check_status 1) goes on, any other
 * gets the tip.
 */
public class AuthUtils {
    private static final int CHECK_PASSED = 1;

    public interface GoNext {
        void goNext();
    }

    public static void checkAuthState(Activity activity, String tip, GoNext next) {
        if (PreferenceUtils.getInstance().getCheckState() == CHECK_PASSED) {
            next.goNext();
        } else {
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
    }
}
