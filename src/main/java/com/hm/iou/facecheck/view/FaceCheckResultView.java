/*
 * View for the result page, which uses only members inherited from HMBaseView.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

public interface FaceCheckResultView extends HMBaseView {

}
