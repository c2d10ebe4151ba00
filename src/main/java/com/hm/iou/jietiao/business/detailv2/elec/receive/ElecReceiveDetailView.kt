/*
 * Callbacks the presenter uses to drive the receipt detail screen: status icon, receipt data,
 * comment removal, sharing and header setup.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.database.table.IouData

interface ElecReceiveDetailView : HMBaseView {

    fun setStatusIcon(iconRes: Int)

    fun showIouData(data: IouData)

    fun refreshComment(commentId: String)

    fun showShareDialog(title: String, shareImageUrl: String)

    fun addHeaders()
}
