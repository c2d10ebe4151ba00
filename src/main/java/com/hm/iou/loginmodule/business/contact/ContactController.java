/*
 * Empty marker interface extending BaseMarker; it declares no methods itself.
 */
package com.hm.iou.loginmodule.business.contact;

import com.hm.iou.base.mvp.BaseMarker;

public interface ContactController extends BaseMarker {
}
