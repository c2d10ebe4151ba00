/*
 * A presenter contract that adds nothing beyond ActivityView.
 */
package com.hm.iou.game.business.launch.start;

import com.hm.iou.game.mvp.ActivityView;

public interface StartPresenterContract extends ActivityView {
}
