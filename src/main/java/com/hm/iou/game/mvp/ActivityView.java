/*
 * Empty marker interface that extends BaseMarker for activity-side views.
 */
package com.hm.iou.game.mvp;

import com.hm.iou.base.mvp.BaseMarker;

public interface ActivityView extends BaseMarker {

}
