package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker contract for the VIP card presenter; no methods of its own.
 */
interface ElecReceiveVipCardPresenter: BaseMarker
