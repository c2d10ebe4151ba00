/*
 * Gives coroutine callers one entry point for the lawyer feature's HTTP calls. Each suspend
 * function gets the LawyerService from HttpManager and forwards the call. Where the service
 * expects a request body, the function first packs its loose arguments into the matching ReqBean.
 * No errors are caught here: whatever the service call throws reaches the calling coroutine, and
 * the BaseResponse is returned unchanged.
 */
package com.hm.iou.lawyer.api

import com.hm.iou.http.HttpManager
import com.hm.iou.lawyer.bean.req.AddConsultQuestionReqBean
import com.hm.iou.lawyer.bean.req.CreateLawyerConsultReqBean
import com.hm.iou.lawyer.bean.req.CreateLawyerLetterReqBean
import com.hm.iou.lawyer.bean.req.CustOrderPageReqBean
import com.hm.iou.lawyer.bean.req.GetLawyerConsultOrderListReqBean
import com.hm.iou.lawyer.bean.req.GetLawyerInviteOrderListReqBean
import com.hm.iou.lawyer.bean.req.GetLawyerLetterDetailReqBean
import com.hm.iou.lawyer.bean.req.GetLawyerLetterOrderListReqBean
import com.hm.iou.lawyer.bean.req.GetLawyerMyOrderListReqBean
import com.hm.iou.lawyer.bean.req.LawyerAnswerReqBean
import com.hm.iou.lawyer.bean.req.LawyerAuthenticationReqBean
import com.hm.iou.lawyer.bean.req.LawyerConsultOrderDetailReqBean
import com.hm.iou.lawyer.bean.req.LawyerFinishOrderReqBean
import com.hm.iou.lawyer.bean.req.RatingLawyerReqBean
import com.hm.iou.lawyer.bean.req.UpdateLawyerAuthenticationInfReqBean
import com.hm.iou.lawyer.bean.req.UpdateLawyerServicePriceReqBean
import com.hm.iou.lawyer.bean.req.WithDrawMoneyReqBean
import com.hm.iou.lawyer.bean.res.CalcaLawyerWithDrawRateResBean
import com.hm.iou.lawyer.bean.res.CheckLawyerCanAcceptOrderResBean
import com.hm.iou.lawyer.bean.res.CreateLawyerLetterResBean
import com.hm.iou.lawyer.bean.res.CustLetterDetailResBean
import com.hm.iou.lawyer.bean.res.CustOrderListResBean
import com.hm.iou.lawyer.bean.res.GetLawyerHomeDetailResBean
import com.hm.iou.lawyer.bean.res.GetLawyerHomeStatusResBean
import com.hm.iou.lawyer.bean.res.GetLawyerWalletResBean
import com.hm.iou.lawyer.bean.res.GetLawyerWorkBenchResBean
import com.hm.iou.lawyer.bean.res.LawyerAuthenticationResBean
import com.hm.iou.lawyer.bean.res.LawyerConsultDetailResBean
import com.hm.iou.lawyer.bean.res.LawyerConsultOrderAnswerListResBean
import com.hm.iou.lawyer.bean.res.LawyerConsultOrderDetailResBean
import com.hm.iou.lawyer.bean.res.LawyerConsultOrderListResBean
import com.hm.iou.lawyer.bean.res.LawyerLetterDetailBean
import com.hm.iou.lawyer.bean.res.LawyerListResBean
import com.hm.iou.lawyer.bean.res.LawyerOrderListResBean
import com.hm.iou.sharedata.model.BaseResponse
import com.hm.iou.sharedata.model.UserThirdPlatformInfo

object LawyerApi {

    /**
     * Asks HttpManager for the service on every call rather than holding a reference in this
     * object, so any caching is left to HttpManager.
     */
    private fun getApi(): LawyerService {
        return HttpManager.getInstance().getService(LawyerService::class.java)
    }

    suspend fun fetchHomeStatus(): BaseResponse<GetLawyerHomeStatusResBean> {
        return getApi().fetchHomeStatus()
    }

    suspend fun fetchHomeDetail(userId: String): BaseResponse<GetLawyerHomeDetailResBean> {
        return getApi().fetchHomeDetail(userId)
    }

