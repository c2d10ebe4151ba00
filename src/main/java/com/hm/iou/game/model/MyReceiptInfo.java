/*
 * Serializable Lombok data holder for one receipt record, carrying amounts, status, interest,
 * party names and a to-do string.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 我的收益相关
 */
@Data
public class MyReceiptInfo implements Serializable {

    private String autoId;
    private int amount;
    private int status;
    private int interest;
    private String name;
    private String nickName;
    private String todo;
    /**
     * Day values are kept as plain strings, so no date parsing happens here.
     */
    private String loanDay;
    private String scheduleRepayDay;
    private String repayDay;


}
