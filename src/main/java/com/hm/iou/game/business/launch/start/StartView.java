/*
 * Callbacks the start presenter uses to switch the screen between loading progress and the start
 * button.
 */
package com.hm.iou.game.business.launch.start;

import com.hm.iou.game.mvp.GameView;

public interface StartView extends GameView {

	void showStartButton();
	
	void showProgress(int progress);
	
}
