package com.hm.iou.create.bean

/**
 * 放款人红包
 */
data class LoanerPackage(

    /**
     * 红包内容
     */
    val content: String?,

    /**
     * 红包金额
     */
    val priceStr: String?,

    /**
     * 红包标题
     */
    val title: String?
)
