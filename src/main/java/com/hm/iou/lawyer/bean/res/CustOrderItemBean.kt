/*
 * One row of the customer's order list. billType separates letter orders from consult orders, and
 * every field may be null.
 */
package com.hm.iou.lawyer.bean.res

/**
 * 用户端我的订单中的一项；billType 1 律师函，2 律师咨询
 */
class CustOrderItemBean {
    var billId: String? = null
    var billType: Int? = null
    var status: Int? = null
    var createTime: String? = null
    var receiverName: String? = null
    var lawyerName: String? = null
    var price: String? = null
    var caseDescription: String? = null
}
