/*
 * Presenter marker for the liveness page; it declares no members.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface LivenessPresenter extends BaseMarker {
}
