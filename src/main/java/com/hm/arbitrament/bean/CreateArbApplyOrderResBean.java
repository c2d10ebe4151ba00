/*
 * Lombok @Data bean whose single field holds the payment order number.
 */
package com.hm.arbitrament.bean;

import lombok.Data;

@Data
public class CreateArbApplyOrderResBean {
    /**
     * 仲裁费支付订单号
     */
    private String orderId;
}
