/*
 * Request bean for paying an arbitration application order.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

/**
 * The primitive channel defaults to 0 when unset, and the string fields default to null.
 */
@Data
public class PayArbApplyBookOrderReqBean {
    /**
     * 支付渠道
     */
    private int channel;

    /**
     * 法诉编号
     */
    private String justiceId;
    /**
     * 微信公众号id
     */
    private String openId;
    /**
     * 支付场景编码
     */
    private String sceneCode;
    /**
     * 微信交易类型
     */
    private String tradeType;
}
