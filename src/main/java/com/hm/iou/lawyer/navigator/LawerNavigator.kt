package com.hm.iou.lawyer.navigator

import android.content.Context
import com.hm.iou.router.Router

/**
 * 律师模块页面跳转
 */
object LawerNavigator {

    /**
     * 提现，余额单位为分
     */
    fun navigateToWithdraw(context: Context, walletBalance: Int) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/withdraw")
                .putExtra("wallet_balance", walletBalance)
                .navigate(context)
    }

    /**
     * 律师函订单详情
     */
    fun openBillDetail(context: Context, billId: String) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/letter_detail")
                .putExtra("bill_id", billId)
                .navigate(context)
    }

    /**
     * 律师函创建后去支付，结果以 requestCode 回到发起页
     */
    fun openCreateLetterResult(context: Context, isInnerUser: Boolean, billId: String, price: String, requestCode: Int) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/lawyer_letter")
                .putExtra("inner_user", isInnerUser.toString())
                .putExtra("bill_id", billId)
                .putExtra("price", price)
                .navigate(context, requestCode)
    }

    /**
     * 律师咨询订单详情
     */
    fun navigateToDetail(context: Context, billId: String) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/consult_detail")
                .putExtra("bill_id", billId)
                .navigate(context)
    }

    /**
     * 律师咨询创建后去支付，结果以 requestCode 回到发起页
     */
    fun navigateToPay(context: Context, isInnerUser: Boolean, billId: String, price: String, requestCode: Int) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/lawyer_consult")
                .putExtra("inner_user", isInnerUser.toString())
                .putExtra("bill_id", billId)
                .putExtra("price", price)
                .navigate(context, requestCode)
    }

    /**
     * 律师函说明页
     */
    fun openLetterDesc(context: Context, lawyerId: String?, price: String?) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/letter_desc")
                .putExtra("lawyer_id", lawyerId)
                .putExtra("price", price)
                .navigate(context)
    }
}
