/*
 * Small string helpers: regex and emptiness checks, and DecimalFormat-based number formatting.
 */
package com.hm.iou.tools;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * Description: 字符串处理工具类
 */
public class StringUtils {

    public static boolean matchesRegex(String matchStr, String regStr) {
        // Null or empty text never matches, even a pattern that accepts the empty string;
        // otherwise the whole string must match.
        if (TextUtils.isEmpty(matchStr))
            return false;
        return matchStr.matches(regStr);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String formatDecimal(Double value, String pattern){
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    public static String formatNumber(Double number) {
        // Up to four fraction digits, with trailing zeros and grouping dropped: 3.14159 gives
        // "3.1416", 2.0 gives "2".
        DecimalFormat df = new DecimalFormat("###.####");
        return df.format(number);
    }

    /**
     * 文字是数字时按 formatNumber(Double) 格式化，否则原样返回
     */
    public static String formatNumber(String text) {
        try {
            return formatNumber(Double.valueOf(text));
        } catch (NumberFormatException | NullPointerException e) {
            return text;
        }
    }

    public static String nullToEmpty(String text) {
        return  text == null ? "" : text;
    }

}
