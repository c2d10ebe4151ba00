/*
 * Holds the fields of an electronic IOU draft. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString for every field at compile time, so none are written here.
 */
package com.hm.iou.create.bean;

import lombok.Data;

@Data
public class ElecBorrowDraftExBean {

    private int amount;
    private String borrowerAccount;
    private String borrowerName;
    private int borrowerRecvWay;
    private int createWay;
    private String id;
    private int interest;
    private String loanerAccount;
    private int loanerRemitWay;
    private String loanerId;
    private String loanerName;
    private int returnWay;
    private String scheduleReturnDate;
    private String templateId;
    private String todo;
    private String transDeadLine;
    private String othersMobile;
    private int overdueInterestType;

}
