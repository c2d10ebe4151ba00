/*
 * Mutable holder whose channel and scene both stay null until assigned.
 */
package com.hm.iou.pay.bean.req

class VipCardPackageReqBean {
    /**
     * 支付渠道
     */
    var channel: Int? = null

    /**
     * 使用场景
     */
    var scene: Int? = null
}
