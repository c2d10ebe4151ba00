package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.HMBaseView

/**
 * 描述	  借条详情页
 *
 */

interface ElecBorrowSignView : HMBaseView {

    /**
     * 显示签约额提示
     */
    fun showSignTip(tip: String)

    /**
     * 更新当前状态
     */
    fun showSignStatus(isSigned: Boolean, msg: String)
}
