/*
 * Marker contract for the house presenter; it adds nothing to ActivityView.
 */
package com.hm.iou.game.invest.contract;

import com.hm.iou.game.mvp.ActivityView;

public interface HousePresenterContract extends ActivityView {
}
