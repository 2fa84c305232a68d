/*
 * Keeps one process-wide stack of activities so they can be finished together. addActivity
 * registers lifecycle callbacks on that activity's Application on its first call only; these drop
 * each activity from the stack once it is destroyed. addActivity then pushes the activity, and
 * killAllActivity finishes every entry still running and empties the stack.
 */
package com.drarorel.agency;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * The stack of activities the base activities register, so a logout or account change can close
 * them all.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();
    /**
     * Set after the first registration so later addActivity calls do not add a second set of
     * callbacks.
     */
    private boolean callbacksRegistered;

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) { activityStack.remove(a); }
            });
            callbacksRegistered = true;
        }
        activityStack.add(activity);
    }

    /** Finishes every registered activity and empties the stack. */
    public void killAllActivity() {
        for (Activity activity : activityStack) {
            // Activities already finishing are skipped so finish is not called on them twice.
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
