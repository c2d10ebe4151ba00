package com.hm.iou.create.bean.req

/**
 *
 * @Description:获取需消耗的标记数量
 */
data class NeedConsumeReqBean(
        val code: String, //交易码
        val iouKind: Int  //单据类型: 0: 电子收据
)
