/*
 * Contract for the share screen: lender name and mobile, last send time, a selected item with its
 * title and index, and supplementary terms.
 */
package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.HMBaseView

/**
 * 描述	   转圈码分享界面
 *
 */

interface QJCodeShareView : HMBaseView {

    fun showLenderName(text: String?)

    fun showLenderMobile(text: String?)

    fun showSelectedItem(title: CharSequence, message: CharSequence?, selectedIndex: Int)

    /**
     * 日利率偏高时显示补充协议（出借人、借款人姓名和折算的利率）
     */
    fun showExTreaty(loanerName: String?, borrowerName: String?, rate: String?)

    fun showLastSendTime(text: String?)
}
