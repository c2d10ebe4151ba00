/*
 * Declares the presenter operations for the borrower confirmation step: lifting a blacklist entry,
 * returning a contract and agreeing to sign.
 */
package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.BaseMarker

/**
 * 借款人确认页的操作：解禁黑名单、退回合同、签约
 */
interface QJCodePayByConfirmPresenterContract : BaseMarker {

    fun removeBlackName(loanerId: String)

    fun returnContract(contentId: String)

    fun agreeSign(loanerId: String, contentId: String)
}
