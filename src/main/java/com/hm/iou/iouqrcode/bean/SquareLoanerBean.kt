/*
 * Adapts a serializable loaner record to the LoanerItem interface, mapping its nullable fields
 * onto the interface's non-null properties.
 */
package com.hm.iou.iouqrcode.bean

import com.hm.iou.iouqrcode.business.qj.detail.LoanerItem
import java.io.Serializable

/**
 * 回执赞信息bean
 */
class SquareLoanerBean : Serializable, LoanerItem {

    /**
     * 回执id
     */
    var contentId: String? = null

    /**
     * 出借人头像
     */
    var headPhoto: String? = null

    /**
     * 出借人姓名
     */
    var loanerName: String? = null

    /**
     * 签约日期
     */
    var loanerSignDate: String? = null

    /**
     * 出借人userId
     */
    var userId: String? = null


    /**
     * Each override falls back to an empty string when its backing field is null, so callers never
     * receive null.
     */
    override val iHeaderUrl: String get() {
        return headPhoto ?: ""
    }

    override val iName: String get() {
        return loanerName ?: ""
    }

    /**
     * id is taken from contentId, not userId.
     */
    override val id: String get() {
        return contentId ?: ""
    }

    override val loanerUid: String get() {
        return userId ?: ""
    }


}
