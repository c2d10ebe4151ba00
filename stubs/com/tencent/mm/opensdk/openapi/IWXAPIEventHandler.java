// Stand-in for the WeChat open SDK's IWXAPIEventHandler (receives WeChat Pay results).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The real handler also declares onReq, for requests from WeChat; only onResp exists here.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
