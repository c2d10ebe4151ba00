/*
 * View contract for the identity update page, adding nothing beyond HMBaseView.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.HMBaseView

interface IdentityUpdateView : HMBaseView
