/*
 * Maps each kind of receipt detail to its display name. The constants are declared in the order of
 * the numbered list above, and every name is distinct.
 */
package com.hm.iou.jietiao.bean.dict;

import java.io.Serializable;

/**
 * 简介：收条内容详情的类型 1.借条列表中的纸质借条 2.借条列表中的纸质收条 3.借条列表中的平台债务 4.资金借条 5.娱乐借条
 */
public enum  ReceiptDetailTypeEnum implements Serializable {

    ReceiptDetailByPaperBorrow("纸质借条"),
    ReceiptDetailByPaperReceive("纸质收条"),
    ReceiptDetailByPlatformReceipt("平台债务"),
    ReceiptDetailByMoneyReceipt("资金借条"),
    ReceiptDetailByFunReceipt("娱乐借条")
    ;

    String value;

    ReceiptDetailTypeEnum(String value){
        this.value = value;
    }

    public String getTypeName(){
        return value;
    }

}
