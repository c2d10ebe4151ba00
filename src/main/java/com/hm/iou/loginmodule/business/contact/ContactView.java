/*
 * View contract exposing only result display and a countdown start.
 */
package com.hm.iou.loginmodule.business.contact;

import com.hm.iou.base.mvp.HMBaseView;

public interface ContactView extends HMBaseView {

    void showResult();

    void startCountDown();
}
