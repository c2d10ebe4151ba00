/*
 * Pairs each sex with an integer code and a display label, with UNKNOWN at 0.
 */
package com.hm.iou.sharedata.model;

/**
 * 性别
 */
public enum SexEnum {
    UNKNOWN(0, "未知"), MALE(1, "男"), FEMALE(2, "女");

    private int value;
    private String desc;

    SexEnum(int value, String desc) {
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
