/*
 * Maps the codes 0 and 1 to the TypeA and TypeH text kinds. getInstance sends every code other
 * than 1 to TypeA.
 */
package com.hm.iou.create.dict;

/**
 * A文本（类型0），H文本（类型1）
 */

public enum DebtEditTextTypeEnum {


    TypeA(0, "A文本"),
    TypeH(1, "H文本"),
    ;

    private int type;
    private String desc;

    DebtEditTextTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * For example, 5 returns TypeA, the same as 0.
     */
    public static DebtEditTextTypeEnum getInstance(int type) {
        if (type == 0) {
            return TypeA;
        } else if (1 == type) {
            return TypeH;
        }
        return TypeA;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
