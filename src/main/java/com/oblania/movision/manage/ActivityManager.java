package com.oblania.movision.manage;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's stack of open screens, so that all of them can be finished at once on exit.
 */
public class ActivityManager {

    private static Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every screen on the stack, the top one first, and empties it.
     */
    public static void popAllActivity() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
