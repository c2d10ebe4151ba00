/*
 * Horizontal progress bar built from a LinearLayout that holds one child view whose background is
 * the fill drawable. setProgress clamps the value to 0..100 and sets that child's width to the
 * same percentage of the bar's width between its start and end padding.
 */
package com.hm.iou.game.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.hm.iou.game.R;

public class HMGameProgress extends LinearLayout {

    private int progress = 0;

    private View fillView;
    /**
     * Comes from the fillDrawable attribute, or from the default filling drawable when the
     * attribute is absent.
     */
    private Drawable fillDrawable;

    public HMGameProgress(Context context) {
        super(context);
        initAttributes(null);
    }

    public HMGameProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public HMGameProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HMGameProgress);
        fillDrawable = ta.getDrawable(R.styleable.HMGameProgress_fillDrawable);
        ta.recycle();

        if (fillDrawable == null) {
            fillDrawable = getResources().getDrawable(R.drawable.hmg_progressbar_filling);
        }

        fillView = new View(getContext());
        fillView.setBackground(fillDrawable);
        // The fill starts at zero width and full height, and the gravity keeps it centred
        // vertically.
        LayoutParams params = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        addView(fillView, params);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public int getCurrentProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (progress >= 100) {
            progress = 100;
        }
        if (progress <= 0) {
            progress = 0;
        }
        this.progress = progress;

        int padding = getPaddingStart() + getPaddingEnd();
        // Uses the current width, so before the first layout getWidth() is 0 and the fill stays
        // empty. Example: width 220 with 10 px padding on each side and progress 37 gives 200 * 37
        // / 100 = 74 px.
        int width = (getWidth() - padding) * progress / 100;
        // Keeps the width at 0 when the padding is larger than the view's width.
        width = width < 0 ? 0 : width;
        LayoutParams params = (LayoutParams) fillView.getLayoutParams();
        params.width = width;
        fillView.setLayoutParams(params);
    }
}
