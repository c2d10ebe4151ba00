/*
 * Switches the screen between the stock and the real-estate investment views.
 */
package com.hm.iou.game.invest.contract;

import com.hm.iou.game.mvp.GameView;

public interface InvestTypeView extends GameView {

    void showStockView();

    void showHouseView();
}
