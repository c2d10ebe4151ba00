/*
 * An ImageSpan that draws its drawable centered on the text's vertical midpoint instead of sitting
 * on the baseline.
 */
package com.hm.iou.news.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint.FontMetricsInt m = paint.getFontMetricsInt();
        // Takes the midpoint of ascent and descent around baseline y, minus half the drawable
        // height. For example, y 100, ascent -30 and descent 8 give a midpoint of 89, so a 40px
        // drawable starts at 69.
        int transY = ((m.descent + y) + (m.ascent + y)) / 2 - getDrawable().getBounds().bottom / 2;
        Drawable b = getDrawable();
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
