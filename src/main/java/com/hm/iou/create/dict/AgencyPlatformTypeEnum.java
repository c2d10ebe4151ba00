/*
 * Maps platform codes 1 to 4 to constants with display names; AgencyInfo stores one of these as
 * its platform type.
 */
package com.hm.iou.create.dict;

/**
 * 机构平台类型
 */

public enum AgencyPlatformTypeEnum {

    P2P(1, "P2P平台"),
    CreditCard(2, "信用卡平台"),
    Loans(3, "房贷/抵押贷/信用贷"),
    Custom(4, "自定义"),
    ;

    private int type;
    private String name;

    AgencyPlatformTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Any code outside 1 to 4, for example 0 or 5, returns Custom, the same as 4.
     */
    public static AgencyPlatformTypeEnum getInstance(int type) {
        if (1 == type) {
            return P2P;
        } else if (2 == type) {
            return CreditCard;
        } else if (3 == type) {
            return Loans;
        } else if (4 == type) {
            return Custom;
        }
        return Custom;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
