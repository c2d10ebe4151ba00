/*
 * Empty presenter contract implemented by RefuseIouPresenterImpl; it adds nothing to BaseMarker.
 */
package com.hm.iou.jietiao.business.detail.extcontract

import com.hm.iou.base.mvp.BaseMarker

interface RefuseIouPresenter : BaseMarker {
}
