package com.hm.iou.jietiao.business.detail.extcontract

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker for the contract page presenter; it declares no members beyond BaseMarker.
 */
interface ExtContractPresenter : BaseMarker {

}
