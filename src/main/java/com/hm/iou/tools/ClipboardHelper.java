/*
 * Reads the first clipboard item as text, and replaces the clipboard with a plain-text clip.
 */
package com.hm.iou.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板工具
 */
public class ClipboardHelper {

    /**
     * 读取剪切板的文字，剪切板为空时返回 null
     */
    public static CharSequence getText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText turns non-text items such as a URI into text, so callers get a CharSequence
        // whatever the item type.
        return clip.getItemAt(0).coerceToText(context);
    }

    /**
     * 用给定的标签和文字覆盖剪切板，传 null 即清空
     */
    public static void clear(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
