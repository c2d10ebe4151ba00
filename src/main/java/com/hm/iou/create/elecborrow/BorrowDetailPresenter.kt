package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker

/**
 * 描述	   借款详情页presenter
 *
 */

interface BorrowDetailPresenter : BaseMarker
