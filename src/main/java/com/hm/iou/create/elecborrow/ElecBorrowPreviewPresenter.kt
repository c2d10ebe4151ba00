/*
 * Presenter contract for the IOU preview screen; its one call creates an IOU draft.
 */
package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.BaseMarker

/**
 * 描述	  电子借条借条预览界面
 *
 */

interface ElecBorrowPreviewPresenter : BaseMarker {

    fun createIouDraft(sigQjId: String?, name: String?, sex: Int?, idCard: String?, reminderTime: String?, phone: String?)
}
