/*
 * Holds process-wide state for the news code: a single instance, a set of news ids cached under
 * the key news_read_ids, and a badge count received over EventBus. init must run first, because
 * getInstance throws until it has and the cache reads need the stored context. The id set loads
 * lazily from CacheHelper on first access. Callers change that same set and then call
 * saveReadNewsIds to write it back.
 */
package com.hm.iou.news;

import android.content.Context;

import java.util.HashSet;

import com.hm.iou.data.NameValuePair;
import com.hm.iou.tools.CacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsBizAppLike {

    /**
     * Assigned only by init and never cleared, so getInstance works from the first init call
     * onward.
     */
    private static NewsBizAppLike instance;

    private Context context;

    /**
     * Stays null until getReadNewsIds first runs, and saveReadNewsIds uses that null to skip
     * writing.
     */
    private HashSet<Long> readNewsIds;

    private String redFlagCount;//首页左侧菜单小红点数字

    public static NewsBizAppLike getInstance() {
        if (instance == null) {
            throw new RuntimeException("BaseBizAppLike should init first.");
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        instance = this;
        EventBus.getDefault().register(this);
    }

    public HashSet<Long> getReadNewsIds() {
        if (readNewsIds == null) {
            readNewsIds = loadReadNewsIds(context);
        }
        return readNewsIds;
    }

    public String getRedFlagCount() {
        return redFlagCount;
    }

    /**
     * Runs on the main thread for every posted NameValuePair. Only the matching key replaces the
     * count and other keys leave it unchanged, so it stays null until the first match arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusUserInfoHomeLeftMenuRedFlagCount(NameValuePair info) {
        if ("userInfo_homeLeftMenu_redFlagCount".equals(info.key)) {
            redFlagCount = info.value;
        }
    }

    /**
     * The cached object is cast without a type check, and a missing entry gives an empty set, so
     * getReadNewsIds never returns null.
     */
    private HashSet<Long> loadReadNewsIds(Context context) {
        CacheHelper cache = CacheHelper.getInstance(context.getApplicationContext());
        HashSet<Long> list = (HashSet<Long>) cache.getAsObject("news_read_ids");
        if (list == null) {
            list = new HashSet<>();
        }
        return list;
    }

    /**
     * Writes the same set object callers got from getReadNewsIds, so ids they added are persisted
     * only when this is called.
     */
    public void saveReadNewsIds() {
        if (readNewsIds == null) {
            return;
        }
        writeReadNewsIds(readNewsIds);
    }

    private void writeReadNewsIds(HashSet<Long> set) {
        CacheHelper cache = CacheHelper.getInstance(context);
        cache.put("news_read_ids", set);
    }
}
