/*
 * Pairs each overdue daily rate with an integer code and a display text, and turns a code back
 * into a constant with a Default fallback.
 */
package com.hm.iou.sharedata.dict;

/**
 * 逾期利率（日利率）
 */
public enum OverdueRateEnum {

    Four(4, "万分之4"),
    Five(5, "万分之5"),
    Six(6, "万分之6"),
    Default(0, "万分之6.5"),
    Seven(7, "万分之7"),
    Eight(8, "万分之8"),
    Nine(9, "万分之9");

    private final int type;
    private final String desc;

    OverdueRateEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return desc;
    }

    /**
     * 未知类型按默认利率
     */
    public static OverdueRateEnum getOverdueRateByType(int type) {
        // Scans in declaration order: type 6 returns Six, while type 3 matches nothing and returns
        // Default, the same constant that code 0 gives.
        for (OverdueRateEnum rate : values()) {
            if (rate.type == type) {
                return rate;
            }
        }
        return Default;
    }
}
