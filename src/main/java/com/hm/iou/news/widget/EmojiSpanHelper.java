/*
 * Turns bracketed emoji keys inside text into image spans, and resolves drawables from keys or
 * resource names. Keys go through EmojiManager to a resource name. Names are looked up by
 * reflection as fields of the generated mipmap resource class.
 */
package com.hm.iou.news.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.hm.iou.news.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiSpanHelper {

    /**
     * Matches a bracketed run of one or more CJK unified ideographs; bracketed text with any other
     * character inside never matches.
     */
    private static Pattern emojiPattern = Pattern.compile("\\[[\u4E00-\u9FFF]+\\]");

    public static CharSequence buildEmojiText(Context context, CharSequence source, int emojiWidth, int emojiHeight) {
        try {
            SpannableStringBuilder spannable = new SpannableStringBuilder(source);
            EmojiManager emojiManager = EmojiManager.getInstance(context);
            Matcher matcher = emojiPattern.matcher(source);
            while (matcher.find()) {
                String key = matcher.group();
                // Bracketed text that is not a known key stays plain text.
                if (emojiManager.containsEmoji(key)) {
                    Drawable d = getEmojiDrawable(context, key);
                    if (d != null) {
                        // Bounds must be set before the span draws, since ImageSpan draws the
                        // drawable within its bounds.
                        d.setBounds(0, 0, emojiWidth, emojiHeight);
                        spannable.setSpan(new VerticalCenterImageSpan(d), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return spannable;
        } catch (Exception e) {
            // Any failure returns the source unchanged, without spans.
            return source;
        }
    }

    public static Drawable getDrawableByName(Context context, String name) {
        Drawable ret = null;
        int resId = getResourceId(name);
        if (resId > 0) {
            ret = context.getResources().getDrawable(resId);
        }
        return ret;
    }

    public static Drawable getEmojiDrawable(Context context, String key) {
        EmojiManager emojiManager = EmojiManager.getInstance(context);
        String resName = emojiManager.getEmojiValue(key);
        int resId = getResourceId(resName);
        Drawable ret = null;
        if (resId > 0) {
            ret = context.getResources().getDrawable(resId);
        }
        return ret;
    }

    /**
     * Returns 0 when no mipmap field has that name, which callers treat as no drawable.
     */
    public static int getResourceId(String resName) {
        try {
            Field field = R.mipmap.class.getDeclaredField(resName);
            return field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
