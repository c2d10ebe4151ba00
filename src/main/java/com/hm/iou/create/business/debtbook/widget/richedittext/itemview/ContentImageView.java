/*
 * An AppCompat image view that adds no behaviour of its own and only forwards its three
 * constructors; RichImageItemView uses it as its cover image.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext.itemview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ContentImageView extends AppCompatImageView {
    public ContentImageView(Context context) {
        this(context, null);
    }

    public ContentImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
