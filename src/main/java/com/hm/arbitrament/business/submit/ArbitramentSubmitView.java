/*
 * Screen callbacks the submit presenter calls, on top of the common base view operations.
 */
package com.hm.arbitrament.business.submit;

import com.hm.iou.base.mvp.HMBaseView;

public interface ArbitramentSubmitView extends  HMBaseView {

    void showDocPreview(String url);

    void onSmsCodeVerified(String smsCode);

    void onVerifyCodeSent();
}
