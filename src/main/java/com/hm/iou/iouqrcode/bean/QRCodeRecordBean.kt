/*
 * Holds one QR-code record and turns its raw fields into the display strings that the
 * QRCodeRecordItem interface asks for. Most interface getters wrap a field in a fixed label with
 * String.format, and the status text can be set directly or is otherwise derived from the numeric
 * status.
 */
package com.hm.iou.iouqrcode.bean

import com.hm.iou.iouqrcode.business.list.qrcode.record.QRCodeRecordItem
import com.hm.iou.sharedata.dict.OverdueRateEnum

class QRCodeRecordBean : QRCodeRecordItem {

    var amount: String? = null
    var code: String? = null
    var deadline: Int? = null
    var interest: Int? = null
    var overdueInterestType: Int? = null
    var status: Int? = null     //0:发布中
    var maxContractNum: Int? = null
    var waitSignNum: Int? = null   //待签借条数量
    var mQRCodeStatus:String? = null//当前列表项的状态
    var remainDesc: String? = null
    var opponentRequest: Boolean? = null
    var returnMode: String? = null
    var kind: Int? = null
    var payModeDesc: String? = null
    var payMode: Int? = null
    var allRepay: Int? = null
    var labelCodes: ArrayList<String>? = null


    override val iQRCodeId: String? get() {
        return code
    }

    override var iQRCodeStatus: String?
        get() {
        // An explicit status string wins. If it is null or empty, status 0 gives "发布中" and any
        // other value, including null, gives "已完成".
        return if (mQRCodeStatus.isNullOrEmpty()) {
            if (status == 0) "发布中" else "已完成"
        } else mQRCodeStatus!!
    }

        set(status) {
        mQRCodeStatus = status
    }

    override val iBorrowMoney: String? get() {
        // %S converts the argument to upper case. This leaves Chinese text and digits as they are,
        // so "1000.50" is shown unchanged.
        return String.format("出借金额：¥%S", amount)
    }

    override val iBorrowTime: String? get() {
        return String.format("借款周期：%S天", deadline)
    }

    override val iReturnTotalMoney: String? get() {
        return String.format("合计还款：¥%S", allRepay)
    }

    override val iTotalInterest: String? get() {
        // Only an interest of exactly 0 shows the interest-free text. A null interest still goes
        // through format.
        return if (interest == 0) "利息合计：免息" else String.format("利息合计：¥%S", interest)
    }

    override val iOverDueInterestRate: String? get() {
        // A null overdueInterestType falls back to the type of OverdueRateEnum.Default before the
        // lookup.
        val overDueRate = OverdueRateEnum.getOverdueRateByType(overdueInterestType
                ?: OverdueRateEnum.Default.type)
        return String.format("逾期利息：%S", overDueRate.desc)
    }

    override val iReturnType: String? get() {
        // The repayment text is fixed, and the returnMode field is not read here.
        return String.format("还款方式：%S", "到期归还")
    }

    override val iRemindContractNum: String? get() {
        return remainDesc
    }

    override val iWaiteSignContractNum: Int? get() {
        return waitSignNum
    }

    override val iSignaturePayType: String? get() {
        // A null payModeDesc is shown as an empty string after the label.
        return String.format("签章支付：%S", payModeDesc ?: "")
    }

}
