/*
 * Marker presenter interface for sex selection; adds nothing to ActivityView.
 */
package com.hm.iou.game.business.launch.selectsex;

import com.hm.iou.game.mvp.ActivityView;

public interface SelectSexPresenter extends ActivityView {
}
