/*
 * View contract for the user type page, adding nothing beyond HMBaseView.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.HMBaseView

interface UserTypeView : HMBaseView
