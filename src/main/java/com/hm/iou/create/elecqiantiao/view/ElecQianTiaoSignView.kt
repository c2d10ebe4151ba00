package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker interface for the sign screen. It declares no callbacks.
 */
interface ElecQianTiaoSignView : BaseMarker {

}
