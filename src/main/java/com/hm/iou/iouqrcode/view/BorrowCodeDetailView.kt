/*
 * Contract a presenter uses to drive the borrow-code detail screen: messages and error text, the
 * square list, a dialog, the action button, closing the page and share data.
 */
package com.hm.iou.iouqrcode.view

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareDetailItem
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareItem

interface BorrowCodeDetailView : HMBaseView {
    fun showWarning(warning: String?)
    fun showSuccess(success: String?)
    fun showSquareList(list: List<BorrowSquareItem>?)
    fun hideDialog()

    /**
     * Each of the three share entries may be null.
     */
    fun bindShareInfo(
        qqItemInfo: BorrowSquareDetailItem?,
        wxItemInfo: BorrowSquareDetailItem?,
        qzItemInfo: BorrowSquareDetailItem?
    )

    fun showTip(s: String)
    fun setButtonEnabled(state: Boolean)
    fun finishPage()
    fun showErrorText(errorText: String?)
}
