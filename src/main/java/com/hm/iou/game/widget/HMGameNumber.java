/*
 * Draws an integer as a currency amount from per-glyph drawables instead of text. setNumber
 * formats the value with thousands grouping, puts the fullwidth yen sign in front and splits the
 * result into one-character strings. onMeasure and onDraw then walk those strings and scale each
 * glyph to textSize height using its stored width/height ratio. Commas are drawn half size in the
 * lower half, and horizontalPadding is added after the currency sign. updateLayoutSize repeats the
 * width sum from onMeasure and writes it into the layout params.
 */
package com.hm.iou.game.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hm.iou.game.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class HMGameNumber extends View {

    /**
     * verticalPadding adds to the height and pushes commas down, and horizontalPadding is added
     * once to the width and drawn as space after the currency sign.
     */
    private int verticalPadding;
    private int horizontalPadding;
    private int letterSpace;

    private int textSize;

    /**
     * Keyed by one-character Strings; chars holds Strings made by substring, so lookups match
     * through String equality.
     */
    private Map<CharSequence, Drawable> digitDrawables;
    /**
     * Glyph width divided by glyph height; each glyph is drawn textSize pixels tall and textSize
     * times this ratio wide.
     */
    private Map<CharSequence, Float> digitWidths;

    private int number;

    private CharSequence[] chars;

    public HMGameNumber(Context context) {
        this(context, null);
    }

    public HMGameNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HMGameNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HMGameNumber);
        int number = ta.getInteger(R.styleable.HMGameNumber_number, 0);
        // The default text size is 12dp, converted to pixels with the screen density.
        int textSize = ta.getDimensionPixelSize(R.styleable.HMGameNumber_textSize, (int) (12 * context.getResources().getDisplayMetrics().density));

        int letterSpace = ta.getDimensionPixelSize(R.styleable.HMGameNumber_letterSpace, 0);
        int hpadding = ta.getDimensionPixelOffset(R.styleable.HMGameNumber_horizontalPadding, 0);
        int vpadding = ta.getDimensionPixelOffset(R.styleable.HMGameNumber_verticalPadding, 0);
        ta.recycle();
        Resources res = context.getResources();
        digitDrawables = new HashMap<>();
        digitDrawables.put("0", res.getDrawable(R.drawable.hmg_number_0));
        digitDrawables.put("1", res.getDrawable(R.drawable.hmg_number_1));
        digitDrawables.put("2", res.getDrawable(R.drawable.hmg_number_2));
        digitDrawables.put("3", res.getDrawable(R.drawable.hmg_number_3));
        digitDrawables.put("4", res.getDrawable(R.drawable.hmg_number_4));
        digitDrawables.put("5", res.getDrawable(R.drawable.hmg_number_5));
        digitDrawables.put("6", res.getDrawable(R.drawable.hmg_number_6));
        digitDrawables.put("7", res.getDrawable(R.drawable.hmg_number_7));
        digitDrawables.put("8", res.getDrawable(R.drawable.hmg_number_8));
        digitDrawables.put("9", res.getDrawable(R.drawable.hmg_number_9));
        digitDrawables.put(",", res.getDrawable(R.drawable.hmg_number_semicolon));
        digitDrawables.put("\uffe5", res.getDrawable(R.drawable.hmg_number_money));

        // width / height ratio of each glyph
        digitWidths = new HashMap<>();
        digitWidths.put("0", 38f/48f);
        digitWidths.put("1", 26f/47f);
        digitWidths.put("2", 36f/48f);
        digitWidths.put("3", 37f/48f);
        digitWidths.put("4", 39f/48f);
        digitWidths.put("5", 37f/47f);
        digitWidths.put("6", 38f/48f);
        digitWidths.put("7", 38f/47f);
        digitWidths.put("8", 37f/47f);
        digitWidths.put("9", 38f/48f);
        digitWidths.put(",", 23f/25f);

        digitWidths.put("\uffe5", 40f/47f);

        this.verticalPadding = vpadding;
        this.horizontalPadding = hpadding;
        // These setters only store the value and request a redraw; none of them asks for a new
        // measure.
        setNumber(number);
        setTextSize(textSize);
        setLetterSpace(letterSpace);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A character with no map entry, such as the minus sign of a negative number, has no
        // drawable and no width, so it is skipped both here and in measuring.
        if (chars != null && chars.length != 0) {
            int left = 0;
            int top = 0;
            int bottom = textSize;
            for (CharSequence ch : chars) {
                Drawable drawable = getDrawable(ch);
                Float width = digitWidths.get(ch);
                if (drawable != null) {
                    int right = 0;
                    if (ch.equals("\uffe5")) {
                        int letterHPadding = horizontalPadding;
                        right = left + (int) ((textSize * width) + 0.5);
                        drawable.setBounds(left, top, right, bottom);
                        // Only the currency sign gets horizontalPadding after it, which matches
                        // the single horizontalPadding that onMeasure adds to the width.
                        left = right + letterSpace + letterHPadding;
                    } else if (ch.equals(",")) {
                        right = left + (int) ((textSize * width / 2) + 0.5);
                        // The half-size comma spans from textSize/2 + verticalPadding down to
                        // textSize + verticalPadding, so its bottom meets the measured height; for
                        // example, textSize 48 and verticalPadding 4 place it at y 28 to 52.
                        drawable.setBounds(left, textSize / 2 + verticalPadding, right, textSize + verticalPadding);
                        left = right + letterSpace;
                    } else {
                        right = left + (int) ((textSize * width) + 0.5);
                        drawable.setBounds(left, top, right, bottom);
                        left = right + letterSpace;
                    }
                    drawable.draw(canvas);
                }
            }
        }
    }

    private Drawable getDrawable(CharSequence ch) {
        return digitDrawables.get(ch);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = textSize;
        if (chars != null && chars.length > 0) {
            int charTotalWidth = 0;
            for (int i = 0; i < chars.length; i++) {
                CharSequence ch = chars[i];
                Float wd = digitWidths.get(ch);
                if (wd != null) {
                    int fix = 0;
                    if (ch.equals(",")) {
                        fix = (int) ((textSize * wd / 2) + 0.5);
                    } else {
                        fix = (int) ((textSize * wd) + 0.5);
                    }
                    charTotalWidth += fix;
                }
            }
            // letterSpace is counted between every pair of chars, including chars that have no
            // glyph.
            width = charTotalWidth + (letterSpace * (chars.length - 1));
        }
        // Replaces the size from super.onMeasure with the content size and ignores the limits in
        // the parent's measure spec.
        setMeasuredDimension(width + horizontalPadding, height + verticalPadding);
    }

    public void updateLayoutSize() {
        int width = 0;
        int height = textSize;
        if (chars != null && chars.length > 0) {
            int charTotalWidth = 0;
            for (int i = 0; i < chars.length; i++) {
                CharSequence ch = chars[i];
                Float wd = digitWidths.get(ch);
                if (wd != null) {
                    int fix = 0;
                    if (ch.equals(",")) {
                        fix = (int) ((textSize * wd / 2) + 0.5);
                    } else {
                        fix = (int) ((textSize * wd) + 0.5);
                    }
                    charTotalWidth += fix;
                }
            }
            width = charTotalWidth + (letterSpace * (chars.length - 1));
        }

        // Requires the view to already have layout params, for example by being added to a parent,
        // otherwise lp is null.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.width = width + horizontalPadding;
        lp.height = height + verticalPadding;
        this.setLayoutParams(lp);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        postInvalidate();
    }

    public void setNumber(int number) {
        this.number = number;
        // The pattern inserts a separator every three digits, so 1234567 becomes 1,234,567, and
        // drawing depends on that separator being ",".
        DecimalFormat formatter = new DecimalFormat("#,###");

        String text = "\uffe5" + formatter.format(this.number);
        chars = new CharSequence[text.length()];

        int i = 0;
        while (i < text.length()) {
            // substring(i, ++i) takes one character and advances i, so each element is a
            // one-character String.
            chars[i] = text.substring(i, ++i);
        }
        postInvalidate();
    }

    public void setLetterSpace(int letterSpace) {
        this.letterSpace = letterSpace;
        postInvalidate();
    }

}
