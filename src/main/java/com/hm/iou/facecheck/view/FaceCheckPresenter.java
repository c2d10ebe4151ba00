/*
 * Presenter marker implemented by FaceCheckPresenterImpl; it declares no members.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface FaceCheckPresenter extends BaseMarker {
}
