/*
 * Carries cash, assets, credit, the credit and quota changes and a per-bank quota list; Lombok
 * @Data generates accessors for both classes.
 */
package com.hm.iou.game.bean;

import java.util.List;

import lombok.Data;

@Data
public class BackMoneyReceiptRespBean {

    /**
     * cash : 0
     * assets : 0
     * credit : 0
     * creditChange : 0
     * quotaChange : 0
     * bankInfoList : [{"bankCode":"","quota":0}]
     */

    private long cash;
    private long assets;
    private int credit;
    private int creditChange;
    private int quotaChange;
    private List<BankInfoListBean> bankInfoList;

    /**
     * One entry per bank code, holding its quota.
     */
    @Data
    public static class BankInfoListBean {
        /**
         * bankCode :
         * quota : 0
         */

        private String bankCode;
        private int quota;


    }
}
