/*
 * Maps the goods channel code, 0 for the shop and 1 for the black market, to a constant.
 */
package com.hm.iou.game.dict;

public enum ShopGoodsChannel {
    MARK(0,"商店商品"),
    BLACK(1,"黑市商品");

    private int type;
    private String name;
    ShopGoodsChannel(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Only 1 yields BLACK; 0 and any unknown code yield MARK.
     */
    public static ShopGoodsChannel getInstance(int type) {
        if (BLACK.getType() == type) {
            return BLACK;
        } else {
            return MARK;
        }
    }
    public String getName() {
        return name;
    }
    public int getType() {
        return type;
    }
}
