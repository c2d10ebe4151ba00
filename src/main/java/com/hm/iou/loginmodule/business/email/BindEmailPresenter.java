/*
 * Empty marker interface extending BaseMarker for the email-binding presenter.
 */
package com.hm.iou.loginmodule.business.email;

import com.hm.iou.base.mvp.BaseMarker;

public interface BindEmailPresenter extends BaseMarker {
}
