/*
 * An AppCompat image view that carries one extra string, src, which callers set and read directly.
 * No shown code in this view loads or displays that string.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext.itemview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DataTextImageView extends AppCompatImageView {
    /**
     * Only stored here; setting it does not change the drawable shown.
     */
    private String src;

    public DataTextImageView(Context context) {
        this(context, null);
    }

    public DataTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
