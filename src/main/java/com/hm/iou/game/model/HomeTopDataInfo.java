/*
 * Serializable holder for village, day, cash and total assets as long, and credit, credit level
 * and health as int.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeTopDataInfo implements Serializable {

    private String village;

    /**
     * Day is kept as a String, not a number.
     */
    private String day;

    /**
     * 现金
     */
    private long cash;

    /**
     * 总资产
     */
    private long assets;

    /**
     * 信誉
     */
    private int credit;

    /**
     * 信誉等级
     */
    private int creditLevel;

    /**
     * 健康
     */
    private int health;

}
