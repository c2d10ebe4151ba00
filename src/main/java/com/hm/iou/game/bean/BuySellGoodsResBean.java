/*
 * Plain data holder for a buy or sell reply: cash, assets, credit, status, extra text, knapsack
 * state and a map of counts per key, with accessors from Lombok's @Data.
 */
package com.hm.iou.game.bean;

import com.hm.iou.game.model.KnapsackInfo;

import java.util.HashMap;

import lombok.Data;

@Data
public class BuySellGoodsResBean {

    private long cash;
    private long assets;
    private KnapsackInfo knapsack;
    private int status;
    private String ext;
    private int credit;
    private BlackBoughtBeanBean blackBoughtBean;


    @Data
    public static class BlackBoughtBeanBean {
        private HashMap<String, Integer> boughtNumMap;
    }
}
