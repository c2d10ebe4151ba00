/*
 * View contract for the user's order screen. It lists LawyerItem entries rather than OrderItem,
 * and also covers tab, refresh, load-more, progress, image and status display. Dialogs that take a
 * Function0 or a Function1<Boolean, Unit> report the user's choice back to the presenter only
 * through that lambda.
 */
package com.hm.iou.lawyer.business.user.order

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.adapter.LawyerItem

interface UserOrderView : HMBaseView {

    fun showToast(msg: String)
    fun setTabIndex(index: Int)
    fun showOrderNo(orderNo: String?)
    fun showOrderList(list: List<LawyerItem>)
    fun showRemark(remark: String?)
    /**
     * Unlike OrderDetailView.showCommDialog, this version has no default labels, so every caller
     * must pass both button texts.
     */
    fun showCommDialog(title: String, content: String, cancelText: String, confirmText: String, callback: Function1<Boolean, Unit>)
    fun showTitle(title: String?)
    fun setRefreshing(refreshing: Boolean)
    fun showConfirmDialog(title: String?, content: String?, leftText: String?, rightText: String?)
    fun showActionDialog(msg: String?, action: Function0<Unit>)
    fun showAlertDialog(msg: String, action: Function0<Unit>)
    fun setOrderStatus(status: Int, statusText: String?)
    fun setDateRange(start: String?, end: String?)
    fun setCount(count: Int)
    fun setPrice(price: Int)
    fun setEmptyVisible(visible: Boolean)
    fun setLoadMoreEnabled(enabled: Boolean)
    fun showImages(images: List<String>)
    fun hideLoading()
    fun showMessage(msg: String)
    fun setProgress(progress: Int)
}
