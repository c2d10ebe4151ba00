package com.hm.iou.pay.api

import com.hm.iou.http.HttpManager
import com.hm.iou.pay.bean.CreateLawyerLetterOrderResBean
import com.hm.iou.pay.bean.CreatePublishQJCodeOrderResBean
import com.hm.iou.pay.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.pay.bean.QJCodeLenderConfirmResBean
import com.hm.iou.pay.bean.UserIsHaveElecReceiveVipCardResBean
import com.hm.iou.pay.bean.req.CreateLawyerLetterReqBean
import com.hm.iou.pay.bean.req.CreatePublishQJCodeOrderReqBean
import com.hm.iou.pay.bean.req.QJCodeLenderConfirmReqBean
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.f

/**
 * Stateless wrapper over PayService; every call is reached through the companion object, so no
 * instance is ever needed.
 */
class PayRepository {

    companion object {
        /**
         * Looked up on each call rather than cached, so each request uses whatever service
         * HttpManager currently returns.
         */
        private fun getService(): PayService {
            return HttpManager.getInstance().getService(PayService::class.java)
        }

        /**
         * 获取VIP卡使用信息列表
         */
        fun fetchVipCardUseInfoItems(): f<BaseResponse<List<ElecReceiveVipCardConsumerBean>>> {
            // Rx variants run the request on the scheduler passed to b and deliver results on the
            // Android main thread, so subscribers may touch views directly.
            return getService().getVipCardUseInfoItemsRx().b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
        }

        /**
         * 创建广场发布订单
         */
        fun createPublishOrder(reqBean: CreatePublishQJCodeOrderReqBean, hmPop: Boolean): f<BaseResponse<CreatePublishQJCodeOrderResBean>> {
            // The hmpop header carries "1" when hmPop is true and an empty string otherwise; the
            // header is always sent, never omitted.
            return getService().createPublishOrderRx(reqBean, if (hmPop) "1" else "")
                .b(io.reactivex.d0.b_2.b()).a(AndroidSchedulers.mainThread())
        }

        /**
         * 查询用户是否有有效的VIP卡
         */
        fun fetchVipCardUseInfo(scenes: Int): f<BaseResponse<UserIsHaveElecReceiveVipCardResBean>> {
            return getService().getVipCardUseInfoRx(scenes).b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
        }

        /**
         * 获取发布申请单状态
         */
        fun fetchPublishApplyStatus(squareApplyId: String): f<BaseResponse<Int>> {
            return getService().getApplyStatusRx(squareApplyId).b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
        }

        /**
         * Suspend variants apply no thread switching here; the calling coroutine decides where the
         * result is handled.
         */
        suspend fun fetchBillStatus(billId: String): BaseResponse<Int> {
            return getService().getBillStatus(billId)
        }

        /**
         * 出借人确认
         */
        fun confirmLenderQJCode(reqBean: QJCodeLenderConfirmReqBean, hmPop: Boolean): f<BaseResponse<QJCodeLenderConfirmResBean>> {
            return getService().confirmLenderQJCodeRx(reqBean, if (hmPop) "1" else "")
                .b(io.reactivex.d0.b_2.b()).a(AndroidSchedulers.mainThread())
        }

        /**
         * 查询内容所处步骤
         */
        fun fetchContentStep(iouId: Int): f<BaseResponse<Int>> {
            return getService().getContentStepRx(iouId).b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
        }

        /**
         * Wraps billId in a request body, so callers pass only the id.
         */
        suspend fun createLawyerLetterOrder(billId: String, hmPop: Boolean): BaseResponse<CreateLawyerLetterOrderResBean> {
            val reqBean = CreateLawyerLetterReqBean(billId)
            return getService().createLawyerOrder(reqBean, if (hmPop) "1" else "")
        }

        suspend fun queryOrderWhilePaying(orderId: String): BaseResponse<String> {
            return getService().queryOrderWhilePaying(orderId)
        }
    }
}
