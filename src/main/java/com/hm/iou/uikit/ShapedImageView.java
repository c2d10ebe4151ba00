/*
 * Clips drawing to the view's bounds with rounded corners, then lets ImageView draw the image.
 */
package com.hm.iou.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class ShapedImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final float mRadius;

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 dp radius is converted to px once; at density 3 it is 18 px.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
