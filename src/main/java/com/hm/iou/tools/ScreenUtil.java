/*
 * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it is
 * absent, which yields a height of 0.
 */
package com.hm.iou.tools;

import android.content.Context;

/**
 * 状态栏尺寸
 */
public class ScreenUtil {

    /**
     * 状态栏高度（px），取不到时返回0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
