/*
 * Lists the debt-book tabs with numeric values -1 to 3. DebtBookCache passes getValue() to the
 * saver's count and find-by-type calls. getInstance turns a value back into a tab, and anything
 * unrecognised becomes TabAll.
 */
package com.hm.iou.create.dict;

/**
 * 记债本的类型
 * 全部（类型传-1），随手记（类型传0），人情 债（类型传1），亲情 债（类型传2），金钱 债（类型传3）
 */

public enum DebtTabTypeEnum {
    TabAll(-1, "记债本"),
    TabConvenientlyRecord(0, "随手记"),
    TabHumanFeel(1, "人情债"),
    TabFamily(2, "亲情债"),
    TabMoney(3, "金钱债"),
    ;

    private int value;
    private String desc;

    DebtTabTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * TabAll is both the match for -1 and the fallback, so for example 7 and -1 both return
     * TabAll.
     */
    public static DebtTabTypeEnum getInstance(int value) {
        if (value == 0) {
            return TabConvenientlyRecord;
        } else if (1 == value) {
            return TabHumanFeel;
        } else if (2 == value) {
            return TabFamily;
        } else if (3 == value) {
            return TabMoney;
        } else if (-1 == value) {
            return TabAll;
        }
        return TabAll;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the number sent to DebtBookSaver, not the ordinal; TabAll's value is -1 while its
     * ordinal is 0.
     */
    public int getValue() {
        return value;
    }
}
