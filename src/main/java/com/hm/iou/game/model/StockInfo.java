/*
 * Serializable Lombok holder for one stock position: held quantity, average cost, current price
 * and rise/fall state.
 */
package com.hm.iou.game.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 股票信息
 */
@Data
public class StockInfo implements Serializable {

    private long amount;    //股票持有数量
    private String code;
    private double cost;    //股票均价
    private String name;
    private double price;   //股票钱市价
    private int lifting;    //股票涨跌状态
}
