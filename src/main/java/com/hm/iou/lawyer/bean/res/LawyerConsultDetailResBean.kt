/*
 * Customer-side consult detail from fetchConsultDetail. price defaults to 0 and the other fields
 * may be null. The nested Answer type is also reused by the lawyer-side answer list.
 */
package com.hm.iou.lawyer.bean.res

/**
 * 用户端律师咨询订单详情，answers 为律师的解答
 */
class LawyerConsultDetailResBean {
    var billId: String? = null
    var orderNo: String? = null
    var status: Int? = null
    var price: Int = 0
    var caseDescription: String? = null
    var images: List<String>? = null
    var answers: List<Answer>? = null

    class Answer {
        var avatarUrl: String? = null
        var lawyerName: String? = null
        var answerTime: String? = null
        var content: String? = null
    }
}
