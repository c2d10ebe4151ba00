/*
 * Maps the server's credit quota change codes 0, 1 and -1 to constants that carry a display name.
 */
package com.hm.iou.game.dict;

/**
 * 信用额度变化类型：
 * 0: 不变
 * 1: 上升
 * -1: 下降
 */

public enum CreditQuotaChangeType {
    NO_CHANGE(0, "不变"),
    GO_UP(1, "上升"),
    REDUCE(-1, "下降");

    private int type;
    private String name;

    CreditQuotaChangeType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Any code other than 1 or -1 yields NO_CHANGE, so an unknown value such as 2 reads as
     * unchanged.
     */
    public static CreditQuotaChangeType getInstance(int type) {
        if (GO_UP.getType() == type) {
            return GO_UP;
        } else if (REDUCE.getType() == type) {
            return REDUCE;
        } else {
            return NO_CHANGE;
        }
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
