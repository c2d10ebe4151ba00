/*
 * Holds whether an Alipay account and a bank card are bound, with their numbers; Lombok's @Data
 * generates accessors, equals, hashCode and toString here and in both nested classes.
 */
package com.hm.iou.sharedata.model;

import lombok.Data;

/**
 * 个人中心信息：支付宝及银行卡绑定情况
 */
@Data
public class PersonalCenterInfo {

    private AlipayInfoRespBean alipayInfoResp;
    private BankCardRespBean bankCardResp;

    @Data
    public static class AlipayInfoRespBean {
        private boolean hasAlipayBinded;
        private String alipayAccount;
    }

    @Data
    public static class BankCardRespBean {
        private boolean hasBinded;
        private String bankCardNo;
    }
}
