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
     * Each getter maps a null field to an empty string, so LoanerItem callers always get a
     * non-null value.
     */
    override fun getIHeaderUrl(): String {
        return headPhoto ?: ""
    }

    override fun getIName(): String {
        return loanerName ?: ""
    }

    /**
     * The item id is the receipt contentId, not userId; both fall back to "" when unset.
     */
    override fun getId(): String {
        return contentId ?: ""
    }

    override fun getLoanerUid(): String {
        return userId ?: ""
    }


}
