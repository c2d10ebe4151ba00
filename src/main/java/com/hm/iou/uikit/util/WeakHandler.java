/*
 * Delivers messages on the main looper whichever thread constructs it, because the looper is
 * passed in explicitly rather than taken from the caller.
 */
package com.hm.iou.uikit.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，只弱引用它的持有者，不阻止持有者被回收
 */
public class WeakHandler<T> extends Handler {

    private WeakReference<T> ref;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        ref = new WeakReference<>(owner);
    }
}
