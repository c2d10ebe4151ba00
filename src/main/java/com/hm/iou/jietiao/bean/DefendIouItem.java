/*
 * Holds one IOU row with Lombok-generated accessors: both parties' names, the due date, the
 * repayment way and an integer amount.
 */
package com.hm.iou.jietiao.bean;

import lombok.Data;

@Data
public class DefendIouItem {
    private String iouId;
    private String justiceId;
    //借款人姓名
    private String borrowerName;
    //出借人姓名
    private String loanerName;
    //应还日期
    private String scheduleReturnDate;
    //还款方式
    private String repaymentWay;
    //借款金额
    private int amount;
}
