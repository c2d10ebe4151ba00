/*
 * Shows one consultation order to the user and forwards the user's actions to
 * UserOrderPresenterImpl, which loads the order and calls the view methods below to fill the page.
 * Setup binds an image grid and an answer list and wires the cancel and rate buttons. It then
 * starts the load with the "bill_id" extra, the same key LawerNavigator.navigateToDetail puts.
 * setOrderStatus decides which actions are visible: cancel only while the order waits to be taken,
 * rating only once it is completed. Loading starts through setRefreshing and ends through
 * hideLoading.
 */
package com.hm.iou.lawyer.business.user.order

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.adapter.LawyerInfoAdapter
import com.hm.iou.lawyer.adapter.LawyerItem
import com.hm.iou.lawyer.dict.OrderStatus
import com.hm.iou.lawyer.image.ImageAdapter
import kotlinx.android.synthetic.main.lawyer_activity_user_consult_detail.*

/**
 * 用户端律师咨询订单详情
 */
class UserOrderActivity : HMBaseActivity<UserOrderPresenterImpl>(), UserOrderView {

    private val imageAdapter by lazy { ImageAdapter(this) }
    private val answerAdapter by lazy { LawyerInfoAdapter(this) }

    override val layoutId = R.layout.lawyer_activity_user_consult_detail

    override fun initPresenter() = UserOrderPresenterImpl(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Three columns, so five images fill one full row and two cells of a second row.
        rv_images.layoutManager = GridLayoutManager(this, 3)
        imageAdapter.bindToRecyclerView(rv_images)
        rv_answers.layoutManager = LinearLayoutManager(this)
        answerAdapter.bindToRecyclerView(rv_answers)
        btn_cancel.setOnClickListener { mPresenter?.cancelOrder() }
        btn_rate.setOnClickListener {
            // RatingBar values are truncated to whole numbers, so 2.5 stars sends 2 and half a
            // star sends 0, which the presenter rejects.
            mPresenter?.rateLawyer(et_comment.text.toString(), rb_attitude.rating.toInt(), rb_professional.rating.toInt())
        }
        // Runs last so the adapters and click listeners are in place before any result arrives; a
        // missing extra reaches the presenter as null.
        mPresenter?.init(intent.getStringExtra("bill_id"))
    }

    override fun showToast(msg: String) = toastMessage(msg)

    override fun setTabIndex(index: Int) {}

    override fun showOrderNo(orderNo: String?) {
        // A null order number clears the label instead of showing the format string with an empty
        // value.
        tv_order_no.text = orderNo?.let { getString(R.string.lawyer_order_no, it) }
    }

    override fun showOrderList(list: List<LawyerItem>) = answerAdapter.setNewData(list)

    override fun showRemark(remark: String?) {
        tv_remark.text = remark
    }

    override fun showCommDialog(title: String, content: String, cancelText: String, confirmText: String, callback: (Boolean) -> Unit) =
            showOrderDialog(this, title, content, cancelText, confirmText, callback)

    override fun showTitle(title: String?) = topBar.setTitle(title)

    override fun setRefreshing(refreshing: Boolean) {
        if (refreshing) loading_view.showDataLoading() else hideLoading()
    }

    override fun showConfirmDialog(title: String?, content: String?, leftText: String?, rightText: String?) =
            showOrderDialog(this, title, content, leftText, rightText, null)

    // The lambda ignores the dialog's boolean, so action runs on any callback, whichever value it
    // carries.
    override fun showActionDialog(msg: String?, action: () -> Unit) = showOrderDialog(this, null, msg, null, null) { action() }

    override fun showAlertDialog(msg: String, action: () -> Unit) = showActionDialog(msg, action)

    /**
     * 待接单可取消，已完成可评价律师
     */
    override fun setOrderStatus(status: Int, statusText: String?) {
        tv_status.text = statusText
        // Example: status 2 (WAIT) shows the cancel button, status 4 shows the rating area, and 3
        // or 5 hide both.
        btn_cancel.visibility = if (status == OrderStatus.WAIT.status) View.VISIBLE else View.GONE
        ll_rating.visibility = if (status == OrderStatus.COMPLETE.status) View.VISIBLE else View.GONE
    }

    override fun setDateRange(start: String?, end: String?) {}

    override fun setCount(count: Int) {}

    override fun setPrice(price: Int) {
        tv_price.text = getString(R.string.lawyer_order_price, price)
    }

    override fun setEmptyVisible(visible: Boolean) {
        tv_empty_answer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {}

    override fun showImages(images: List<String>) {
        imageAdapter.setNewData(images)
        // An empty list hides the grid entirely.
        rv_images.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun hideLoading() {
        loading_view.stopLoadingAnim()
        loading_view.visibility = View.GONE
    }

    override fun showMessage(msg: String) = toastMessage(msg)
}
