package com.hm.iou.create.bean

/**
 * 获取所需印章类型
 */
data class QJCodeLenderConfirmNeedSealTypeResBean(
    /**
     * 是否有印章
     */
    val hasSeal: Boolean,

    /**
     * 签章类型
     */
    val sealLimitType: Int
)
