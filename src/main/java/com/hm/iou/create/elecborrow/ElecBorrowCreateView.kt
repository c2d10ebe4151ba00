/*
 * Defines what the electronic IOU creation screen shows: the user's name and mobile, the
 * borrower's receive account and email, and a no-avatar dialog.
 */
package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.dict.AccountTypeEnum

/**
 * 描述	  创建电子借条的View
 *
 */
interface ElecBorrowCreateView : HMBaseView {

    fun showUserName(userName: String)

    fun showReceiveAccount(account: String?, type: AccountTypeEnum?, showTip: Boolean = true)

    fun showBorrowerEmail(email: String?, showTip: Boolean = true)

    fun showUserMobile(mobile: String)

    fun showNoAvatarDialog()
}
