/*
 * Receives the player's cash and the stock items that the stock presenter builds from cached data.
 */
package com.hm.iou.game.invest.contract;

import com.hm.iou.game.business.invest.view.list.StockInfo2;
import com.hm.iou.game.mvp.GameView;

import java.util.List;

public interface StockView extends GameView {

    void showStockList(long goldCoinCnt, List<StockInfo2> list);
}
