/*
 * Screen contract the presenter drives: card info, the consumer list, error text and explicit
 * loading show and hide calls.
 */
package com.hm.iou.pay.elecvipcard

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.pay.bean.ElecReceiveVipCardInfo

interface ElecReceiveVipCardView : HMBaseView {

    fun showVipCardInfo(bean: ElecReceiveVipCardInfo)

    fun showError(msg: String)

    fun showVipCardList(list: List<ElecReceiveVipCardConsumerBean>)

    fun showLoading()

    fun hideLoading()

}
