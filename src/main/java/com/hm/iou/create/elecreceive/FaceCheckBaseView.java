/*
 * View interface used by FaceCheckIntroPresenter, adding nothing to HMBaseView.
 */
package com.hm.iou.create.elecreceive;

import com.hm.iou.base.mvp.HMBaseView;

public interface FaceCheckBaseView extends HMBaseView {
}
