// Stand-in for Tencent Bugly's CrashReport (crash reporting service, not on Maven Central).
// Records the init call; no crash reports are collected or uploaded here.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static String appId;
    public static boolean debug;
    public static int initCount;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        initCount++;
    }
}
