/*
 * Presenter marker implemented by OcrConfirmPresenterImpl; it has no members.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface OcrConfirmPresenter extends BaseMarker {
}
