/*
 * Pairs home top data with a stock list, the same types GameDataCache stores through saveTopData
 * and setStockList.
 */
package com.hm.iou.game.bean;

import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.StockInfo;

import java.util.List;

import lombok.Data;

@Data
public class BuyAndSellStockResBean {


    private HomeTopDataInfo data;
    private List<StockInfo> stock;


}
