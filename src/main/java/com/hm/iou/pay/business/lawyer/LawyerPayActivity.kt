/*
 * Payment page opened with price, bill_id and inner_user extras. Tapping pay makes the nested
 * presenter create an order for the bill, copy the returned fields into a WeChat PayReq and send
 * it, passing itself as the IWXAPIEventHandler. onResp passes only ERR_OK on to checkBill, which
 * asks the server for the bill status before the page may close. The stored billId is the state
 * linking the two steps.
 */
package com.hm.iou.pay.business.lawyer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.pay.R
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.uikit.HMTopBarView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

/**
 * 律师函、律师咨询的支付页：创建订单后调起微信支付，支付成功且服务端确认后以 RESULT_OK 返回发起页
 */
class LawyerPayActivity : HMBaseActivity<LawyerPayActivity.LawyerPayPresenter>(), HMBaseView {

    override val layoutId: Int = R.layout.pay_activity_lawyer_pay

    override fun initPresenter(): LawyerPayPresenter = LawyerPayPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.pay_lawyer_title))
        findViewById<TextView>(R.id.tv_price)?.text = getString(R.string.pay_lawyer_price, intent.getStringExtra("price"))
        findViewById<View>(R.id.btn_pay)?.setOnClickListener {
            // A missing bill_id becomes an empty string. inner_user counts as true only when it is
            // exactly "true"; for example, "TRUE" or an absent extra gives false.
            mPresenter?.pay(intent.getStringExtra("bill_id") ?: "", intent.getStringExtra("inner_user") == "true")
        }
    }

    class LawyerPayPresenter(context: Context, view: HMBaseView) : HMBasePresenter<HMBaseView>(context, view), IWXAPIEventHandler {

        /**
         * Empty until pay runs; checkBill queries whichever bill the last pay call stored.
         */
        private var billId = ""

        fun pay(billId: String, innerUser: Boolean) {
            this.billId = billId
            launch {
                mView.showLoadingView()
                try {
                    val resp = handleResponse(PayRepository.createLawyerLetterOrder(billId, innerUser))
                    // Dismissed right after the order call, and again in catch, so the loading
                    // view closes on both paths.
                    mView.dismissLoadingView()
                    // A null result from handleResponse counts as a failed order and stops before
                    // WeChat is called.
                    if (resp == null) {
                        mView.toastErrorMessage("创建订单失败")
                        return@launch
                    }
                    val req = PayReq()
                    req.appId = resp.appid
                    req.partnerId = resp.partnerid
                    req.prepayId = resp.prepayid
                    req.packageValue = resp.packageValue
                    req.nonceStr = resp.noncestr
                    req.timeStamp = resp.timestamp
                    req.sign = resp.sign
                    val api = WXAPIFactory.createWXAPI(mContext, resp.appid)
                    // This cast needs mContext to be an Activity. LawyerPayActivity passes itself,
                    // so the cast holds here.
                    api.handleIntent((mContext as Activity).intent, this@LawyerPayPresenter)
                    api.sendReq(req)
                } catch (e: Exception) {
                    mView.dismissLoadingView()
                    handleException(e)
                }
            }
        }

        /**
         * 取消或失败不算支付；成功后以服务端的订单状态为准
         */
        override fun onResp(resp: BaseResp) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> checkBill()
                BaseResp.ErrCode.ERR_USER_CANCEL -> mView.toastMessage("支付已取消，订单未支付")
                else -> mView.toastErrorMessage("支付失败，订单未支付")
            }
        }

        private fun checkBill() {
            launch {
                try {
                    val status = handleResponse(PayRepository.fetchBillStatus(billId))
                    // Any status above 0 counts as paid; for example, 1 sets RESULT_OK and closes
                    // the page. A status of 0, a negative value or null shows "订单未支付".
                    if (status != null && status > 0) {
                        (mContext as Activity).setResult(Activity.RESULT_OK)
                        mView.closeCurrPage()
                    } else {
                        mView.toastMessage("订单未支付")
                    }
                } catch (e: Exception) {
                    handleException(e)
                }
            }
        }
    }
}
