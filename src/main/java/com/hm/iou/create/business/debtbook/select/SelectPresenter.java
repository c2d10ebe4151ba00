/*
 * Marker interface for the select screen's presenter, adding no methods beyond BaseMarker.
 */
package com.hm.iou.create.business.debtbook.select;

import com.hm.iou.base.mvp.BaseMarker;

public interface SelectPresenter extends BaseMarker {
}
