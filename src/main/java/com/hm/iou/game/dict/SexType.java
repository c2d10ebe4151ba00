/*
 * Character sex codes, read as integers through getType.
 */
package com.hm.iou.game.dict;

/**
 * 游戏角色性别：1:男，2:女
 */
public enum SexType {
    MAN(1, "男"),
    WOMAN(2, "女");

    private int type;
    private String name;

    SexType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
