/*
 * Marker contract the debt book presenter implements; it adds nothing to BaseMarker.
 */
package com.hm.iou.create.business.debtbook.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface DebtBookPresenterContract extends BaseMarker {
}
