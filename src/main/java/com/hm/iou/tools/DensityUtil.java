/*
 * Converts dp to pixels by density with rounding: 10dp at density 2.75 gives 27.5, plus 0.5 is
 * 28.0, truncated to 28.
 */
package com.hm.iou.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
