/*
 * Maps numeric account type codes to two constants with display names. getInstance resolves 1 and
 * 2, and any other code falls back to Bank.
 */
package com.hm.iou.create.dict;

public enum AccountTypeEnum {

    AliPay(1, "支付宝"), //支付宝
    Bank(2, "银行卡"),  //银行卡
    ;

    private int type;
    private String name;

    AccountTypeEnum(int type, String name) {
        this.type = type;
        this.name =name;
    }

    /**
     * For example, 0 or 3 both return Bank, the same as 2.
     */
    public static AccountTypeEnum getInstance(int type) {
        if (1 == type) {
            return AliPay;
        } else if (2 == type) {
            return Bank;
        }
        return Bank;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
