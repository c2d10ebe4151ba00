/*
 * Serializable list item record of codes, names, favor values and goods details, with accessors,
 * equality and toString generated by Lombok @Data.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DateListItemInfo implements Serializable {

    private int autoId;
    private String buildingMarketCode;
    private String buildingMarketName;
    private String code;
    private int favor;
    private String memo;
    private String name;
    private int dateFavor;
    private String goodsName;
    private int goodsAmount;
    private String goodsCode;

}
