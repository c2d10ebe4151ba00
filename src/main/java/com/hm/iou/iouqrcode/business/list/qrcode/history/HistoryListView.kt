/*
 * Callbacks the history presenter drives on its screen: full-list loading and errors, end of
 * pull-to-refresh, paging state, and row removal or completion by adapter position.
 */
package com.hm.iou.iouqrcode.business.list.qrcode.history

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.business.list.qrcode.record.QRCodeRecordItem

interface HistoryListView : HMBaseView{

    fun showList(list: List<QRCodeRecordItem>?)
    fun appendList(list: List<QRCodeRecordItem>?)
    fun showLoading()
    fun hideLoading()
    fun showError(message: String?)
    fun finishRefresh()
    fun onLoadMoreComplete()
    fun onLoadMoreFail()
    fun onLoadMoreEnd()
    fun markItemCompleted(position: Int)
    fun showMessageDialog(message: String?)
    fun removeItem(position: Int)

}
