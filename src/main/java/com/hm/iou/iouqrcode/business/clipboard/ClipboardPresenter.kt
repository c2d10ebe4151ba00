/*
 * Marker contract for the clipboard presenter; it declares no members beyond those of BaseMarker.
 */
package com.hm.iou.iouqrcode.business.clipboard

import com.hm.iou.base.mvp.BaseMarker

interface ClipboardPresenter : BaseMarker {

}
