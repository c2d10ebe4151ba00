/*
 * Marker interface that adds nothing to ActivityView; BuySellPresenter implements it.
 */
package com.hm.iou.game.buysell;

import com.hm.iou.game.mvp.ActivityView;

public interface BuySellBaseView extends ActivityView {
}
