/*
 * Lawyer-side consult detail from fetchConsultOrderDetail. Every field is nullable, and price
 * arrives as text.
 */
package com.hm.iou.lawyer.bean.res

/**
 * 律师端律师咨询订单详情，name 为咨询人
 */
class LawyerConsultOrderDetailResBean {
    var billId: String? = null
    var orderNo: String? = null
    var status: Int? = null
    var name: String? = null
    var price: String? = null
    var caseDescription: String? = null
}
