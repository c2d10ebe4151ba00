/*
 * Serializable house entry with id, code, name, memo, credit condition and int unit price; Lombok
 * adds accessors.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HouseListItemInfo implements Serializable {

    private int autoId;

    private String code;

    private int creditCondition;

    private String memo;

    private String name;

    private int unitPrice;

}
