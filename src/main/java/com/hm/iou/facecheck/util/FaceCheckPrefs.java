/*
 * Reads and writes face check flags in the preference file named by SP_NAME, through
 * PreferenceUtils. Every getter falls back to a default (0 or false) when its key has never been
 * written.
 */
package com.hm.iou.facecheck.util;

import android.content.Context;

import com.hm.iou.tools.PreferenceUtils;

/**
 * 人脸识别模块的本地缓存
 */
public class FaceCheckPrefs {

    private static final String SP_NAME = "facecheck_sp";

    /**
     * 影像资料上传指引（身份证识别方式），0 表示需要手势
     */
    public static void saveTakePhotosWay(Context context, int way) {
        PreferenceUtils.putValue(context, SP_NAME, "take_photos_way", way);
    }

    /**
     * Alias of saveTakePhotosWay: both write the same take_photos_way key that getOcrMethod reads.
     */
    public static void setOcrMethod(Context context, int way) {
        saveTakePhotosWay(context, way);
    }

    public static int getOcrMethod(Context context) {
        return PreferenceUtils.getIntOrDefault(context, SP_NAME, "take_photos_way", 0);
    }

    /**
     * Stays false until setRealNameAuthChecked stores true; isFaceCheckOpened works the same way
     * with its own key.
     */
    public static boolean isRealNameAuthChecked(Context context) {
        return PreferenceUtils.getBooleanOrDefault(context, SP_NAME, "real_name_auth_checked", false);
    }

    public static void setRealNameAuthChecked(Context context, boolean checked) {
        PreferenceUtils.putValue(context, SP_NAME, "real_name_auth_checked", checked);
    }

    public static boolean isFaceCheckOpened(Context context) {
        return PreferenceUtils.getBooleanOrDefault(context, SP_NAME, "face_check_opened", false);
    }

    public static void setFaceCheckOpened(Context context, boolean opened) {
        PreferenceUtils.putValue(context, SP_NAME, "face_check_opened", opened);
    }
}
