/*
 * Defines the view-side calls presenters make: loading indicator, toasts, closing the page and the
 * three session-failure responses, all implemented by HMBaseActivity.
 */
package com.hm.iou.base.mvp

/**
 * base视图，所有activity或fragment等view层都应继承此接口
 */
interface HMBaseView {

    fun showLoadingView()

    fun showLoadingView(msg: String?)

    fun dismissLoadingView()

    fun toastMessage(msg: String?)

    fun toastMessage(msgId: Int)

    fun toastErrorMessage(msg: String?)

    fun closeCurrPage()

    fun showTokenOverdue()

    fun showAccountFreezeDialog(title: String?, tip: String?)

    fun showKickOfflineDialog(title: String?, tip: String?)

}
