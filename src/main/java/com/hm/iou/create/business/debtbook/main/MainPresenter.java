/*
 * Marker interface for the list screen's presenter, adding no methods beyond BaseMarker.
 */
package com.hm.iou.create.business.debtbook.main;

import com.hm.iou.base.mvp.BaseMarker;

public interface MainPresenter extends BaseMarker {

}
