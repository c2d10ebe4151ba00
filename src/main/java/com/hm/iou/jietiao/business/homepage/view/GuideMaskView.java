/*
 * Draws a white anti-aliased circle centred in the view, then paints a mask drawable over the
 * whole view on top of it, so the drawable's transparent parts let the circle show through.
 */
package com.hm.iou.jietiao.business.homepage.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.hm.iou.jietiao.R;

public class GuideMaskView extends View {

    private Paint paint = new Paint();
    private Drawable maskDrawable;

    public GuideMaskView(Context context) {
        this(context, null);
    }

    public GuideMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        Resources resources = context.getResources();
        maskDrawable = resources.getDrawable(R.drawable.jietiao_bg_homepage_mask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division gives the centre and radius, so the radius follows the width only. A
        // 200x200 view gets a circle at (100,100) with radius 100; a 200x120 view gets radius 100,
        // which is clipped top and bottom.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        // Bounds are reset on every draw so the drawable always matches the current size.
        maskDrawable.setBounds(0, 0, getWidth(), getHeight());
        maskDrawable.draw(canvas);
    }
}
