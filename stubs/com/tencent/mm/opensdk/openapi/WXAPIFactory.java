// Stand-in for the WeChat open SDK's WXAPIFactory (WeChat Pay, not rebuilt here).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    /**
     * Context and appId are ignored; every instance shares the static sent list and nextErrCode.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI();
    }
}
