/*
 * Presenter contract with one action, which loads VIP card consumer records.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

/**
 * 会员卡使用记录
 */
interface ElecReceiveDetailPresenter: BaseMarker {
    fun loadVipCardConsumers()
}
