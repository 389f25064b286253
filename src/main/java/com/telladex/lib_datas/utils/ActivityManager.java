/*
 * Singleton list of live activities, used as a stack whose top entry is the current activity.
 */
package com.telladex.lib_datas.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：最后加入的为当前 Activity。
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // Removed first, so adding an activity again moves it to the top instead of listing it
        // twice.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** 栈空时返回 null */
    public Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    public void finishAllActivity() {
        // Loops over a copy, so the list can change while the loop runs, and clears the list
        // afterwards. finish only asks each activity to end.
        for (Activity activity : new ArrayList<>(mActivities)) activity.finish();
        mActivities.clear();
    }
}
