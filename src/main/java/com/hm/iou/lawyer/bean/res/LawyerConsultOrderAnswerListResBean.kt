/*
 * Response of fetchConsultAnswers, reusing LawyerConsultDetailResBean.Answer for each entry. The
 * list may be null.
 */
package com.hm.iou.lawyer.bean.res

/**
 * 律师端咨询订单的解答记录
 */
class LawyerConsultOrderAnswerListResBean {
    var list: List<LawyerConsultDetailResBean.Answer>? = null
}
