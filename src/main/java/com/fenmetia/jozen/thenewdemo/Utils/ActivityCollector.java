/*
 * Static registry that activities add themselves to and remove themselves from; duplicates are
 * kept, and remove drops only the first match.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活的 Activity，按创建顺序排列，最后一个是最新的。
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Returns the live list, not a copy, so later adds and removes show through to callers.
     */
    public static List<Activity> getActivities() {
        return activities;
    }
}
