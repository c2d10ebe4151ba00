/*
 * Marker view interface for sex selection; adds nothing to GameView.
 */
package com.hm.iou.game.business.launch.selectsex;

import com.hm.iou.game.mvp.GameView;

public interface SelectSexView extends GameView {
}
