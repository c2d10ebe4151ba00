/*
 * Lawyer-side consult order detail screen. The presenter is started with the order_id and
 * relation_id string extras and calls back showDetail, showAnswers, setLoading and
 * clearAnswerInput. Status text and whether the answer area appears both come from
 * OrderListPresenterImpl's helpers, keyed on the order status.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.bean.res.LawyerConsultDetailResBean
import com.hm.iou.lawyer.bean.res.LawyerConsultOrderDetailResBean
import com.hm.iou.lawyer.business.user.order.OrderListPresenterImpl
import kotlinx.android.synthetic.main.lawyer_activity_consult_detail.*

/**
 * 法律咨询订单详情
 */
class ConsultDetailActivity : HMBaseActivity<ConsultDetailPresenter>(), ConsultDetailView {

    override val layoutId = R.layout.lawyer_activity_consult_detail

    override fun initPresenter() = ConsultDetailPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        topBar.setTitle(getString(R.string.lawyer_consult_order_detail))
        // The answer text is trimmed before it reaches the presenter, so whitespace-only input
        // arrives as an empty string.
        btn_answer.setOnClickListener { mPresenter?.answer(et_answer.text.toString().trim()) }
        mPresenter?.init(intent.getStringExtra("order_id"), intent.getStringExtra("relation_id"))
    }

    override fun setLoading(loading: Boolean) {
        if (loading) loading_view.showDataLoading() else loading_view.visibility = View.GONE
    }

    /**
     * 待接单、已接单时可以解答
     */
    override fun showDetail(detail: LawyerConsultOrderDetailResBean) {
        tv_status.text = OrderListPresenterImpl.getStatusText(detail.status)
        tv_order_no.text = getString(R.string.lawyer_order_no, detail.orderNo ?: "")
        // Missing values collapse to defaults. For example, name A, price 50 and case text B give
        // "A ¥50" and then B on the next line, while a null price shows ¥0.
        tv_remark.text = "${detail.name ?: ""} ¥${detail.price ?: "0"}\n${detail.caseDescription ?: ""}"
        ll_answer.visibility = if (OrderListPresenterImpl.isOpen(detail.status)) View.VISIBLE else View.GONE
    }

    override fun showAnswers(answers: List<LawyerConsultDetailResBean.Answer>) {
        // Existing rows are removed first, so each call replaces the answer list instead of
        // appending to it.
        ll_answers.removeAllViews()
        answers.forEach {
            ll_answers.addView(TextView(this).apply { text = "${it.lawyerName ?: ""} ${it.answerTime ?: ""}\n${it.content ?: ""}" })
        }
    }

    override fun clearAnswerInput() = et_answer.setText("")
}
