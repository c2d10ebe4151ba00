/*
 * Two integer counters, bankstreet and total, with Lombok-generated accessors.
 */
package com.hm.iou.game.bean;

import lombok.Data;

@Data
public class BankStreetStatusResBean {


    /**
     * bankstreet : 0
     * total : 0
     */

    private int bankstreet;
    private int total;

}
