package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.HMBaseView

/**
 * 描述	   转圈码分享界面
 *
 */

interface QJCodeShareView : HMBaseView {

    fun showAccountError(account: String)

    fun showEmailError(email: String)

    fun showSelectedItem(borrowerName: CharSequence, returnMode: CharSequence, rate: Int)

    /**
     * Receives the id and picture URL the server returned for the submitted QJ code.
     */
    fun showSubmitResult(squareApplyId: String, shareLinkUrl: String, contentPicUrl: String)

    fun showShareUrl(url: String)
}
