package com.drarorel.agency;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of activities the base activities register, so a logout or account change can close
 * them all.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Finishes every registered activity and empties the stack. */
    public void killAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    public static void finishAllActivity() {
        getInstance().killAllActivity();
    }
}
