/*
 * Returns the MD5 digest of a string's bytes in the default charset as 32 lowercase hex
 * characters, or null if MD5 is unavailable.
 */
package com.hm.iou.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuilder sb = new StringBuilder(len << 1);
            for (byte value : bytes) {
                // Masking with 0xFF turns each signed byte into 0..255; values below 16 get a
                // leading 0, so byte 0x0a gives "0a" and every byte yields two characters.
                int c = 0xFF;
                if ((c & value) == 0xff) {
                    sb.append("ff");
                } else if ((c & value) < 16) {
                    sb.append("0");
                    sb.append(Integer.toHexString(c & value));
                } else {
                    sb.append(Integer.toHexString(c & value));
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

}
