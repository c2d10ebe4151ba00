/*
 * Presenter contract with one action, which checks whether the user holds a valid VIP card.
 */
package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

/**
 * 会员卡页：查询用户是否有有效的电子收条会员卡
 */
interface ElecReceiveVipCardPresenter: BaseMarker {
    fun checkElecReceiveVip()
}
