/*
 * Marker contract for the screen that MobileCheckPresenterImpl drives, adding nothing to
 * HMBaseView.
 */
package com.hm.iou.loginmodule.business.login;

import com.hm.iou.base.mvp.HMBaseView;

public interface MobileCheckPresenter extends HMBaseView {

}
