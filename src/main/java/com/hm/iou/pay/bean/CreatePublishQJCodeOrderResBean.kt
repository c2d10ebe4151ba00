package com.hm.iou.pay.bean

import com.hm.iou.create.bean.WxPayAppParamResp

/**
 * 创建广场发布订单返回数据
 */
data class CreatePublishQJCodeOrderResBean(

    /**
     * 微信支付数据
     */
    val wxPayAppParamResp: WxPayAppParamResp?
)
