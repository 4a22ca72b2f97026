package com.hd.rectificationlib.base;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理Activity栈
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    public static ActivityStackManager getInstance() {
        if (null == instance) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    private Stack<Activity> activityStack;

    public void addActivity(Activity activity) {
        if (null == activityStack) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Throws NullPointerException if addActivity was never called, and NoSuchElementException if
     * the stack is empty. Nothing here ever removes entries.
     */
    public Activity getTopActivity() {
        return activityStack.lastElement();
    }

}
