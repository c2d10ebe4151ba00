// Stand-in for agoo's Huawei push registrar (vendor push channel, not on Maven Central).
// Records the call; no Huawei push service is reachable here, so nothing registers.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    public static int registerCount;

    public static void register(Context context) {
        registerCount++;
    }
}
