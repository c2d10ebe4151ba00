package com.hm.iou.lawyer.business.lawyer.home.prepare

import com.hm.iou.base.mvp.BaseMarker

/**
 * Presenter contract for the prepare page; adds nothing beyond BaseMarker.
 */
interface IHomePreparePresenter : BaseMarker {
}
