/*
 * Callbacks the presenter uses to switch the contact-history screen between loading, list, empty
 * and error states.
 */
package com.hm.iou.create.business.comm

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.bean.ContractsHistoryItemBean

interface SelectContactsView : HMBaseView {

    fun showError(msg: String)

    fun showContracts(list: ArrayList<ContractsHistoryItemBean>)

    fun showEmpty()

    fun showLoading()

    fun dismissLoading()
}
