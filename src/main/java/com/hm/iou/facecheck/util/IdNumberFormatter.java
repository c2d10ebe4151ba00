/*
 * Masks ID numbers and reformats validity dates for display; both methods return an empty string
 * for null.
 */
package com.hm.iou.facecheck.util;

/**
 * 身份证号、有效期的显示格式
 */
public class IdNumberFormatter {

    /**
     * 身份证号只显示前4位和后4位，中间用*代替
     */
    public static String formatIdNumber(String idNum) {
        // Strings of 8 or fewer characters come back unmasked, since keeping 4 characters at each
        // end would leave nothing to hide.
        if (idNum == null || idNum.length() <= 8) {
            return idNum == null ? "" : idNum;
        }
        StringBuilder sb = new StringBuilder(idNum.substring(0, 4));
        // Starting at 8 appends length minus 8 stars, so the result keeps the input length:
        // 123456789012345678 (18 characters) becomes 1234**********5678.
        for (int i = 8; i < idNum.length(); i++) {
            sb.append('*');
        }
        return sb.append(idNum.substring(idNum.length() - 4)).toString();
    }

    /**
     * 有效期 20150101-20350101 显示为 2015.01.01-2035.01.01
     */
    public static String formatSerialNumber(String validity) {
        if (validity == null) {
            return "";
        }
        // Every run of 8 digits is regrouped as year.month.day; text without such a run comes back
        // unchanged.
        return validity.replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$1.$2.$3");
    }
}
