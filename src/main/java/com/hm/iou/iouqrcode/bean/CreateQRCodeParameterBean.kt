/*
 * Collects the settings for creating a loan QR code: amount, rates, date, signing payment type,
 * lender codes and borrower limits. It is Serializable, so it can be passed whole between screens
 * or stored.
 */
package com.hm.iou.iouqrcode.bean

import com.hm.iou.iouqrcode.dict.SignaturePayTypeEnum
import com.hm.iou.sharedata.dict.OverdueRateEnum

import java.io.Serializable

/**
 * Each field is nullable and starts as null, except mTotalInterest, which starts at -1, a value
 * unlike the noted 0 and 6.
 */
class CreateQRCodeParameterBean : Serializable {
    /**
     * 借款总额
     */
    var mBorrowMoney: String? = null
    /**
     * 年化利率
     */
    var mTotalInterest: Int? = -1   //0 没有利息 6 活动利息
    /**
     * 逾期利率
     */
    var mOverDueInterestRate: OverdueRateEnum? = null
    /**
     * 借款时间 yyyy-MM-dd
     */
    var mBorrowTime: String? = null
    /**
     * 电子签约使用方式，0=不限制，1=出借人付费，2借款人付费
     */
    var mSignaturePayType: SignaturePayTypeEnum? = null

    /**
     * 出借人授权码
     */
    var mBorrowLimitCodeList: ArrayList<String>? = null
    /**
     * 借款人资格校验:0代表不校验借款人，1代表校验借款人
     */
    var mBorrowerLimit: Boolean? = null
    /**
     * 最大借款人数量
     */
    var mBorrowNumber: Int? = null
}
