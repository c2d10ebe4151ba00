/*
 * Calls the index presenter makes on the fragment, on top of the GameView ones.
 */
package com.hm.iou.game.business.bankstreet.index;

import com.hm.iou.game.mvp.GameView;

public interface BankStreetIndexView extends GameView {
    //显示申请流水页面的入口
    void showFirstOpen(String number);

    void showBankList();


}
