/*
 * Holds cash, assets and health values, with accessors generated by Lombok @Data.
 */
package com.hm.iou.game.bean;

import lombok.Data;

@Data
public class AddHealthRespBean {


    /**
     * cash : 0
     * assets : 0
     * health : 0
     */

    private long cash;
    private long assets;
    private int health;


}
