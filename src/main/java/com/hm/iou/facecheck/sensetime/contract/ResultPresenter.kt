package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker contract for the result presenter; it declares no members.
 */
interface ResultPresenter : BaseMarker
