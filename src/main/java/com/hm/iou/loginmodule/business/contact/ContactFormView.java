/*
 * View contract for a contact form: shows a phone number, results, countdowns and messages.
 */
package com.hm.iou.loginmodule.business.contact;

import com.hm.iou.base.mvp.HMBaseView;

public interface ContactFormView extends HMBaseView {

    /**
     * The flag decides whether the user may reset the shown phone number.
     */
    void setContactInfo(String phoneNo,boolean enableResetPhoneNum);

    void showResult();

    void startCountDown();

    void showMessage(String msg);
}
