/*
 * Lets the house presenter show the built house list and open buy or sell amount dialogs, whose
 * listener receives the count the user confirms.
 */
package com.hm.iou.game.invest.contract;

import com.hm.iou.game.business.invest.view.InvestAmountDialog;
import com.hm.iou.game.business.invest.view.list.HoldingInfo;
import com.hm.iou.game.mvp.GameView;

import java.util.List;

public interface HouseView extends GameView {

    void showHouseList(List<HoldingInfo> houseList);

    void showBuyDialog(String imgPath, String houseName, long maxNum, int buyPrice, InvestAmountDialog.OnConfirmListener listener);

    void showSellDialog(String imgPath, String houseName, long maxNum, int buyPrice, InvestAmountDialog.OnConfirmListener listener);
}
