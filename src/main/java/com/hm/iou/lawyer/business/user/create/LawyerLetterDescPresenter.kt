/*
 * Presenter contract for creating a lawyer consultation from a lawyer id, a price, a case
 * description and files, and for reacting once it is created.
 */
package com.hm.iou.lawyer.business.user.create

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.database.table.IouData

/**
 * 律师函详情
 */
interface LawyerLetterDescPresenter : BaseMarker {

    fun onConsultCreated()

    fun createLawyerConsult(lawyerId: String?, price: Int, caseDesc: String?, list: List<IouData.FileEntity>?, innerUser: Boolean)
}
