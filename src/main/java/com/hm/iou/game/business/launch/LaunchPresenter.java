/*
 * Marker presenter interface for launch; adds nothing to ActivityView.
 */
package com.hm.iou.game.business.launch;

import com.hm.iou.game.mvp.ActivityView;

public interface LaunchPresenter extends ActivityView {
}
