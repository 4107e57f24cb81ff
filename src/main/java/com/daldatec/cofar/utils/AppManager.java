package com.daldatec.cofar.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the activities that are alive, pushed on create and popped on destroy.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static void popActivity(Activity activity) {
        // Uses remove, not pop, as activities can be destroyed in any order, not only from the
        // top.
        activityStack.remove(activity);
    }
}
