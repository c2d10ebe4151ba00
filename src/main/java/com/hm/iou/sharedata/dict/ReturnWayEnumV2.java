/*
 * Maps the server's repayment-cycle codes to constants with display names, and looks a constant up
 * by its code string.
 */
package com.hm.iou.sharedata.dict;

/**
 * 还款方式：type为服务端的还款周期编码（单位m月/y年加一位数字），一次性还款为full
 */
public enum ReturnWayEnumV2 {

    Full("full", "一次性还款"),
    OneMonth("m1", "按月还款"),
    TwoMonth("m2", "每两个月还款"),
    ThreeMonth("m3", "按季度还款"),
    SixMonth("m6", "每半年还款"),
    Year("y1", "按年还款");

    private final String type;
    private final String name;

    ReturnWayEnumV2(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * 按type查找，没有则返回null
     */
    public static ReturnWayEnumV2 getInstance(String type) {
        for (ReturnWayEnumV2 way : values()) {
            // Calling equals on the stored code keeps a null argument from throwing; null matches
            // nothing, so it yields null, just like an unknown code such as m4.
            if (way.type.equals(type)) {
                return way;
            }
        }
        return null;
    }
}
