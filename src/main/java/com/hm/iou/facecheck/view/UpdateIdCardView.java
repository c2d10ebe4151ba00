package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * View for UpdateIdCardPresenterImpl, which uses only members inherited from HMBaseView.
 */
public interface UpdateIdCardView extends HMBaseView {
}
