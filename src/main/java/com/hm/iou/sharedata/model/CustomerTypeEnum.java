package com.hm.iou.sharedata.model;

/**
 * 用户类型：A类已实名并绑定邮箱，B类已实名未绑定邮箱，C类未实名；Plus/Sub 区分子类型
 */
public enum CustomerTypeEnum {

    APlus(1), ASub(2), BPlus(3), BSub(4), CPlus(5), CSub(6);

    private final int value;

    CustomerTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
