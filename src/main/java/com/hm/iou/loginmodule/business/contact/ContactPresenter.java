/*
 * Empty marker interface extending BaseMarker; it adds no methods of its own.
 */
package com.hm.iou.loginmodule.business.contact;

import com.hm.iou.base.mvp.BaseMarker;

public interface ContactPresenter extends BaseMarker {

}
