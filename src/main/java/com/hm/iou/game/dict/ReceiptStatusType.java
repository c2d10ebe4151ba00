/*
 * Maps receipt repayment status codes 0, 1 and 10 to constants that carry a display name.
 */
package com.hm.iou.game.dict;

/**
 * 借据还款状态：
 * 0:待还，1：已还清，10:借款中，但是已经逾期
 */

public enum ReceiptStatusType {
    BORROWING(0, "待还"),
    HAVE_BACK_MONEY(1, "已还清"),
    BORROWING_OVER_DUE(10, "借款中，但是已经逾期");

    private int type;
    private String name;

    ReceiptStatusType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Codes other than 1 and 10 all yield BORROWING, so an unknown code such as 2 reads as pending
     * repayment, not as overdue.
     */
    public static ReceiptStatusType getInstance(int type) {
        if (HAVE_BACK_MONEY.getType() == type) {
            return HAVE_BACK_MONEY;
        } else if (BORROWING_OVER_DUE.getType() == type) {
            return BORROWING_OVER_DUE;
        } else {
            return BORROWING;
        }
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
