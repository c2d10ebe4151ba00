// Stand-in for the WeChat open SDK's IWXAPI (WeChat Pay, a billing service that is not rebuilt here).
// Records each pay request and answers as WeChat does when the user cancels (ERR_USER_CANCEL).
// Only a test's own call (setting nextErrCode) makes the next answer something else; it applies once.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    public static final List<PayReq> sent = new ArrayList<>();
    public static int nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private IWXAPIEventHandler handler;

    /**
     * Only remembers the handler and reads nothing from the intent; WeChat's reply reaches it only
     * through this same instance.
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        this.handler = handler;
        return true;
    }

    public boolean sendReq(PayReq req) {
        sent.add(req);
        final BaseResp resp = new BaseResp();
        resp.errCode = nextErrCode;
        nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) handler.onResp(resp);
        });
        return true;
    }
}
