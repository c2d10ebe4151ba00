/*
 * Marker view interface for the launch page; adds nothing to GameView.
 */
package com.hm.iou.game.business.launch;

import com.hm.iou.game.mvp.GameView;

public interface LaunchView extends GameView {
}
