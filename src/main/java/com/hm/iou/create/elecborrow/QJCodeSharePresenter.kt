/*
 * Presenter contract for the lender-confirmation screen. It binds the borrowing summary, shows
 * mobile, deadline and borrower tips, and submits a LenderConfirmInfo to confirm the electronic
 * IOU.
 */
package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.create.bean.LenderConfirmInfo

/**
 * 出借人确认借条（补全出借人信息）界面的presenter
 */
interface QJCodeSharePresenter : BaseMarker {

    fun bindBorrowInfo(iouId: String?, borrowTime: String?, money: Double?, interestRate: Double?, lender: String?, borrower: String?, returnType: String?, recentReturnTime: String?)

    fun showMobileTip()

    fun showDeadlineTip()

    fun showBorrowerTip()

    fun confirmElecBorrow(lenderInfo: LenderConfirmInfo)

}
