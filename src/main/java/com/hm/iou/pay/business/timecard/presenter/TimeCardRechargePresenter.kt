/*
 * Loads the data for the time-card recharge page and buys time cards through WeChat Pay.
 * getTimeCardList fills the list or reports a failure to load it. getVipCardInfo shows the active
 * card, or when there is none it moves on to getVipCardPackages. buyTimeCard creates an order on
 * the server, keeps its id in mOrderId and sends the SDK pay request. The SDK result arrives in
 * onResp, which on success asks the server for the order state in checkOrder. Every request is
 * bound to the activity's DESTROY event, so it ends when the page is destroyed.
 */
package com.hm.iou.pay.business.timecard.presenter

import android.app.Activity
import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.pay.bank.TimeCardInfo
import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.pay.bean.VipCardUseBean
import com.hm.iou.pay.bean.WxPayAppParamResp
import com.hm.iou.pay.business.timecard.TimeCardRechargeView
import com.hm.iou.pay.business.timecard.view.VipCardPackageItem
import com.hm.iou.sharedata.model.BaseResponse
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TimeCardRechargePresenter(context: Context, view: TimeCardRechargeView) :
    BasePresenter<TimeCardRechargeView>(context, view), IWXAPIEventHandler {

    //当前支付中的订单
    private var mOrderId: String? = null

    /**
     * 获取次卡套餐列表
     */
    fun getTimeCardList() {
        // The lifecycle binding is typed on the BaseResponse wrapper, so it has to come before
        // handleResponse unwraps the data.
        PayRepository.fetchTimeCardPackages()
            .compose(provider.bindUntilEvent<BaseResponse<List<TimeCardInfo>>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<List<TimeCardInfo>>(mView) {
                override fun onSuccess(list: List<TimeCardInfo>?) {
                    // A null list is shown as empty, which still ends the refresh and hides the
                    // loading view in the activity.
                    mView.showTimeCardList(list ?: emptyList())
                }

                // The observer's loading and error toast are turned off because the page shows its
                // own loading view and reports failure through showInitFail.
                override fun isShowLoading(): Boolean = false

                override fun isShowErrorToast(): Boolean = false

                // The server or error message goes to the page, whose retry reloads only this
                // list.
                override fun onError(e: Throwable, code: String?, msg: String?) {
                    mView.showInitFail(msg)
                }
            })
    }

    /**
     * 头部：有有效会员卡时展示使用信息，否则展示可购买的会员卡套餐
     */
    fun getVipCardInfo() {
        PayRepository.fetchVipCardUse()
            .compose(provider.bindUntilEvent<BaseResponse<VipCardUseBean>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<VipCardUseBean>(mView) {
                override fun onSuccess(bean: VipCardUseBean?) {
                    // Only an explicit true shows the card; false, a null field or a null bean all
                    // lead to the package list, so a successful response ends in one of the two
                    // header states.
                    if (bean?.hasValidCard == true) {
                        mView.showVipCardUse(bean)
                    } else {
                        getVipCardPackages()
                    }
                }

                // With the toast off and onError not overridden, a header failure never reaches
                // showInitFail; only the time-card list drives the page's failure state.
                override fun isShowLoading(): Boolean = false

                override fun isShowErrorToast(): Boolean = false
            })
    }

    private fun getVipCardPackages() {
        PayRepository.fetchVipCardPackages()
            .compose(provider.bindUntilEvent<BaseResponse<List<VipCardPackageBean>>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<List<VipCardPackageBean>>(mView) {
                override fun onSuccess(list: List<VipCardPackageBean>?) {
                    // Each bean is wrapped in a VipCardPackageItem in the same order, e.g. three
                    // beans give three items, and a null list becomes an empty mutable list.
                    mView.showVipCardPackages(list?.map { VipCardPackageItem(it) }.orEmpty().toMutableList())
                }

                override fun isShowLoading(): Boolean = false

                override fun isShowErrorToast(): Boolean = false
            })
    }

    /**
     * 购买次卡：服务端创建订单后，调起微信支付
     */
    @JvmOverloads
    fun buyTimeCard(packageId: String?, couponId: String? = null) {
        // Both ids go to the server as given; a Java call with only a package id uses the
        // @JvmOverloads version, with couponId null.
        PayRepository.createTimeCardOrder(packageId, couponId)
            .compose(provider.bindUntilEvent<BaseResponse<WxPayAppParamResp>>(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<WxPayAppParamResp>(mView) {
                override fun onSuccess(resp: WxPayAppParamResp?) {
                    // Without payment parameters no request is sent, and mOrderId keeps its
                    // earlier value.
                    if (resp == null) {
                        mView.toastErrorMessage("创建订单失败")
                        return
                    }
                    // Saved before sendReq so the later onResp can look up this order.
                    mOrderId = resp.orderId
                    val req = PayReq()
                    req.appId = resp.appid
                    req.partnerId = resp.partnerid
                    req.prepayId = resp.prepayid
                    req.packageValue = resp.packageValue
                    req.nonceStr = resp.noncestr
                    // This response already holds the timestamp as text, so it passes through
                    // unchanged.
                    req.timeStamp = resp.timestamp
                    req.sign = resp.sign
                    // Passing this presenter as handler for the activity intent is what makes
                    // onResp the result entry, and the cast needs an Activity context.
                    val api = WXAPIFactory.createWXAPI(mContext, resp.appid)
                    api.handleIntent((mContext as Activity).intent, this@TimeCardRechargePresenter)
                    api.sendReq(req)
                }
            })
    }

    /**
     * 微信支付结果：取消或失败不算购买；成功后以服务端订单状态为准
     */
    override fun onResp(resp: BaseResp) {
        // Only ERR_OK checks the order; a cancel or any other code just shows a toast and leaves
        // the page open.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> checkOrder(mOrderId ?: "")
            BaseResp.ErrCode.ERR_USER_CANCEL -> mView.toastMessage("支付已取消")
            else -> mView.toastErrorMessage("支付失败")
        }
    }

    private fun checkOrder(orderId: String) {
        // The loading view is shown before the coroutine starts and dismissed on both the result
        // path and the exception path.
        mView.showLoadingView()
        // Dispatchers.Main runs the suspend query and then updates the view on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val result = PayRepository.queryOrderWhilePaying(orderId)
                mView.dismissLoadingView()
                // An errorCode of 0 is the only success; any other code shows the server's message
                // and keeps the page open.
                if (result.errorCode == 0) {
                    mView.toastMessage("支付成功")
                    mView.closeCurrPage()
                } else {
                    mView.toastErrorMessage(result.message)
                }
            } catch (e: Exception) {
                // Network and parsing exceptions both end in a generic try-again-later message,
                // and the page stays open.
                mView.dismissLoadingView()
                mView.toastErrorMessage("查询订单失败，请稍后重试")
            }
        }
    }
}
