/*
 * Central place where lawyer pages open other pages: each function resolves a router path,
 * attaches the extras the target page reads, and navigates. Plain pages go through the private
 * open helper, which prepends the shared scheme and host to a relative path. The two payment
 * functions navigate with a request code. Several entries share the order_list page and differ
 * only in the list_type extra. The message center is the one page started with an explicit Intent
 * instead of the router.
 */
package com.hm.iou.lawyer.navigator

import android.content.Context
import android.content.Intent
import com.hm.iou.msg.business.center.MsgCenterActivity
import com.hm.iou.router.Router

/**
 * 律师模块页面跳转
 */
object LawerNavigator {

    /**
     * 提现，余额单位为分
     */
    fun navigateToWithdraw(context: Context, walletBalance: Int) {
        // The balance is in fen, so 1050 means 10.50 yuan.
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
        // inner_user is sent as the string "true" or "false", not as a boolean extra.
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
        // The "bill_id" key is the one UserOrderActivity reads to load the order.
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
        // Both values may be null and are put as given; openCreateLetter uses the same keys.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/letter_desc")
                .putExtra("lawyer_id", lawyerId)
                .putExtra("price", price)
                .navigate(context)
    }

    /**
     * 发起律师函
     */
    fun openCreateLetter(context: Context, lawyerId: String?, price: String?) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/create_letter")
                .putExtra("lawyer_id", lawyerId)
                .putExtra("price", price)
                .navigate(context)
    }

    /**
     * 首页律师Tab的入口
     */
    fun openMyCases(context: Context) = open(context, "lawyer/my_cases")

    fun openContractList(context: Context) = open(context, "lawyer/contract_list")

    /**
     * 律师认证：按认证状态进入认证进度或律师主页
     */
    fun openCertificate(context: Context) = open(context, "lawyer/home_prepare")

    fun openWallet(context: Context) = open(context, "lawyer/wallet")

    fun openSettings(context: Context) = open(context, "lawyer/settings")

    fun openMessageCenter(context: Context) {
        context.startActivity(Intent(context, MsgCenterActivity::class.java))
    }

    fun openCustomerService(context: Context) {
        // Uses a full router path rather than open; it is the same customer-service path that
        // LoginNavigator.openAccountErrorPage resolves.
        Router.getInstance().resolve("hmiou://m.app.example/login/customerservice").navigate(context)
    }

    fun openOrderList(context: Context) = open(context, "lawyer/workbench")

    /**
     * Same page as the invite and letter lists, but with no list_type extra.
     */
    fun openConsultOrderList(context: Context) = open(context, "lawyer/order_list")

    /**
     * 邀请接单列表，与律师咨询同一页面
     */
    fun openInviteOrderList(context: Context) {
        // list_type "invite" tells the shared order_list page which list to show.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/order_list")
                .putExtra("list_type", "invite")
                .navigate(context)
    }

    /**
     * 律师函订单列表，与律师咨询同一页面
     */
    fun openLetterOrderList(context: Context) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/order_list")
                .putExtra("list_type", "letter")
                .navigate(context)
    }

    /**
     * 律师我的订单，打开 status 对应的Tab
     */
    fun openMyOrderList(context: Context, status: Int) {
        // order_status is an int extra, unlike the string flags the payment pages receive.
        Router.getInstance().resolve("hmiou://m.54jietiao.com/lawyer/my_order_list")
                .putExtra("order_status", status)
                .navigate(context)
    }

    /**
     * Opens the same page as openCertificate.
     */
    fun openProfile(context: Context) = open(context, "lawyer/home_prepare")

    /**
     * 回到首页
     */
    fun navigateToMain(context: Context) = open(context, "main/index")

    /**
     * page is relative: "lawyer/wallet" becomes the shared prefix followed by that path, so a
     * leading slash would double the separator.
     */
    private fun open(context: Context, page: String) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/$page").navigate(context)
    }
}
