/*
 * Customer view of a lawyer-letter order. The presenter pushes status, order number, receiver,
 * lawyer, amount, pay time, remark, photos and attachments through the view methods, and this
 * screen shows them. The bill_id extra starts the load, and the cancel button goes back to the
 * presenter. Several view methods have empty bodies and do nothing here, and all the dialog
 * methods go through showOrderDialog.
 */
package com.hm.iou.lawyer.business.user.order

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.image.ImageAdapter
import kotlinx.android.synthetic.main.lawyer_activity_user_letter_detail.*

/**
 * 用户端律师函订单详情
 */
class OrderDetailActivity : HMBaseActivity<OrderDetailPresenterImpl>(), OrderDetailView {

    private val photoAdapter by lazy { ImageAdapter(this) }
    private val fileAdapter by lazy { ImageAdapter(this) }

    override val layoutId = R.layout.lawyer_activity_user_letter_detail

    override fun initPresenter() = OrderDetailPresenterImpl(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        topBar.setTitle(getString(R.string.lawyer_letter_order_detail))
        initImages(rv_photos, photoAdapter)
        initImages(rv_attachments, fileAdapter)
        btn_cancel.setOnClickListener { mPresenter?.cancelOrder() }
        mPresenter?.init(intent.getStringExtra("bill_id"))
    }

    private fun initImages(rv: RecyclerView, adapter: ImageAdapter) {
        // Photos and attachments both show in a three-column grid.
        rv.layoutManager = GridLayoutManager(this, 3)
        adapter.bindToRecyclerView(rv)
    }

    private fun setText(view: TextView, text: String?) {
        view.text = text
        // Null or empty text hides the view, so absent fields take no space; for example, a null
        // pay time hides tv_pay_time.
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun showNotice(notice: String?) = toastMessage(notice)

    override fun showTimerRunning(running: Boolean) {}

    override fun showDeadline(deadline: String?) {}

    // The action runs whichever button is pressed, because the lambda ignores the Boolean it
    // receives.
    override fun showAlert(msg: String, action: () -> Unit) = showOrderDialog(this, null, msg, null, null) { action() }

    override fun setChecked(checked: Boolean) {}

    /**
     * 待接单时才显示“取消订单”
     */
    override fun setVisible(visible: Boolean) {
        btn_cancel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setEditable(editable: Boolean) {}

    override fun showPhotos(photos: List<String>) = photoAdapter.setNewData(photos)

    override fun showAttachments(files: List<String>) = fileAdapter.setNewData(files)

    // The label format is applied only to a non-null time, so a null time hides the view instead
    // of showing a bare label.
    override fun showPayTime(time: String?) = setText(tv_pay_time, time?.let { getString(R.string.lawyer_order_pay_time, it) })

    override fun setSubmitEnabled(enabled: Boolean) {
        // Uses the cancel button, so disabling submit disables cancel.
        btn_cancel.isEnabled = enabled
    }

    override fun showDetailDialog(title: String, content: String, leftText: String, rightText: String) =
            showOrderDialog(this, title, content, leftText, rightText, null)

    override fun showAddress(address: String?) = setText(tv_address, address)

    override fun showPhone(phone: String?) = setText(tv_phone, phone)

    override fun showOrderNo(orderNo: String?) = setText(tv_order_no, orderNo?.let { getString(R.string.lawyer_order_no, it) })

    override fun showRemark(remark: String?) = setText(tv_remark, remark)

    override fun showCommDialog(title: String, content: String, cancelText: String, confirmText: String, callback: (Boolean) -> Unit) =
            showOrderDialog(this, title, content, cancelText, confirmText, callback)

    override fun showDetailItem(label: String?, value: String?) {
        val item = TextView(this)
        // A null label shows as the text "null", and a null value shows as empty.
        item.text = "$label：${value ?: ""}"
        // Each call adds a new row and nothing here removes rows, so running init again would list
        // the items twice.
        ll_detail_items.addView(item)
    }

    override fun showInputDialog(title: String, hint: String, leftText: String, rightText: String) =
            showOrderDialog(this, title, hint, leftText, rightText, null)

    override fun showConfirm(msg: String, action: () -> Unit) = showAlert(msg, action)

    override fun setStatus(status: Int) = setText(tv_status, OrderListPresenterImpl.getStatusText(status))

    override fun setIndex(index: Int) {}

    override fun setLoading(loading: Boolean) {
        if (loading) loading_view.showDataLoading() else loading_view.visibility = View.GONE
    }
}
