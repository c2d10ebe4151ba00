/*
 * Lombok request body for trading goods, where one signed num covers both buying and selling.
 */
package com.hm.iou.game.bean.req;

import lombok.Data;

@Data
public class BuyAndSellGoodsReqBean {
//    	"channel":通道id
    private int channel;
//    	"code":物品code
    private String code;
//    	"num":购买数量,负数为出售数量
    private int num;
}
