package com.hm.iou.create.bean.req

/**
 *
 * @Description:获取标记数量
 */
data class GetSignNumReqBean(
        val code: String?, //交易码
        val iouKind: Int,  //单据类型: 0: 电子收据
        val signNumScene: Int//获取标记数量场景: 1：赠送，用于判断价格；2：使用，用于判断是否（真的）可用
)
