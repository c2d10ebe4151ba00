package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker

/**
 * 描述	  电子借条草稿箱界面的Presenter
 *
 */

interface ElecBorrowCreatePresenter : BaseMarker
