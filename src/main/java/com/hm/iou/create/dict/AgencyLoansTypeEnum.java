/*
 * Loan types for lending agencies, each with a numeric code and a display name read through
 * getType and getName.
 */
package com.hm.iou.create.dict;

/**
 * 贷款平台的贷款类型
 */

public enum AgencyLoansTypeEnum {

    Default(1, "默认"),
    HouseLoan(2, "房贷"),
    DYLoan(3, "抵押贷"),
    CreditLoans(4, "信用贷"),
    ;

    private int type;
    private String name;

    AgencyLoansTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
