/*
 * Presenter contract for the add-tag screen, declaring no methods of its own.
 */
package com.hm.iou.loginmodule.business.tags;

import com.hm.iou.base.mvp.BaseMarker;

public interface AddTagPresenter extends BaseMarker {

}
