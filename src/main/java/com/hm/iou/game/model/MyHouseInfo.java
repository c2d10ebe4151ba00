/*
 * Serializable house holding with a code, an int cost and unit price, and a long count; Lombok
 * @Data adds accessors.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MyHouseInfo implements Serializable {
    /**
     * 房屋编码
     */
    private String code;
    /**
     * 费用
     */
    private int cost;
    private long count;
    /**
     * 单价
     */
    private int unitPrice;

}
