/*
 * Pairs the evidence application id with its payment parameters, with accessors generated by
 * Lombok.
 */
package com.hm.arbitrament.bean;

import lombok.Data;

/**
 * 司法存证申请订单：申请编号及微信支付参数
 */
@Data
public class EvidenceApplyOrderResBean {
    private String applyId;
    private EvidenceWxPayParams payParams;
}
