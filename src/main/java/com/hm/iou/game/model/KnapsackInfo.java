/*
 * Serializable inventory holding a capacity, the space already used, a list of goods, and today's
 * black-goods purchases as a map from String to Integer.
 */
package com.hm.iou.game.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class KnapsackInfo implements Serializable {

    /**
     * 容量
     */
    private int capacity;
    /**
     * 已使用多大空间
     */
    private int used;
    /**
     * 物品
     */
    private List<GoodsBean> goods;

    /**
     * 今天已购买的黑货记录
     */
    private Map<String, Integer> todayHaveBuyBlackGoods;


    /**
     * Nested goods entry; amount and cost are long, channel is int, and Lombok generates its
     * accessors.
     */
    @Data
    public static class GoodsBean implements Serializable {
        private long amount;
        private int channel;
        private String code;
        private long cost;
        private String name;
    }
}
