package com.hm.iou.create.bean.req

/**
 *
 * @Description:根据code获取所需印章类型
 */
data class GetNeededSealTypeReqBean(
        val code: String, //交易码
        val sceneType: Int //交易场景: 1=借款，2=收款
)
