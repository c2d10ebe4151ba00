package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker contract for the settings presenter; it declares no members.
 */
interface SettingsPresenter : BaseMarker
