/*
 * Serializable holder pairing a code with int favor and partner values.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class MyDateInfo implements Serializable {

    private String code;
    private int favor;
    private int partner;

}
