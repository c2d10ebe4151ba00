/*
 * View contract that adds a tip dialog and a no-network notice to HMBaseView.
 */
package com.hm.iou.game.mvp;

import com.hm.iou.base.mvp.HMBaseView;

public interface GameView extends HMBaseView {

    void showTipDialog();

    void showNoNetwork();
}
