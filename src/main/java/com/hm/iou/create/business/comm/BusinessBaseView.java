/*
 * Marker interface with no members of its own beyond BaseMarker. PdfCreatePresenter implements it.
 */
package com.hm.iou.create.business.comm;

import com.hm.iou.base.mvp.BaseMarker;

public interface BusinessBaseView extends BaseMarker {

}
