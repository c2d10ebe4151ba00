/*
 * Whether the bank street has been entered, given as the integer code from getType.
 */
package com.hm.iou.game.dict;

/**
 * 是否进入过银行街：0:从未进入，1:进入过
 */
public enum IsFirstOpenBankStreetType {
    NO_ENTER(0, "从未进入"),
    HAVE_ENTER(1, "进入过");

    private int type;
    private String name;

    IsFirstOpenBankStreetType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
