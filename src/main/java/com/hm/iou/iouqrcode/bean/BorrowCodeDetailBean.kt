package com.hm.iou.iouqrcode.bean

/**
 * Detail of a borrow code. Amount is a String while deadline and interest are Ints, so callers
 * format them differently.
 */
class BorrowCodeDetailBean {

    /**
     * String, 头像
     */
    var avatarUrl: String? = null

    /**
     * String, 昵称
     */
    var nickName: String? = null
        /**
         * The setter is private, so only deserialization or this class can fill nickName; callers
         * only read it.
         */
        private set

    /**
     * String, 借款金额
     */
    var amount: String? = null

    /**
     * int, 借款期限
     */
    var deadline: Int = 0

    /**
     * int, 月利率
     */
    var interest: Int = 0

    /**
     * String, 还款方式描述
     */
    var returnMode: String? = null

    /**
     * String, 用户ID
     */
    var userId: String? = null

    /**
     * int, 逾期利息类型
     */
    var overdueInterestType: Int = 0

    /**
     * String, 展示号:新版为尾号
     */
    var endIdCard: String? = null

    /**
     * String, 表行编号
     */
    var showId: String? = null

    /**
     * String, 该借款码的分享链接
     */
    var shareUrl: String? = null

    /**
     * int，可最大借款笔数
     */
    var maxContractNum: Int = 0

    /**
     * 姓名
     */
    var name: String? = null

    /**
     * String, 支付方式描述
     */
    var payModeDesc: String? = null

    /**
     * Carries no doc comment here; it is read as an opaque string.
     */
    var code: String? = null

}
