/*
 * Contract for the payment screen. It shows the signature counts needed and held, the amount due
 * in fen, and the coupon and extra-payment messages. It also shows coupon and package lists, each
 * with a selected index. It toggles the pay button and the coupon info visibility, and opens sign
 * authorization for an IOU status.
 */
package com.hm.iou.create.elecborrow

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.business.comm.PayCouponListAdapter
import com.hm.iou.create.business.comm.PayPackageListAdapter
import java.util.ArrayList

/**
 * 描述	  还款计划页
 *
 */
interface ReturnPlanView : HMBaseView {

    fun showNeedSignatureNum(count: Int)

    fun showHaveSignatureNum(count: Int)

    /**
     * 需支付金额，单位分
     */
    fun showNeedMoney(money: Int)

    fun showPayExtraMoney(msg: String)

    fun setPayCouponInfoVisibility(visible: Int)

    fun showPayCouponInfo(msg: String)

    fun setPayButtonEnabled(enable: Boolean)

    /**
     * 可用签章次数和锁定次数
     */
    fun showPageRange(qtys: Int, pages: Int)

    fun showNeedConsumeCountDialog(text: String?)

    /**
     * 显示页面数据
     */
    fun showDetailInfo(payPkgName: String?, payAmount: String?, payCouponNum: String?, payType: String?, payCouponType: String?, payCouponName: String?)

    fun showFirstList(list: ArrayList<PayCouponListAdapter.CouponItem>, selectIndex: Int)

    fun showSecondList(list: ArrayList<PayPackageListAdapter.BusinessSelectItemBean>, miniPages: Int, selectIndex: Int)

    fun openSignAuthorization(iouStatus: Int)
}
