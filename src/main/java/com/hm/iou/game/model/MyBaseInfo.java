/*
 * Serializable holder for round, sex, nickname and union id, with Lombok accessors.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 游戏内部记录的基本信息
 */
@Data
public class MyBaseInfo implements Serializable {

    private int round;
    /**
     * 性别
     */
    private int sex;
    private String nickName;
    private String unionId;

}
