/*
 * Face-check screen callbacks that FaceCheckPresenter drives: attempt outcomes, plus restarting on
 * an event.
 */
package com.hm.iou.create.elecreceive;

import com.hm.iou.base.mvp.HMBaseView;

public interface FaceCheckView extends HMBaseView {

    void showFaceCheckPassed();

    void showFaceCheckRetry();

    void showFaceCheckLimit();

    void restartFaceCheck();
}
