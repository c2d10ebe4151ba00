/*
 * Declares, on top of BaseMarker, the draft operations; saves take request beans, while loading
 * and deleting take only an IOU id.
 */
package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.create.bean.req.ElecQianTiaoDraftReqBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean

/**
 * 欠条草稿修改页：加载、保存、删除草稿
 */
interface ElecQianTiaoAboutView : BaseMarker {
    fun saveDraft(reqBean: ElecQianTiaoDraftReqBean)

    fun loadIou(iouId: String)

    /**
     * Unlike loadIou, this id may be null.
     */
    fun deleteIou(iouId: String?)

    fun saveSuperInterestLimit(reqBean: SaveSuperInterestLimitInfoReqBean)
}
