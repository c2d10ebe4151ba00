/*
 * Callbacks QRCodeListPresenterImpl uses to drive the screen: full-screen loading and error, the
 * end of pull-to-refresh, load-more footer states, and replacing, appending or editing rows by
 * code id.
 */
package com.hm.iou.iouqrcode.business.list.qrcode

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.business.list.qrcode.record.QRCodeRecordItem

interface QRCodeListView : HMBaseView {

    /**
     * count comes from historyTab, and any value above 0 shows the dot.
     */
    fun showHistoryDot(count: Int)

    fun showMessageDialog(message: String?)

    fun removeItem(codeId: String)

    fun finishRefresh()

    fun showLoadError(message: String?)

    fun showLoadingView2()

    fun hideLoadingView()


    fun showLoadMoreEnd()

    fun showLoadMoreFail()

    fun showLoadMoreComplete()

    fun appendList(list: List<QRCodeRecordItem>?)

    fun markItemCompleted(codeId: String)

    fun showList(list: List<QRCodeRecordItem>?)
}
