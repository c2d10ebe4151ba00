/*
 * Empty presenter contract implemented by RefuseIouPresenter; it adds nothing to BaseMarker.
 */
package com.hm.iou.jietiao.business.detail.v2

import com.hm.iou.base.mvp.BaseMarker

interface RefuseIouPresenterContract : BaseMarker {

}
