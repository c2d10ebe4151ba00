/*
 * Stand-in for TinyPinyin (com.github.promeg:tinypinyin), which Maven Central does not serve.
 * Only the member the app calls; the conversion is done by the platform's ICU Han-Latin
 * transliterator.
 */
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

public final class Pinyin {

    private static Transliterator sHanToLatin;

    private Pinyin() {
    }

    /**
     * Each Chinese character becomes its upper-case pinyin without tone marks; other characters
     * stay as they are. Pinyin syllables are joined with the separator.
     */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        if (sHanToLatin == null) {
            sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                // The separator goes only before a Han character that is not first, whereas
                // TinyPinyin puts it between every pair of characters, Han or not.
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(sHanToLatin.transliterate(String.valueOf(c)).toUpperCase());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
