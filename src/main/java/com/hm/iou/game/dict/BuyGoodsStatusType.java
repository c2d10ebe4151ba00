/*
 * Purchase outcome codes. getType gives the integer code, while the Chinese name is kept only
 * inside the enum.
 */
package com.hm.iou.game.dict;

/**
 * 购买商品的结果：1:购买成功，2:购买成功但被警察发现
 */
public enum BuyGoodsStatusType {
    SUCCESS(1, "购买成功"),
    SUCCESS_AND_POLICE(2, "购买成功，被警察发现");

    private int type;
    private String name;

    BuyGoodsStatusType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
