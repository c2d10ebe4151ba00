/*
 * Card purposes with numeric codes read through getType; the display name is stored but has no
 * getter.
 */
package com.hm.iou.create.dict;

/**
 * 查询银行卡所属银行时的卡用途：打款卡 / 收款卡
 */
public enum CheckBankCardTypeEnum {

    Send(1, "打款"),
    Receive(2, "收款"),
    ;

    private int type;
    private String name;

    CheckBankCardTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
