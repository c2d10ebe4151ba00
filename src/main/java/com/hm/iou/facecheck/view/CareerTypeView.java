/*
 * View for CareerTypePresenterImpl, which uses only members inherited from HMBaseView.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.HMBaseView;

public interface CareerTypeView extends HMBaseView {
}
