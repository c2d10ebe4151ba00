/*
 * Lombok request body for a stock trade, where a negative num means selling.
 */
package com.hm.iou.game.bean.req;

import lombok.Data;

@Data
public class BuyAndSellStockReqBean {
//    	"code":股票code
    private String code;
//    	"num":购买数量,出售填负数
    private int num;
}
