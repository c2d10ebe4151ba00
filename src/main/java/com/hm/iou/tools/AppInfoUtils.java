/*
 * Looks up this app's own package info through PackageManager to read its version name.
 */
package com.hm.iou.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    /**
     * 获取当前应用的版本名，取不到时返回空字符串
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; the version name comes with the basic
            // info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
