/*
 * Marker contract for the share-detail presenter; it declares no members.
 */
package com.hm.iou.iouqrcode.business.qj.create

import com.hm.iou.base.mvp.BaseMarker

interface ShareDetailPresenter : BaseMarker
