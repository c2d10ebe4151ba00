/*
 * Presenter contract to generate the receipt PDF from an id, a color and a password, each of which
 * is nullable.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

/**
 * 生成电子收条PDF
 */
interface ElecReceiveSignPresenter: BaseMarker {
    fun createElecReceivePdf(iouId: String?, color: String?, pwd: String?)
}
