/*
 * View contract for the buy/sell screen, fed by BuySellPresenter: knapsack usage and items, market
 * and black shop lists, and a police prompt.
 */
package com.hm.iou.game.buysell;

import com.hm.iou.game.business.buysell.view.SellableItem;
import com.hm.iou.game.business.buysell.view.ShopGoods;
import com.hm.iou.game.mvp.GameView;

import java.util.List;

public interface BuySellView extends GameView {

    void showKnapsack(int used, int maxCapacity, List<SellableItem> goodsList);

    void showShopGoods(List<ShopGoods> marketList, List<ShopGoods> blackList);

    void showPolicePrompt(String strContent, int credit);
}
