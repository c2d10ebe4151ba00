/*
 * Serializable shop listing split into two goods lists, market and black, whose entries each carry
 * name, code, channel, price and purchase quantity bounds.
 */
package com.hm.iou.game.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShopInfo implements Serializable {

    private List<GoodsBean> market;
    private List<GoodsBean> black;

    /**
     * Non-static inner class, so each instance belongs to an enclosing ShopInfo.
     */
    @Data
    public class GoodsBean implements Serializable{
        private String name;
        private String code;
        private int channel;
        private int price;  //购买价格

        private int min;    //在该通道下购买物品时，购买数量的最小值
        private int max;    //在该通道下购买物品时，购买数量的最大值
        private int maxGoodsNum;    //打折的物品数量限制
    }
}
