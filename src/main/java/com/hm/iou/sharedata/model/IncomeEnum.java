/*
 * Defines income-source codes with display text; None at 0 is the only constant, so the unfilled
 * value -1 matches none.
 */
package com.hm.iou.sharedata.model;

/**
 * 主要收入来源，未填写时为-1
 */
public enum IncomeEnum {
    None(0, "无");

    private int value;
    private String desc;

    IncomeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
