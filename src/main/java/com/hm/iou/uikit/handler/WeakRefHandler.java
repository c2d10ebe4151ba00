/*
 * The looper is fixed to the main one, so this can be constructed on any thread and still delivers
 * messages on the UI thread.
 */
package com.hm.iou.uikit.handler;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 只弱引用持有页面的Handler，页面回收后消息不再引用它
 */
public class WeakRefHandler<T> extends Handler {

    /**
     * get() returns null once the referent has been collected, so subclasses that read it must
     * check for that.
     */
    protected WeakReference<T> activityRef;

    public WeakRefHandler(T t) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(t);
    }
}
