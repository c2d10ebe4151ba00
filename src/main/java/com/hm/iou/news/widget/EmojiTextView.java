/*
 * A TextView that runs each non-empty setText through EmojiSpanHelper, so bracketed emoji keys
 * display as images sized to the current font's line height.
 */
package com.hm.iou.news.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 支持显示表情的TextView，表情尺寸与当前字体高度一致
 */
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
        init(context, null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 当前字体高度
     */
    private int fontHeight;

    /**
     * 表情尺寸
     */
    private int emojiSize;

    private void init(Context context, AttributeSet attrs) {
        updateEmojiSize();
    }

    private void updateEmojiSize() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Line height from the top and bottom metrics, rounded to the nearest pixel; for example,
        // 36.6 becomes 37.
        fontHeight = (int) (Math.abs(fm.top - fm.bottom) + 0.5);
        emojiSize = fontHeight;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Recomputed on each setText, so a text size change takes effect at the next text update.
        updateEmojiSize();
        if (!TextUtils.isEmpty(text)) {
            // Emoji are square, with width and height both equal to the font height.
            CharSequence text1 = EmojiSpanHelper.buildEmojiText(getContext(), text, fontHeight, emojiSize);
            super.setText(text1, type);
        } else {
            super.setText(text, type);
        }
    }
}
