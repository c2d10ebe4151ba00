package com.hm.iou.jietiao.business.detailv2.elec.receive

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker type only; it declares no members of its own.
 */
interface ElecReceiveDetailPresenter : BaseMarker
