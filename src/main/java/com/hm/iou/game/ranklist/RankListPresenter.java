/*
 * Declares no members of its own; it only extends ActivityView.
 */
package com.hm.iou.game.ranklist;

import com.hm.iou.game.mvp.ActivityView;

public interface RankListPresenter extends ActivityView {
}
