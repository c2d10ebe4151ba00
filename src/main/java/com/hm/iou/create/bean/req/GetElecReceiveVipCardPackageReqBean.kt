/*
 * Mutable request with optional scene and channel, both null until assigned.
 */
package com.hm.iou.create.bean.req

/**
 *
 * @Description:获取电子单据vip会服套餐包
 */
class GetElecReceiveVipCardPackageReqBean {
    var scene: Int? = null

    /**
     * "scene":1,//获取权益包场景，1=领取凭证，2=确认付款
     * "channel":1 1=微信公众号
     */
    var channel: Int? = null
}
