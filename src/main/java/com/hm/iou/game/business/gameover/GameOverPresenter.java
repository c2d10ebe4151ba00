/*
 * Marker interface for the game-over presenter, adding nothing to ActivityView.
 */
package com.hm.iou.game.business.gameover;

import com.hm.iou.game.mvp.ActivityView;

public interface GameOverPresenter extends ActivityView {
}
