/*
 * Empty presenter contract implemented by FaceCheckPresenter, extending only BaseMarker.
 */
package com.hm.iou.create.elecreceive;

import com.hm.iou.base.mvp.BaseMarker;

public interface FaceCheckPresenterContract extends BaseMarker {
}