    suspend fun fetchWallet(): BaseResponse<GetLawyerWalletResBean> {
        return getApi().fetchWallet()
    }

    suspend fun fetchWorkBench(): BaseResponse<GetLawyerWorkBenchResBean> {
        return getApi().fetchWorkBench()
    }

    /**
     * The two Ints are passed into UpdateLawyerServicePriceReqBean unchanged, in the same order.
     * No range or unit check is made here.
     */
    suspend fun updateServicePrice(servicePeriodType: Int, serviceCharge: Int): BaseResponse<Any> {
        val params = UpdateLawyerServicePriceReqBean(servicePeriodType, serviceCharge)
        return getApi().updateServicePrice(params)
    }

    suspend fun fetchThirdPlatformInfo(): BaseResponse<UserThirdPlatformInfo> {
        return getApi().fetchThirdPlatformInfo()
    }

    suspend fun updateStatusById(loginAppId: String): BaseResponse<Any> {
        return getApi().updateStatusById(loginAppId)
    }

    /**
     * The result is a bare Int wrapped in BaseResponse. What its values mean is left to the
     * caller.
     */
    suspend fun fetchOrderStatus(userId: String): BaseResponse<Int> {
        return getApi().fetchOrderStatus(userId)
    }

    suspend fun fetchOrderCount(spType: String): BaseResponse<Int> {
        return getApi().fetchOrderCount(spType)
    }

    suspend fun fetchAuthentication(): BaseResponse<LawyerAuthenticationResBean> {
        return getApi().fetchAuthentication()
    }

    /**
     * The caller builds the whole request bean. This call and updateAuthenticationInfo both return
     * LawyerAuthenticationResBean.
     */
    suspend fun submitAuthentication(reqBean: LawyerAuthenticationReqBean): BaseResponse<LawyerAuthenticationResBean> {
        return getApi().submitAuthentication(reqBean)
    }

    /**
     * spType is nullable and is passed into the request bean as given, so callers may omit it.
     * fetchConsultOrderDetail handles its spType the same way.
     */
    suspend fun fetchLetterDetail(billId: String, spType: Int?): BaseResponse<LawyerLetterDetailBean> {
        val params = GetLawyerLetterDetailReqBean(billId, spType)
        return getApi().fetchLetterDetail(params)
    }

    /**
     * The paged list calls here and in fetchLetterOrders, fetchConsultOrders, fetchCustomerOrders
     * and fetchMyOrders pass pageIndex and pageSize through unchanged. Page numbering and size
     * limits are the server's to decide.
     */
    suspend fun fetchInviteOrders(pageIndex: Int, pageSize: Int): BaseResponse<LawyerOrderListResBean> {
        val params = GetLawyerInviteOrderListReqBean(pageIndex, pageSize)
        return getApi().fetchInviteOrders(params)
    }

    suspend fun fetchLetterOrders(pageIndex: Int, pageSize: Int): BaseResponse<LawyerOrderListResBean> {
        val params = GetLawyerLetterOrderListReqBean(pageIndex, pageSize)
        return getApi().fetchLetterOrders(params)
    }

    suspend fun fetchCustomerLetterDetail(billId: String): BaseResponse<CustLetterDetailResBean> {
        return getApi().fetchCustomerLetterDetail(billId)
    }

    suspend fun updateAuthenticationInfo(reqBean: UpdateLawyerAuthenticationInfReqBean): BaseResponse<LawyerAuthenticationResBean> {
        return getApi().updateAuthenticationInfo(reqBean)
    }

    suspend fun checkCanAcceptOrder(orderId: String): BaseResponse<CheckLawyerCanAcceptOrderResBean> {
        return getApi().checkCanAcceptOrder(orderId)
    }

    suspend fun fetchConsultDetail(orderId: String): BaseResponse<LawyerConsultDetailResBean> {
        return getApi().fetchConsultDetail(orderId)
    }

    /**
     * Takes a contractId while the other consult calls take an orderId. Each id is forwarded
     * exactly as given.
     */
    suspend fun fetchConsultAnswers(contractId: String): BaseResponse<LawyerConsultOrderAnswerListResBean> {
        return getApi().fetchConsultAnswers(contractId)
    }

    suspend fun fetchTagList(): BaseResponse<ArrayList<String>> {
        return getApi().fetchTagList()
    }

