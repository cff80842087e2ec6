/*
 * Holds live activities in a static stack so the app can finish all of them at once. BaseActivity
 * adds itself in onCreate and removes itself in onDestroy, so the stack tracks every activity
 * built on that base while it lives.
 */
package com.yl.mlpz;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序 Activity 管理类: 用于 Activity 管理和应用程序退出
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除 Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // The loop runs over a copy, so removeActivity calls made while activities finish cannot
        // change the collection being iterated.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Clearing drops the references at once; a later removeActivity for an activity no longer
        // held simply does nothing.
        activityStack.clear();
    }
}
