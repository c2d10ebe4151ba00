package com.hm.iou.iouqrcode.business.qj.detail

import com.hm.iou.base.mvp.BaseMarker

/**
 * 白条码-日签二维码详情View
 */
interface QJCodeDetailBaseView:BaseMarker {
    
}
