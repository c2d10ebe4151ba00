/*
 * Declares, on BaseMarker, setters that each take nullable values, plus calls to clear, restore
 * and reload the draft.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoAboutEvidenceBean

/**
 * 欠条准备页：债务人、金额、凭证等写入草稿缓存
 */
interface ElecQianTiaoDetailView : BaseMarker {
    fun setBorrowerInfo(name: String?, idCard: String?, mobile: String?)

    fun setTodoText(str: String?)

    fun updateBorrowerEmail(email: String?)

    fun updateTransDate(date: String?)

    fun clearDraft()

    fun restoreDraftToView()

    fun reloadDraft()

    /**
     * The amount arrives as a string paired with its type bean, and both may be null.
     */
    fun updateOweAmount(amountStr: String?, type: ElecQianTiaoTypeBean?)

    fun updateEvidence(bean: ElecQiantiaoAboutEvidenceBean?)
}
