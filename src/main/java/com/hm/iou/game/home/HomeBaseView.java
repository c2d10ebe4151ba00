/*
 * Marker interface that adds nothing to ActivityView; HomePresenter implements it.
 */
package com.hm.iou.game.home;

import com.hm.iou.game.mvp.ActivityView;

public interface HomeBaseView extends ActivityView {
}
