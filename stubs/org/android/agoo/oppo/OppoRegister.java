// Stand-in for agoo's OPPO push registrar (vendor push channel, not on Maven Central).
// Records the call; no OPPO push service is reachable here, so nothing registers.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static String appKey;
    public static String appSecret;

    public static void register(Context context, String appKey, String appSecret) {
        OppoRegister.appKey = appKey;
        OppoRegister.appSecret = appSecret;
    }
}
