/*
 * View contract for the game-over screen, implemented by GameOverActivity and adding nothing to
 * GameView.
 */
package com.hm.iou.game.business.gameover;

import com.hm.iou.game.mvp.GameView;

public interface GameOverView extends GameView {
}
