/*
 * Marker contract for the create presenter; it adds no members of its own.
 */
package com.hm.iou.iouqrcode.business.create

import com.hm.iou.base.mvp.BaseMarker

interface CreatePresenter : BaseMarker {
}
