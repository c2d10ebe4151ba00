// Stand-in for the WeChat open SDK's BaseResp (WeChat Pay result; the SDK is not rebuilt here).
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
