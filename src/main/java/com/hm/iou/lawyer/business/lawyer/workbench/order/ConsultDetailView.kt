/*
 * Screen contract for the consult order detail: a full-page loading state, the order, its answers,
 * and clearing the answer box after a successful post.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.order

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.bean.res.LawyerConsultDetailResBean
import com.hm.iou.lawyer.bean.res.LawyerConsultOrderDetailResBean

/**
 * 法律咨询订单详情
 */
interface ConsultDetailView : HMBaseView {
    fun setLoading(loading: Boolean)
    fun showDetail(detail: LawyerConsultOrderDetailResBean)
    fun showAnswers(answers: List<LawyerConsultDetailResBean.Answer>)
    fun clearAnswerInput()
}
