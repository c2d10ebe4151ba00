/*
 * Debounces clicks with a 600 ms window, either globally through one static timestamp or per view
 * through a timestamp kept in the view's tag.
 */
package com.hm.iou.tools;

import android.view.View;

public class ClickUtils {

    private static long lastClickTime;

    /**
     * 判断两次点击间隔是否有效，防止快速点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 600) {
            return true;
        }
        // Only accepted clicks move the timestamp, so rejected taps don't extend the window.
        lastClickTime = time;
        return false;
    }

    /**
     * 判断两次点击间隔是否有效，防止快速点击
     */
    public static boolean isFastClick(View v) {
        Long lastClick = (Long) v.getTag(R.id.image);
        if (lastClick == null || System.currentTimeMillis() - lastClick >= 600) {
            v.setTag(R.id.image, System.currentTimeMillis());
            return false;
        }
        return true;
    }
}
