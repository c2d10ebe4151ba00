package com.hm.arbitrament.evidence.presenter

import android.app.Activity
import android.content.Context
import com.hm.arbitrament.api.ArbitramentApi
import com.hm.arbitrament.bean.EvidenceApplyOrderResBean
import com.hm.arbitrament.evidence.contract.EvidenceInputView
import com.hm.arbitrament.util.ClosePageEvent
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.user.UserManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus

/**
 * 司法存证：短信验证码确认后创建申请订单，微信支付存证费
 */
class EvidenceVerifyPresenter(context: Context, view: EvidenceInputView) : BasePresenter<EvidenceInputView>(context, view), IWXAPIEventHandler {

    fun sendSmsCode() {
        val mobile = UserManager.getInstance(mContext).userInfo.mobile
        ShareReporter.requestSmsCode(13, mobile, null)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<String>())
                .subscribeWith(object : ProgressObserver<String>(mView) {
                    override fun onHandleSuccess(t: String?) {
                        mView.showInputHint("验证码已发送至$mobile")
                    }
                })
    }

    fun createApplyOrder(iouId: String?, justiceId: String?, code: String) {
        if (code.isEmpty()) {
            mView.showAlertMessage("请输入短信验证码")
            return
        }
        mView.showLoadingView()
        ArbitramentApi.createEvidenceApplyOrder(iouId, justiceId, code)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<EvidenceApplyOrderResBean>())
                .subscribeWith(object : ProgressObserver<EvidenceApplyOrderResBean>(mView) {
                    override fun onHandleSuccess(t: EvidenceApplyOrderResBean?) {
                        mView.dismissLoadingView()
                        val params = t?.payParams ?: return
                        val req = PayReq()
                        req.appId = params.appid
                        req.partnerId = params.partnerid
                        req.prepayId = params.prepayid
                        req.packageValue = params.packageX
                        req.nonceStr = params.noncestr
                        req.timeStamp = params.timestamp
                        req.sign = params.sign
                        val api = WXAPIFactory.createWXAPI(mContext, params.appid)
                        api.handleIntent((mContext as Activity).intent, this@EvidenceVerifyPresenter)
                        api.sendReq(req)
                    }

                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        mView.clearInput()
                    }
                })
    }

    /**
     * 微信支付结果：未支付成功不算申请
     */
    override fun onResp(resp: BaseResp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            mView.showAlertMessage("存证费未支付")
            return
        }
        mView.showSuccessMessage("申请已提交，存证文件将发送至您的邮箱")
        EventBus.getDefault().post(ClosePageEvent())
        mView.closeCurrPage()
    }
}
