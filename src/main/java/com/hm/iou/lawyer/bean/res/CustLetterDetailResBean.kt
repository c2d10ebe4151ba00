/*
 * Customer-side letter order detail from fetchCustomerLetterDetail. Every field is nullable, price
 * and payTime arrive as text, and images and letterFiles are string lists.
 */
package com.hm.iou.lawyer.bean.res

/**
 * 用户端律师函订单详情
 */
class CustLetterDetailResBean {
    var billId: String? = null
    var orderNo: String? = null
    var status: Int? = null
    var price: String? = null
    var payTime: String? = null
    var lawyerName: String? = null
    var receiverName: String? = null
    var receiverMobile: String? = null
    var receiverAddress: String? = null
    var caseDescription: String? = null
    var images: List<String>? = null
    var letterFiles: List<String>? = null
}
