/*
 * View contract that either shows VIP card info, which may be null, or closes the VIP card page.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.pay.bean.ElecReceiveVipCardInfo

interface ElecReceiveVipCardView: HMBaseView {

    fun showVipCardInfo(bean: ElecReceiveVipCardInfo?)
    fun closeVipCardPage()
}
