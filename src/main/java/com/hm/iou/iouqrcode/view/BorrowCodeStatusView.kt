/*
 * View contract for a status list screen: loading and refresh indicators, the empty state, the
 * enabled state, the items and a request-failure callback.
 */
package com.hm.iou.iouqrcode.view

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareItem

interface BorrowCodeStatusView : HMBaseView{
    fun setLoading(boolean: Boolean)
    fun hideRefreshing()
    fun showEmptyView()
    fun setEnabled(boolean: Boolean)
    fun showItems(list: List<BorrowSquareItem>?)
    fun onRequestFailed()
}
