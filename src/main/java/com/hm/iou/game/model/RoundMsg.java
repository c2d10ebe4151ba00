/*
 * Serializable holder for a round's text lines and pop-window strings.
 */
package com.hm.iou.game.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class RoundMsg implements Serializable {

    private List<String> text;
    private List<String> popWindow;
}
