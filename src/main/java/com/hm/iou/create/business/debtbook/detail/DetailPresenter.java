/*
 * Marker interface for the detail screen's presenter, adding no methods beyond BaseMarker.
 */
package com.hm.iou.create.business.debtbook.detail;

import com.hm.iou.base.mvp.BaseMarker;

public interface DetailPresenter extends BaseMarker {
}
