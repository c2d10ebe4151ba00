/*
 * View contract for the borrow square list: the loading and refresh indicators, the content and
 * error states, the list items and load-more control.
 */
package com.hm.iou.iouqrcode.view

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareItem

interface BorrowSquareView : HMBaseView{
    fun hideLoading()
    fun setRefreshing(boolean: Boolean)
    fun showContent()
    fun showError()
    fun stopRefresh()
    fun showList(list: List<BorrowSquareItem>?)
    fun showLoadMore()
    fun setLoadMoreEnabled(boolean: Boolean)
}
