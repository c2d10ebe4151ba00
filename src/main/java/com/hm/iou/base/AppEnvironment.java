package com.hm.iou.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用运行环境：记录当前打开的Activity
 */
public class AppEnvironment {

    private static AppEnvironment sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized AppEnvironment getInstance() {
        if (sInstance == null) {
            sInstance = new AppEnvironment();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有已打开的Activity
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    /**
     * 清除缓存的状态
     */
    public void clear() {
        mActivities.clear();
    }
}
