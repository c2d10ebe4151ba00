/*
 * Passes its constructor arguments to ImageView and adds no drawing or behaviour.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题栏中的下拉刷新提示图标
 */
public class PullDownRefreshImageView extends ImageView {

    public PullDownRefreshImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
