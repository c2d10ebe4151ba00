package com.hm.iou.lawyer.business.lawyer.home.prepare

import com.hm.iou.base.mvp.HMBaseView

/**
 * View contract for the prepare page; adds nothing beyond HMBaseView.
 */
interface IHomePrepareView : HMBaseView {
}
