/*
 * View contract that a presenter drives to show one order's detail. Text setters take nullable
 * strings, so the implementation decides what to show for null. Boolean and Int setters switch
 * checked, visible, editable, submit, loading, status and index state, and the dialog methods hand
 * the outcome back through lambdas.
 */
package com.hm.iou.lawyer.business.user.order

import com.hm.iou.base.mvp.HMBaseView

interface OrderDetailView : HMBaseView {

    fun showNotice(notice: String?)
    fun showTimerRunning(running: Boolean)
    fun showDeadline(deadline: String?)
    fun showAlert(msg: String, action: Function0<Unit>)
    fun setChecked(checked: Boolean)
    fun setVisible(visible: Boolean)
    fun setEditable(editable: Boolean)
    fun showPhotos(photos: List<String>)
    fun showAttachments(files: List<String>)
    fun showPayTime(time: String?)
    fun setSubmitEnabled(enabled: Boolean)
    fun showDetailDialog(title: String, content: String, leftText: String, rightText: String)
    fun showAddress(address: String?)
    fun showPhone(phone: String?)
    fun showOrderNo(orderNo: String?)
    fun showRemark(remark: String?)
    /**
     * cancelText and confirmText have default strings, so callers may pass only title, content and
     * callback. Kotlin keeps these defaults for calls made through this interface, and overriding
     * implementations cannot declare their own.
     */
    fun showCommDialog(
        title: String,
        content: String,
        cancelText: String = "\u653e\u5f03\u53d6\u6d88",
        confirmText: String = "\u786e\u5b9a\u53d6\u6d88",
        callback: (Boolean) -> Unit
    )
    fun showDetailItem(label: String?, value: String?)
    fun showInputDialog(title: String, hint: String, leftText: String, rightText: String)
    fun showConfirm(msg: String, action: Function0<Unit>)
    fun setStatus(status: Int)
    fun setIndex(index: Int)
    fun setLoading(loading: Boolean)
}
