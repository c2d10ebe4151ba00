package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker contract for the detail presenter; no methods of its own.
 */
interface ElecReceiveDetailPresenter: BaseMarker
