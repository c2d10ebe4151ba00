/*
 * View contract for the name page, adding nothing beyond HMBaseView.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.HMBaseView

interface NameView : HMBaseView
