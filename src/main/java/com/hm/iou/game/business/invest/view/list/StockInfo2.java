/*
 * Read-only data for one stock row that StockAdapter renders: price, change, held count and lift
 * type.
 */
package com.hm.iou.game.business.invest.view.list;

import com.hm.iou.game.dict.StockLiftType;

public interface StockInfo2 {

    String getStockId();

    String getStockCode();

    String getStockName();

    double getChangePercent();

    double getPrice();

    long getHoldCount();

    StockLiftType getLiftType();

}
