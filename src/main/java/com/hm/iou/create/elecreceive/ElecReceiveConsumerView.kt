/*
 * View contract that shows a list of VIP card consumer records, where the list may be null.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean

interface ElecReceiveConsumerView: HMBaseView {
    fun showConsumers(consumers: List<ElecReceiveVipCardConsumerBean>?)
}
