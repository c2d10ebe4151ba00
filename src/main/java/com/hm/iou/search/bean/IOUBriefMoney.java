/*
 * Plain data holder for the brief IOU shown before it is included; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString for these fields.
 */
package com.hm.iou.search.bean;

import lombok.Data;

/**
 * 借条/收条的简要信息，收录前展示
 */
@Data
public class IOUBriefMoney {

    private String iouId;
    private long amount;
    private String borrowerName;
    private String recvWayName;
    private String borrowerAccount;
    private String loanerName;
    private String remitWayName;
    private String loanerAccount;
    private String scheduleReturnDate;
    private String thingsName;
    private String brokerageName;
    private String senderName;
    private String opDate;
    private String memo;
}
