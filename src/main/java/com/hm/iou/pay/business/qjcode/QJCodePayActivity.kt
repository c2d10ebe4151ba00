/*
 * Pays for a loan-square action through WeChat Pay. The activity shows the package title, money
 * and content from string extras, and its pay button hands the launch intent to the nested
 * presenter. The presenter picks one of two server calls from the extras; both return payment
 * parameters of the same shape. It then remembers the order id and sends a PayReq through the SDK.
 * On an SDK success the presenter queries that order on the server, and only if nothing throws
 * does it set RESULT_OK and close the page; a cancel or failure only shows a toast.
 */
package com.hm.iou.pay.business.qjcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.bean.QJCodeLenderConfirmResBean
import com.hm.iou.create.bean.WxPayAppParamResp
import com.hm.iou.create.bean.req.QJCodeLenderConfirmReqBean
import com.hm.iou.pay.R
import com.hm.iou.pay.api.PayRepository
import com.hm.iou.pay.bean.CreatePublishQJCodeOrderResBean
import com.hm.iou.pay.bean.req.CreatePublishQJCodeOrderReqBean
import com.hm.iou.tools.Md5Utils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

/**
 * 借款广场的支付页：发布借款码（pay/pay_publish_qj_code）与出借人确认（pay/qjcode_lender_confirm_pay）。
 * 创建订单后调起微信支付，支付成功且服务端确认后以 RESULT_OK 返回发起页
 */
class QJCodePayActivity : HMBaseActivity<QJCodePayActivity.QJCodePayPresenter>(), HMBaseView {

    override val layoutId: Int = R.layout.pay_activity_qjcode_pay

    override fun initPresenter(): QJCodePayPresenter = QJCodePayPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // A missing extra gives null text, which the TextView shows as empty, and a missing view
        // skips the line through the nullable call.
        findViewById<TextView>(R.id.tv_package_title)?.text = intent.getStringExtra("package_title")
        findViewById<TextView>(R.id.tv_package_money)?.text = intent.getStringExtra("package_money")
        findViewById<TextView>(R.id.tv_package_content)?.text = intent.getStringExtra("package_content")
        // Every order field is read from the activity's intent at click time, so callers must put
        // all extras before starting the page.
        findViewById<View>(R.id.btn_pay)?.setOnClickListener { mPresenter?.pay(intent) }
    }

    class QJCodePayPresenter(context: Context, view: HMBaseView) : HMBasePresenter<HMBaseView>(context, view), IWXAPIEventHandler {

        /**
         * Set in sendPayReq before the request goes out and read by checkOrder once the SDK
         * reports success.
         */
        private var orderId: String? = null

        /**
         * 有广场申请单ID时为发布借款码，否则为出借人确认（交易密码同直接确认时以MD5发送）
         */
        fun pay(intent: Intent) {
            // Only the exact string "1" marks an inner user; any other value or a missing extra
            // gives false, and the flag goes to whichever call is made.
            val innerUser = "1" == intent.getStringExtra("inner_user")
            val applyId = intent.getStringExtra("qj_code_apply_id")
            // The presence of the apply id alone chooses the publish branch, and its content isn't
            // checked here.
            if (applyId != null) {
                // A missing or non-numeric publish type falls back to 0, e.g. "2" gives 2 and "x"
                // gives 0.
                val publishType = intent.getStringExtra("qj_code_apply_publish_type")?.toIntOrNull() ?: 0
                PayRepository.createPublishOrder(CreatePublishQJCodeOrderReqBean(publishType, applyId), innerUser)
                        .compose(RxSchedulers.handleResponse())
                        .subscribeWith(object : ProgressObserver<CreatePublishQJCodeOrderResBean>(mView) {
                            override fun onSuccess(bean: CreatePublishQJCodeOrderResBean?) {
                                sendPayReq(bean?.wxPayAppParamResp)
                            }
                        })
            } else {
                // Missing string extras become empty strings, and a missing or non-numeric remit
                // way becomes 0. The password extra is only ever passed through Md5Utils.md5, so
                // the body never holds it as given.
                val body = QJCodeLenderConfirmReqBean(
                        intent.getStringExtra("loaner_account") ?: "",
                        intent.getStringExtra("loaner_email") ?: "",
                        intent.getStringExtra("loaner_remit_way")?.toIntOrNull() ?: 0,
                        intent.getStringExtra("seal_id") ?: "",
                        intent.getStringExtra("square_apply_id") ?: "",
                        intent.getStringExtra("trans_dead_line") ?: "",
                        Md5Utils.md5(intent.getStringExtra("trans_pswd") ?: ""))
                PayRepository.confirmLenderQJCode(body, innerUser)
                        .compose(RxSchedulers.handleResponse())
                        .subscribeWith(object : ProgressObserver<QJCodeLenderConfirmResBean>(mView) {
                            override fun onSuccess(bean: QJCodeLenderConfirmResBean?) {
                                sendPayReq(bean?.wxPayAppParamResp)
                            }
                        })
            }
        }

        private fun sendPayReq(resp: WxPayAppParamResp?) {
            // A failed bean and a bean without payment parameters both arrive here as null and
            // stop at this toast, leaving orderId unchanged.
            if (resp == null) {
                mView.toastErrorMessage("创建订单失败")
                return
            }
            // Stored before sendReq so that onResp, which arrives later through the SDK, can query
            // this order.
            orderId = resp.orderId
            val req = PayReq()
            req.appId = resp.appid
            req.partnerId = resp.partnerid
            req.prepayId = resp.prepayid
            req.packageValue = resp.packageCode
            req.nonceStr = resp.noncestr
            // PayReq keeps the timestamp as text, so it is converted here; a null timestamp stays
            // null.
            req.timeStamp = resp.timestamp?.toString()
            req.sign = resp.sign
            // The SDK instance is made for this order's app id. Handing it the activity's intent
            // with this presenter as handler wires up onResp, and the cast requires an Activity
            // context.
            val api = WXAPIFactory.createWXAPI(mContext, resp.appid)
            api.handleIntent((mContext as Activity).intent, this)
            api.sendReq(req)
        }

        /**
         * 取消或失败不算支付；成功后以服务端的订单状态为准
         */
        override fun onResp(resp: BaseResp) {
            // Only ERR_OK goes on to the server check; a cancel gets its own message and every
            // other code counts as failure.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> checkOrder()
                BaseResp.ErrCode.ERR_USER_CANCEL -> mView.toastMessage("支付已取消，订单未支付")
                else -> mView.toastErrorMessage("支付失败，订单未支付")
            }
        }

        private fun checkOrder() {
            launch {
                try {
                    // The page is marked RESULT_OK and closed only if neither the query nor
                    // handleResponse throws; any exception goes to handleException and the page
                    // stays open.
                    handleResponse(PayRepository.queryOrderWhilePaying(orderId ?: ""))
                    (mContext as Activity).setResult(Activity.RESULT_OK)
                    mView.closeCurrPage()
                } catch (e: Exception) {
                    handleException(e)
                }
            }
        }
    }
}
