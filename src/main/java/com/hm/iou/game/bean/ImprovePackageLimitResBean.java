/*
 * Holds assets, cash and an int capacity for a package-limit reply, with accessors from @Data.
 */
package com.hm.iou.game.bean;

import lombok.Data;

@Data
public class ImprovePackageLimitResBean {

    private long assets;
    private int capacity;
    private long cash;


}
