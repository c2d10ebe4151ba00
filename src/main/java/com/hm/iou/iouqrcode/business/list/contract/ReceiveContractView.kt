/*
 * Callbacks the presenter calls on the received list screen: whole-page loading, error and empty
 * states, refresh completion, replacing or appending items, and the three load-more outcomes.
 */
package com.hm.iou.iouqrcode.business.list.contract

import com.hm.iou.base.mvp.HMBaseView

/**
 * 收到的借条列表：首次加载、下拉刷新、分页加载
 */
interface ReceiveContractView : HMBaseView {

    fun showLoading()

    fun hideLoading()

    fun showErrorLoading(msg: String?)

    fun showLoadingEmpty()

    fun finishRefresh()

    fun showList(list: List<ContractItem>?)

    fun appendList(list: List<ContractItem>?)

    fun showLoadMoreComplete()

    fun showLoadMoreEnd()

    fun showLoadMoreFail()
}
