/*
 * Contract for locked signatures: the list on success, a message on failure.
 */
package com.hm.iou.pay.business.locksign

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.pay.bean.LockSignBean

/**
 * 锁定中的签名列表
 */
interface LockSignListView : HMBaseView {

    fun showLockSignList(list: List<LockSignBean>)

    fun showInitFail(msg: String?)
}
