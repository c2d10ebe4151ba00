/*
 * Lombok request body for creating a loan receipt from an amount, a bank code, a number of days
 * and a note.
 */
package com.hm.iou.game.bean.req;

import lombok.Data;

@Data
public class CreateReceiptReqBean {
    //    	"amount":13,//借钱金额
    private int amount;
    //    	"bankCode":"bank_010000",//银行code
    private String bankCode;
    //    	"days":17,//贷款天数
    private int days;
    //    	"todo":"给我打钱"//备注
    private String todo;
}
