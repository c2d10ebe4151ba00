/*
 * Presenter contract for creating a lawyer letter: set the entry source, submit the form with an
 * optional receiver and files, then open the detail.
 */
package com.hm.iou.lawyer.business.user.create

import com.hm.iou.database.table.IouData
import com.hm.iou.lawyer.bean.LetterReceiverBean

/**
 * 发起律师函
 */
interface CreateLawyerLetterPresenterApi {

    fun openDetailAndClose()

    fun setSource(source: String?)

    fun createLawyerLetter(name: String?, mobile: String?, lawyerId: String?, price: Int, receiverInfo: LetterReceiverBean?, desc: String?, fileList: List<IouData.FileEntity>?, isInnerUser: Boolean)
}
