/*
 * Adapts a locked-signature record to LockSignItem. The getters return the raw fields, and the
 * count becomes "锁定N次"; for example, lockSignNum 3 gives "锁定3次".
 */
package com.hm.iou.pay.bean

import com.hm.iou.pay.business.locksign.view.LockSignItem

/**
 * 锁定中的签名：合同在签署中时锁定的签名次数
 */
class LockSignBean : LockSignItem {
    var contractId: String? = null
    var title: String? = null
    var statusDesc: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var lockSignNum: Int = 0

    override fun getIContractId(): String? = contractId

    override fun getITitle(): String? = title

    override fun getIStatusDesc(): String? = statusDesc

    /**
     * The hex literal is a Long above Int.MAX_VALUE, and toInt keeps its 32 bits as a negative Int
     * colour.
     */
    override fun getIStatusDescTextColor(): Int = 0xFFE65A2E.toInt()

    override fun getIStartTime(): String? = startTime

    override fun getIEndTime(): String? = endTime

    override fun getILockSignNum(): String = "锁定${lockSignNum}次"
}
