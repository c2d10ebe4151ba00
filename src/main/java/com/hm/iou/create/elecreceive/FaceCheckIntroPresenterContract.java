/*
 * Empty presenter contract implemented by FaceCheckIntroPresenter, extending only BaseMarker.
 */
package com.hm.iou.create.elecreceive;

import com.hm.iou.base.mvp.BaseMarker;

public interface FaceCheckIntroPresenterContract extends BaseMarker {
}
