package com.hm.iou.create.bean

/**
 * 出借人确认结果
 *
 */
data class QJCodeLenderConfirmResBean(

    /**
     * 电子借条ID
     */
    val contentId: Int?,

    /**
     * 微信支付数据
     */
    val wxPayAppParamResp: WxPayAppParamResp?
)
