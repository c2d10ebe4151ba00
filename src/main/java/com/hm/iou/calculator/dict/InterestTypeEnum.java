/*
 * Ways the calculator can compute interest, each tied to a fixed integer code read through
 * getType.
 */
package com.hm.iou.calculator.dict;

/**
 * 计算器的计算方式
 */
public enum InterestTypeEnum {

    INTEREST_BY_MONTH(1),
    INTEREST_BY_YEAR(2),
    INTEREST_BY_TOTAL(3),
    INTEREST_BY_DAY(4);

    private int type;

    InterestTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
