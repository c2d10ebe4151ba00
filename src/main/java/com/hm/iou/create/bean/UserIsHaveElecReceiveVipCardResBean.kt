/*
 * Response with a nullable valid-card flag and nullable ElecReceiveVipCardInfo usage details.
 */
package com.hm.iou.create.bean

import com.hm.iou.pay.bean.ElecReceiveVipCardInfo

data class UserIsHaveElecReceiveVipCardResBean(
    /**
     * 是否有有效的会员卡
     */
    val hasValidCard: Boolean?,
    val useInfo: ElecReceiveVipCardInfo?
)
