package com.hm.iou.create.business.elecborrow.qjcode

import com.hm.iou.base.mvp.BaseMarker

/**
 * Marker type with no members.
 */
interface QJCodePayPresenterContract : BaseMarker
