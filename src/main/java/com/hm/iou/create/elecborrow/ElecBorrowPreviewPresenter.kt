package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker

/**
 * 描述	  电子借条借条预览界面
 *
 */

interface ElecBorrowPreviewPresenter : BaseMarker
