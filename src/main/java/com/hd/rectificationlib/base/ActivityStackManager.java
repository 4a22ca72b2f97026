package com.hd.rectificationlib.base;

import android.app.Activity;

import java.util.Iterator;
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
        removeDeadActivities();
        activityStack.add(activity);
    }

    private void removeDeadActivities() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            if (item.isFinishing() || item.isDestroyed()) {
                iterator.remove();
            }
        }
    }

    /**
     * Throws NullPointerException if addActivity was never called, and NoSuchElementException if
     * the stack is empty. Finishing or destroyed activities are dropped from the stack.
     */
    public Activity getTopActivity() {
        removeDeadActivities();
        return activityStack.lastElement();
    }

}
