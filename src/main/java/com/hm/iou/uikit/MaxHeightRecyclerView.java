/*
 * Converts a dp limit to pixels. Once a limit is set, it replaces the height measure spec with an
 * AT_MOST cap before normal RecyclerView measuring.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可以限制最大高度的RecyclerView，内容超出最大高度时在列表内滚动
 */
public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight = -1; //最大高度(px)，-1为不限制

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param dip 最大高度，单位dp
     */
    public void setMaxHeight(int dip) {
        // Adding 0.5 rounds to the nearest pixel: 100 dp at density 2.625 is 262.5, stored as 263.
        maxHeight = (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight >= 0) {
            // The parent's height spec is discarded whenever a limit exists.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