    /**
     * The amount is forwarded unchanged to work out the withdrawal rate. The withdrawal itself
     * goes through withdrawMoney with a bean the caller builds.
     */
    suspend fun calcWithdrawRate(money: Int): BaseResponse<CalcaLawyerWithDrawRateResBean> {
        return getApi().calcWithdrawRate(money)
    }

    suspend fun fetchConsultOrders(pageIndex: Int, pageSize: Int): BaseResponse<LawyerConsultOrderListResBean> {
        val params = GetLawyerConsultOrderListReqBean(pageIndex, pageSize)
        return getApi().fetchConsultOrders(params)
    }

    suspend fun withdrawMoney(params: WithDrawMoneyReqBean): BaseResponse<String> {
        return getApi().withdrawMoney(params)
    }

    /**
     * Unlike the other paged calls, this search passes its four values straight to the service
     * without a request bean. The nullable userName is forwarded as is.
     */
    suspend fun searchLawyers(pageIndex: Int, pageSize: Int, servicePeriodType: Int, userName: String?): BaseResponse<LawyerListResBean> {
        return getApi().searchLawyers(pageIndex, pageSize, servicePeriodType, userName)
    }

    suspend fun answerConsult(orderNo: String, content: String): BaseResponse<Any> {
        val params = LawyerAnswerReqBean(orderNo, content)
        return getApi().answerConsult(params)
    }

    suspend fun createLetter(reqBean: CreateLawyerLetterReqBean): BaseResponse<CreateLawyerLetterResBean> {
        return getApi().createLetter(reqBean)
    }

    suspend fun cancelOrder(orderId: String): BaseResponse<Any> {
        return getApi().cancelOrder(orderId)
    }

    suspend fun fetchCustomerOrders(pageIndex: Int, pageSize: Int): BaseResponse<CustOrderListResBean> {
        val params = CustOrderPageReqBean(pageIndex, pageSize)
        return getApi().fetchCustomerOrders(params)
    }

    /**
     * The bean is built with its no-argument constructor and then filled in. Note that the comment
     * argument is stored in the bean's content field.
     */
    suspend fun rateLawyer(billId: String, comment: String, attitudeScore: Int, professionalScore: Int): BaseResponse<Boolean> {
        val params = RatingLawyerReqBean().apply {
            this.billId = billId
            this.content = comment
            this.attitudeScore = attitudeScore
            this.professionalScore = professionalScore
        }
        return getApi().rateLawyer(params)
    }

    /**
     * orderType is added to the paging values in GetLawyerMyOrderListReqBean and not checked here.
     */
    suspend fun fetchMyOrders(pageIndex: Int, pageSize: Int, orderType: Int): BaseResponse<LawyerOrderListResBean> {
        val params = GetLawyerMyOrderListReqBean(pageIndex, pageSize, orderType)
        return getApi().fetchMyOrders(params)
    }

    /**
     * A null resources list is placed in the request bean as null, not as an empty list.
     */
    suspend fun finishOrder(orderId: String, resultId: String, summary: String, resources: List<String>?): BaseResponse<Any> {
        val params = LawyerFinishOrderReqBean(orderId, resultId, summary, resources)
        return getApi().finishOrder(params)
    }

    suspend fun fetchConsultOrderDetail(orderId: String, spType: Int?): BaseResponse<LawyerConsultOrderDetailResBean> {
        val params = LawyerConsultOrderDetailReqBean(orderId, spType)
        return getApi().fetchConsultOrderDetail(params)
    }

    /**
     * The response type is CreateLawyerLetterResBean, the same type createLetter returns, so both
     * creation flows read their result the same way.
     */
    suspend fun createConsult(reqBean: CreateLawyerConsultReqBean): BaseResponse<CreateLawyerLetterResBean> {
        return getApi().createConsult(reqBean)
    }

    /**
     * Builds AddConsultQuestionReqBean from the order number and content, in the same shape
     * answerConsult uses for LawyerAnswerReqBean.
     */
    suspend fun addConsultQuestion(orderNo: String, content: String): BaseResponse<Any> {
        val params = AddConsultQuestionReqBean(orderNo, content)
        return getApi().addConsultQuestion(params)
    }

}
