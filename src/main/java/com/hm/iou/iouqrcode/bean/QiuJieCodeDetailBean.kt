/*
 * Mutable holder for the details of a code, with user and loan fields.
 */
package com.hm.iou.iouqrcode.bean

class QiuJieCodeDetailBean {
    var code: String? = null
    var shareUrl: String? = null
    var avatarUrl: String? = null
    var nickName: String? = null
        /**
         * The private setter lets code outside this class read nickName but not assign it.
         */
        private set
    var name: String? = null
    var showId: String? = null
    var amount: String? = null
    /**
     * These numeric fields default to 0 rather than null.
     */
    var deadline: Int = 0
    var returnMode: String? = null
    var payModeDesc: String? = null
    var interest: Int = 0
    var overdueInterestType: Int = 0
    var maxContractNum: Int = 0
    var endIdCard:String? = null
    var userId:String? = null
}
