package com.hm.iou.create.elecreceive

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker contract for the sign screen presenter; no methods of its own.
 */
interface ElecReceiveSignPresenter: BaseMarker
