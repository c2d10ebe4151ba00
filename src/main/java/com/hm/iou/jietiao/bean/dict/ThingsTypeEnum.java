/*
 * Subject type of an IOU or receipt as an integer code: goods is 0 and money is 1.
 */
package com.hm.iou.jietiao.bean.dict;

/**
 * 借条/收条的标的类型
 */
public enum ThingsTypeEnum {

    //物品
    Material(0),
    //钱
    Money(1);

    int value;

    ThingsTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
