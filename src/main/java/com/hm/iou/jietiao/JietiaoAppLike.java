/*
 * Holds the process-wide instance that listens on the default EventBus. It caches the latest
 * red-flag count for the home menu and wipes local IOU data on logout events. init must run first,
 * since it both sets the instance and registers the subscribers.
 */
package com.hm.iou.jietiao;

import android.content.Context;

import com.hm.iou.data.ItemHolder;
import com.hm.iou.data.NameValuePair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JietiaoAppLike {

    private static JietiaoAppLike instance;

    public static JietiaoAppLike getInstance() {
        if (instance == null) {
            // Calls made before init fail here instead of returning null.
            throw new RuntimeException("JietiaoAppLike should init first.");
        }
        return instance;
    }

    private Context context;
    private String redFlagCount;

    public void init(Context context) {
        this.context = context;
        instance = this;

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusUserInfoHomeLeftMenuRedFlagCount(NameValuePair pair) {
        if ("userInfo_homeLeftMenu_redFlagCount".equals(pair.key)) {
            // Stays null until a matching event arrives; other keys are ignored.
            redFlagCount = pair.value;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventLogout(ItemHolder holder) {
        // Runs on a background thread; any ItemHolder event triggers the full wipe.
        IouSyncUtils.clearAllData(context);
    }

    public String getRedFlagCount() {
        return redFlagCount;
    }
}
