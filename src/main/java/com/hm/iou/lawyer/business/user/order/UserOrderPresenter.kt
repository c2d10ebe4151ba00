/*
 * Presenter contract with no body, so it adds nothing beyond BaseMarker.
 */
package com.hm.iou.lawyer.business.user.order

import com.hm.iou.base.mvp.BaseMarker

interface UserOrderPresenter : BaseMarker
