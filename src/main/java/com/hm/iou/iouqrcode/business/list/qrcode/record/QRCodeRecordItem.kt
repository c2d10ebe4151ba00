/*
 * Row data for a QR code record, with every field nullable. Only iQRCodeStatus is mutable, so a
 * row can be relabelled in memory.
 */
package com.hm.iou.iouqrcode.business.list.qrcode.record

interface QRCodeRecordItem {

    val iQRCodeId: String?
    val iBorrowTime: String?
    val iBorrowMoney: String?
    val iTotalInterest: String?
    val iReturnType: String?
    val iReturnTotalMoney: String?//总还款金额
    val iOverDueInterestRate: String?
    val iSignaturePayType: String?
    val iRemindContractNum: String?

    val iWaiteSignContractNum: Int?//待签署的数量
    var iQRCodeStatus: String?

}
