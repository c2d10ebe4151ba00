// Stand-in for agoo's Xiaomi push registrar (vendor push channel, not on Maven Central).
// Records the call; no Xiaomi push service is reachable here, so nothing registers.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static String appId;
    public static String appKey;

    public static void register(Context context, String appId, String appKey) {
        MiPushRegistar.appId = appId;
        MiPushRegistar.appKey = appKey;
    }
}
