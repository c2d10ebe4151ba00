/*
 * Presenter contract that adds no members beyond what BaseMarker already declares.
 */
package com.hm.iou.lawyer.business.user.order

import com.hm.iou.base.mvp.BaseMarker

interface OrderListPresenter : BaseMarker {

}
