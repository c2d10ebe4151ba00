package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker interface for the detail screen. It declares no callbacks.
 */
interface ElecQianTiaoDetailView : BaseMarker {

}
