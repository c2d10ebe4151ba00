/*
 * Presenter marker implemented by FaceCheckResultPresenterImpl; it has no members.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface FaceCheckResultPresenter extends BaseMarker {
}
