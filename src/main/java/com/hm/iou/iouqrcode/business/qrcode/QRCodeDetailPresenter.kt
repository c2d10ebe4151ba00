/*
 * Presenter type for the QR code detail screen; it declares nothing beyond BaseMarker.
 */
package com.hm.iou.iouqrcode.business.qrcode

import com.hm.iou.base.mvp.BaseMarker

interface QRCodeDetailPresenter : BaseMarker {

}
