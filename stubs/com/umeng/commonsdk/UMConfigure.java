// Stand-in for Umeng common SDK's UMConfigure (Umeng service, not on Maven Central).
// Records the init call and log setting; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static int deviceType;
    public static boolean initialized;
    public static boolean logEnabled;

    public static void init(Context context, int deviceType, String appKey) {
        UMConfigure.deviceType = deviceType;
        UMConfigure.appKey = appKey;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
