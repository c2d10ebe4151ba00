/*
 * Maps the values 0, 1 and 2 to a thing kind, a money kind and OldVersion. getInstance resolves 0
 * and 1 by comparing with the constants' own values, and everything else becomes OldVersion.
 */
package com.hm.iou.create.dict;

import java.io.Serializable;

/**
 * 借东西的类型
 */

public enum ThingTypeEnum implements Serializable {

    Thing(0, "物品"),
    Money(1, "钱"),
    OldVersion(2, "旧的接口");

    private int value;
    private String desc;

    ThingTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Any value other than 0 or 1 returns OldVersion, including 2 itself and, for example, -1 or
     * 9.
     */
    public static ThingTypeEnum getInstance(int value) {
        if (ThingTypeEnum.Thing.getValue() == value) {
            return ThingTypeEnum.Thing;
        } else if (ThingTypeEnum.Money.getValue() == value) {
            return ThingTypeEnum.Money;
        }
        return OldVersion;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
