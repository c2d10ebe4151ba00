package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker interface for the about screen. It declares no callbacks.
 */
interface ElecQianTiaoAboutView : BaseMarker {

}
