/*
 * Returns "" for a null string and the string itself otherwise.
 */
package com.hm.iou.http.util;

public class StringUtils {

    public static String nullToEmpty(String sourceStr) {
        return sourceStr == null ? "" : sourceStr;
    }

}
