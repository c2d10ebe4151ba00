/*
 * Repayment modes as integer codes read through getValue: a lump sum at maturity is 1 and
 * installments are 2.
 */
package com.hm.iou.jietiao.bean.dict;

/**
 * 还款方式（旧字段returnWay）
 */
public enum ReturnWayEnum {

    //到期一次归还
    Entire(1),
    //分批归还
    Split(2);

    int value;

    ReturnWayEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
