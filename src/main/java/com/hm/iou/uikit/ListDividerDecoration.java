/*
 * Forwards context and orientation to DividerItemDecoration unchanged and adds nothing else.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线，orientation 同 DividerItemDecoration（0 横向，1 纵向）
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
