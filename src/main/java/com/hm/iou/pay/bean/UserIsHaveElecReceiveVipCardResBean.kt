package com.hm.iou.pay.bean

/**
 * 回执码卡包信息返回数据
 * hasValidCard 是否有有效的卡
 * useInfo 卡信息
 */

data class UserIsHaveElecReceiveVipCardResBean(
        val hasValidCard: Boolean?,
        val useInfo: ElecReceiveVipCardInfo?
)
