/*
 * A lazily created singleton that loads two parallel string arrays, emoji resource names and
 * descriptions. It maps each bracketed description key to its resource name and keeps the keys in
 * array order.
 */
package com.hm.iou.news.widget;

import android.content.Context;

import com.hm.iou.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiManager {

    private static EmojiManager instance;

    /**
     * Creates the instance on the first call only; contexts passed later are ignored.
     */
    public static EmojiManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiManager(context);
        }
        return instance;
    }

    private EmojiManager(Context context) {
        context.getApplicationContext();

        emojiKeys = new ArrayList<>();
        emojiMap = new HashMap<>();

        String[] mipmaps = context.getResources().getStringArray(R.array.emoji_mipmap);
        String[] descs = context.getResources().getStringArray(R.array.emoji_desc);
        // The two arrays are paired by index, so unequal lengths fail at construction.
        if (mipmaps.length != descs.length) {
            throw new IllegalArgumentException("Emoji key and value's length must be equal");
        }
        for (int i = 0; i < mipmaps.length; i++) {
            // Keys wrap the description in square brackets, the form EmojiSpanHelper's pattern
            // looks for. A duplicate description appears twice in the key list but maps to the
            // later resource name.
            String key = '[' + descs[i] + ']';
            emojiKeys.add(key);
            emojiMap.put(key, mipmaps[i]);
        }
    }

    private Map<String, String> emojiMap;
    private List<String> emojiKeys;

    public String getEmojiValue(String key) {
        return emojiMap.get(key);
    }

    public boolean containsEmoji(String key) {
        return emojiMap.containsKey(key);
    }

    /**
     * Returns the internal list itself, in resource order.
     */
    public List<String> getEmojiKeys() {
        return emojiKeys;
    }
}
