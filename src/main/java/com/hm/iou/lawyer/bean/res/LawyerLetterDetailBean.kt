/*
 * Lawyer-side letter order detail from fetchLetterDetail, including the receiver's name, mobile
 * and address. Every field is nullable, and price is text.
 */
package com.hm.iou.lawyer.bean.res

/**
 * 律师端律师函订单详情，name 为委托人
 */
class LawyerLetterDetailBean {
    var billId: String? = null
    var orderNo: String? = null
    var status: Int? = null
    var name: String? = null
    var price: String? = null
    var receiverName: String? = null
    var receiverMobile: String? = null
    var receiverAddress: String? = null
    var caseDescription: String? = null
}
