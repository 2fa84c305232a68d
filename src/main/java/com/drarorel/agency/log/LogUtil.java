package com.drarorel.agency.log;

import android.util.Log;

public class LogUtil {

    /** level is "v", "d", "i", "w" or "e", as in android.util.Log; anything else logs at debug. */
    public static void log(String level, String tag, String msg) {
        int priority;
        switch (level) {
            case "v":
                priority = Log.VERBOSE;
                break;
            case "i":
                priority = Log.INFO;
                break;
            case "w":
                priority = Log.WARN;
                break;
            case "e":
                priority = Log.ERROR;
                break;
            default:
                priority = Log.DEBUG;
                break;
        }
        Log.println(priority, tag, String.valueOf(msg));
    }
}
