/*
 * Lombok @Data bean holding the end flag, assets, credit and footprint strings.
 */
package com.hm.iou.game.bean;

import java.util.List;

import lombok.Data;

@Data
public class RemoveRespBean {
    private boolean end;
    private long assets;
    private int credit;
    private List<String> footprints;
}
