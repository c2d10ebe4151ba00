/*
 * Shows a lawyer-letter order to the lawyer and lets them submit a handling summary to finish it.
 * The order_id and relation_id extras go to the presenter, and the finish button sends the trimmed
 * summary text.
 */
package com.hm.iou.lawyer.business.lawyer.workbench.order

import android.os.Bundle
import android.view.View
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.bean.res.LawyerLetterDetailBean
import com.hm.iou.lawyer.business.user.order.OrderListPresenterImpl
import kotlinx.android.synthetic.main.lawyer_activity_letter_detail.*

/**
 * 律师函订单详情
 */
class OrderDetailActivity : HMBaseActivity<OrderDetailPresenter>(), OrderDetailView {

    override val layoutId = R.layout.lawyer_activity_letter_detail

    override fun initPresenter() = OrderDetailPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        topBar.setTitle(getString(R.string.lawyer_letter_order_detail))
        btn_finish.setOnClickListener { mPresenter?.finishOrder(et_summary.text.toString().trim()) }
        mPresenter?.init(intent.getStringExtra("order_id"), intent.getStringExtra("relation_id"))
    }

    override fun setLoading(loading: Boolean) {
        // Loading shows the loading view's spinner; when loading is done the whole view is hidden.
        if (loading) loading_view.showDataLoading() else loading_view.visibility = View.GONE
    }

    /**
     * 待接单、已接单时可以提交办理结果
     */
    override fun showDetail(detail: LawyerLetterDetailBean) {
        tv_status.text = OrderListPresenterImpl.getStatusText(detail.status)
        tv_order_no.text = getString(R.string.lawyer_order_no, detail.orderNo ?: "")
        // Receiver name, mobile and address go on three lines, and each null part becomes empty;
        // for example, a null address leaves an empty last line.
        tv_receiver.text = "收函人：${detail.receiverName ?: ""}\n${detail.receiverMobile ?: ""}\n${detail.receiverAddress ?: ""}"
        tv_remark.text = "${detail.name ?: ""} ¥${detail.price ?: "0"}\n${detail.caseDescription ?: ""}"
        ll_finish.visibility = if (OrderListPresenterImpl.isOpen(detail.status)) View.VISIBLE else View.GONE
    }
}
