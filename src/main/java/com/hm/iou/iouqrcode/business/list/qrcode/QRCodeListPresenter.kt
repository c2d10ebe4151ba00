/*
 * Marker type for the list presenter; it declares no methods.
 */
package com.hm.iou.iouqrcode.business.list.qrcode

import com.hm.iou.base.mvp.BaseMarker

interface QRCodeListPresenter : BaseMarker
