/*
 * Wraps the PayService endpoints in companion functions so callers never touch Retrofit directly.
 * Each Flowable function gets the service, calls one endpoint and applies subscribeOn(io) and
 * observeOn(main), so the request runs off the main thread and the result arrives on it. The
 * suspend functions return the response directly and leave threading to the calling coroutine.
 * Several functions fix request values themselves, such as scene 7, channel 1 or iouKind 0, or
 * turn a Boolean into the hmpop header. bindBankCard is the only function that chains two
 * requests.
 */
package com.hm.iou.pay.api

import com.hm.iou.http.HttpManager
import com.hm.iou.pay.bean.CreateLawyerLetterOrderResBean
import com.hm.iou.pay.bean.CreatePublishQJCodeOrderResBean
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.create.bean.QJCodeLenderConfirmResBean
import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.create.bean.req.CheckBankCardReqBean
import com.hm.iou.pay.bank.TimeCardInfo
import com.hm.iou.pay.bean.LockSignBean
import com.hm.iou.pay.bean.req.BindBankCardReqBean
import com.hm.iou.pay.bean.TimeCardHistoryBean
import com.hm.iou.pay.bean.UserIsHaveElecReceiveVipCardResBean
import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.pay.bean.VipCardUseBean
import com.hm.iou.pay.bean.WxPayAppParamResp
import com.hm.iou.pay.bean.req.CreateLawyerLetterReqBean
import com.hm.iou.pay.bean.req.CreatePublishQJCodeOrderReqBean
import com.hm.iou.create.bean.req.QJCodeLenderConfirmReqBean
import com.hm.iou.pay.bean.req.TimeCardPayReqBean
import com.hm.iou.pay.bean.req.VipCardPackageReqBean
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class PayRepository {

    companion object {
        /**
         * Looked up from HttpManager on every call rather than kept in a field, and every
         * repository function goes through it.
         */
        private fun getService(): PayService {
            return HttpManager.getInstance().getService(PayService::class.java)
        }

        /**
         * 获取VIP卡使用信息列表
         */
        fun fetchVipCardUseInfoItems(): Flowable<BaseResponse<List<ElecReceiveVipCardConsumerBean>>> {
            return getService().getVipCardUseInfoItemsRx().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 创建广场发布订单
         */
        fun createPublishOrder(reqBean: CreatePublishQJCodeOrderReqBean, hmPop: Boolean): Flowable<BaseResponse<CreatePublishQJCodeOrderResBean>> {
            // When hmPop is true the hmpop header is "1", otherwise an empty string;
            // confirmLenderQJCode and createLawyerLetterOrder use the same mapping.
            return getService().createPublishOrderRx(reqBean, if (hmPop) "1" else "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 查询用户是否有有效的VIP卡
         */
        fun fetchVipCardUseInfo(scenes: Int): Flowable<BaseResponse<UserIsHaveElecReceiveVipCardResBean>> {
            // The scene number is passed through unchanged, while fetchVipCardUse calls the same
            // endpoint with 7 and reads the result as VipCardUseBean.
            return getService().getVipCardUseInfoRx(scenes).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 获取发布申请单状态
         */
        fun fetchPublishApplyStatus(squareApplyId: String): Flowable<BaseResponse<Int>> {
            return getService().getApplyStatusRx(squareApplyId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * No schedulers are applied here, so the caller's coroutine context decides where the call
         * resumes.
         */
        suspend fun fetchBillStatus(billId: String): BaseResponse<Int> {
            return getService().getBillStatus(billId)
        }

        /**
         * 出借人确认
         */
        fun confirmLenderQJCode(reqBean: QJCodeLenderConfirmReqBean, hmPop: Boolean): Flowable<BaseResponse<QJCodeLenderConfirmResBean>> {
            return getService().confirmLenderQJCodeRx(reqBean, if (hmPop) "1" else "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 查询内容所处步骤
         */
        fun fetchContentStep(iouId: Int): Flowable<BaseResponse<Int>> {
            return getService().getContentStepRx(iouId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        suspend fun createLawyerLetterOrder(billId: String, hmPop: Boolean): BaseResponse<CreateLawyerLetterOrderResBean> {
            // Only the bill id goes into the request body; hmPop travels separately as a header.
            val reqBean = CreateLawyerLetterReqBean(billId)
            return getService().createLawyerOrder(reqBean, if (hmPop) "1" else "")
        }

        suspend fun queryOrderWhilePaying(orderId: String): BaseResponse<String> {
            return getService().queryOrderWhilePaying(orderId)
        }

        /**
         * 获取次卡套餐列表
         */
        fun fetchTimeCardPackages(): Flowable<BaseResponse<List<TimeCardInfo>>> {
            return getService().getTimeCardPackagesRx().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 购买次卡：创建订单，返回微信支付参数，渠道1=微信
         */
        fun createTimeCardOrder(packageId: String?, couponId: String? = null): Flowable<BaseResponse<WxPayAppParamResp>> {
            // The channel is fixed at 1, a null packageId is passed into the request bean as is,
            // and couponId is null when the caller omits it.
            return getService().createTimeCardOrderRx(TimeCardPayReqBean(packageId, 1, couponId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    
        /**
         * 查询会员卡使用信息，场景7
         */
        fun fetchVipCardUse(): Flowable<BaseResponse<VipCardUseBean>> {
            return getService().getVipCardUseBeanRx(7).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 获取会员卡套餐，渠道1=微信，场景7
         */
        fun fetchVipCardPackages(): Flowable<BaseResponse<List<VipCardPackageBean>>> {
            // The bean comes from its no-arg constructor and then gets channel and scene, so any
            // other fields keep their defaults.
            val reqBean = VipCardPackageReqBean()
            reqBean.channel = 1
            reqBean.scene = 7
            return getService().getVipCardPackagesRx(reqBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    
        /**
         * 获取次卡记录
         */
        fun fetchTimeCardHistory(): Flowable<BaseResponse<List<TimeCardHistoryBean>>> {
            return getService().getTimeCardHistoryRx().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    
        /**
         * 签名次数（不区分借条类型）
         */
        fun fetchSignNum(): Flowable<BaseResponse<ConsumeSignNumInfo>> {
            // 0 is the iouKind value sent with the query.
            return getService().getSignNumRx(0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        fun fetchLockSignList(): Flowable<BaseResponse<List<LockSignBean>>> {
            return getService().getLockSignListRx().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * 先校验卡号（收款卡），通过后绑定
         */
        fun bindBankCard(name: String?, cardNo: String, mobile: String): Flowable<BaseResponse<String>> {
            // The check request carries only the card number and a fixed type of 2.
            val check = CheckBankCardReqBean()
            check.bankCard = cardNo
            check.type = 2
            // flatMap sends the bind request only when the check returns errorCode 0. Otherwise it
            // emits the check's own response in its place, so the caller gets a
            // BaseResponse<String> either way and cannot tell from the type which step failed. For
            // example, errorCode 0 yields the bind response, and errorCode 1 yields the check
            // response. The bank name from a successful check is dropped. If the check request
            // fails with an error signal, the stream ends before any bind request.
            return getService().getBankNameRx(check)
                .flatMap { resp ->
                    if (resp.errorCode != 0) Flowable.just(resp)
                    else getService().bindBankCardRx(BindBankCardReqBean(name, cardNo, mobile))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
