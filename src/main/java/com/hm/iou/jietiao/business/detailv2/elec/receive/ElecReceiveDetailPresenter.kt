package com.hm.iou.jietiao.business.detailv2.elec.receive

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.database.table.IouData

/**
 * Presenter of the electronic receipt detail page (电子收条详情).
 */
interface ElecReceiveDetailPresenter : BaseMarker {

    fun loadIouData(iouId: String?)

    fun getIouData(): IouData?

    fun getIouId(): String

    /**
     * 分享收条
     */
    fun shareAgreement()

    fun deleteIou()

    fun deleteComment(commentId: String)

    /**
     * 收条数据存证证明
     */
    fun openEvidence(iouId: String)
}
