/*
 * Reply for messages about similar contracts: this request's time plus messages, each with a read
 * flag, contract id and number, role, amount, deadline, status, and whether it is related.
 */
package com.hm.iou.msg.bean;

import java.util.List;

import lombok.Data;

/**
 * 同借条消息：本次请求时间和消息列表
 */
@Data
public class GetSimilarityContractListResBean {
    private String lastReqDate;
    private List<SimilarityContractMsgBean> list;

    /**
     * 一条同借条消息
     */
    @Data
    public static class SimilarityContractMsgBean {
        private String msgId;
        private String type;
        private boolean haveRead;
        private String contractId;
        private String contractNo;
        private String name;
        private boolean related;
        private String title;
        private String role;
        private String amount;
        private String deadline;
        private String createTime;
        private String subtitle;
        private String status;
    }
}
