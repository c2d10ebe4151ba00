/*
 * Assigns each customer type an integer code; declaration order runs opposite to the codes, so
 * APlus has ordinal 0 but value 6, and comparisons go through getValue.
 */
package com.hm.iou.sharedata.model;

/**
 * 用户类型：A类已实名并绑定邮箱，B类已实名未绑定邮箱，C类未实名；Plus/Sub 区分子类型
 * C类取 1、2（类型 <= 2 即未实名，见 PdfContractViewActivity），B类、A类在其上
 */
public enum CustomerTypeEnum {

    APlus(6), ASub(5), BPlus(4), BSub(3), CPlus(2), CSub(1);

    private final int value;

    CustomerTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
