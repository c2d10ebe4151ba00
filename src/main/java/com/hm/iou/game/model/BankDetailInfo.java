/*
 * Serializable data holder; Lombok @Data generates its getters, setters, equals, hashCode and
 * toString, and both dates are stored as long.
 */
package com.hm.iou.game.model;

import lombok.Data;

@Data
public class BankDetailInfo implements java.io.Serializable{

    private int quota;

    private String code;

    private String icon;

    private String name;

    private String bank;

    private long endDate;

    private int amount;

    private int interestRate;

    private int maxDays;

    private long startDate;

}
