/*
 * Price movement states, each with an integer code and the text color used to draw it.
 */
package com.hm.iou.game.dict;

import android.graphics.Color;

/**
 * 股票涨跌状态（与信用额度变化同样取值）：
 * 0: 持平
 * 1: 上涨
 * -1: 下跌
 */
public enum StockLiftType {
    NO_CHANGE(0, "持平", Color.WHITE),
    RISE(1, "上涨", Color.RED),
    REDUCE(-1, "下跌", Color.GREEN);

    private int type;
    private String name;
    private int color;

    StockLiftType(int type, String name, int color) {
        this.type = type;
        this.name = name;
        this.color = color;
    }

    /**
     * Any code other than 1 or -1 falls back to NO_CHANGE, so 0 and an unknown 5 both give the
     * white, unchanged state.
     */
    public static StockLiftType getInstance(int type) {
        if (RISE.getType() == type) {
            return RISE;
        } else if (REDUCE.getType() == type) {
            return REDUCE;
        }
        return NO_CHANGE;
    }

    public int getType() {
        return type;
    }

    /**
     * 价格文字的颜色：涨红跌绿
     */
    public int getColor() {
        return color;
    }
}
