/*
 * Groups the settings for creating a QR code; every field except payMode is nullable and may be
 * left null, while payMode must always be given.
 */
package com.hm.iou.iouqrcode.bean.req

data class CreateQRCodeReqBean(val amount: String?, val deadline: Int?, val interest: Int?,
                               val kind: Int?, val labelCodes: List<String>?, val maxContractNum: Int?, val opponentRequest: Boolean?,
                               val overdueInterestType: Int?, val returnWay: Int?, val transPswd: String?,
                               val payMode : Int)
