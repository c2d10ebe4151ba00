package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.sharedata.dict.ReturnWayEnumV2

/**
 * 描述	   借款详情view
 *
 */

interface BorrowDetailView : HMBaseView {

    fun showBorrowerTitle(title: String?)

    /**
     * Every term call except the title takes showTip, which defaults to true when a caller omits
     * it.
     */
    fun showReturnType(returnType: ReturnWayEnumV2?, showTip: Boolean = true)

    fun showBorrowMoney(money: Int?, showTip: Boolean = true)

    fun showLenderName(lenderName: String?, lender: String?, legal: String?, showTip: Boolean = true)

    fun showBorrowTodo(todo: String?, showTip: Boolean = true)

    fun showOverdueInterest(interest: Int?, showTip: Boolean = true)

    fun showTotalInterest(interest: Int?, showTip: Boolean = true)

    fun showBorrowTime(borrowTime: String?, showTip: Boolean = true)

    fun showAppendTreat(appendTreat: String?, showTip: Boolean = true)

    fun showLastSendMoneyTime(lastTime: String?, showTip: Boolean = true)
}
