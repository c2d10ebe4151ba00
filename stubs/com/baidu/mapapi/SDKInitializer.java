// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): the SDK is not rebuilt; nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
