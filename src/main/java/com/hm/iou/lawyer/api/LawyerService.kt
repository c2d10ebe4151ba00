/*
 * Retrofit interface for the lawyer module's backend. Each suspend method makes one HTTP call and
 * returns the server's BaseResponse envelope, whose data type is set per endpoint. GET endpoints
 * take their arguments as query parameters, and POST endpoints send a single request bean as the
 * body. Methods typed BaseResponse<Any> rely only on the envelope and ignore its data. Because
 * they are suspend functions they must be called from a coroutine, and network or HTTP failures
 * arrive as exceptions at the call site.
 */
package com.hm.iou.lawyer.api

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 律师服务接口
 */
interface LawyerService {

    /**
     * Takes no arguments. The response carries firstAuthState with the codes listed on
     * GetLawyerHomeStatusResBean, two optional update states and an optional failure message.
     */
    @GET("/api/lawyer/v1/fetch_home_status")
    suspend fun fetchHomeStatus(): BaseResponse<GetLawyerHomeStatusResBean>

    /**
     * userId travels in the query string. The result type is the profile bean that HomeActivity
     * renders.
     */
    @GET("/api/lawyer/v1/fetch_home_detail")
    suspend fun fetchHomeDetail(@Query("userId") userId: String): BaseResponse<GetLawyerHomeDetailResBean>

    /**
     * Balance and total profit come back as plain Int values, unlike fetchWorkBench, whose balance
     * and income are already text.
     */
    @GET("/api/lawyer/v1/fetch_wallet")
    suspend fun fetchWallet(): BaseResponse<GetLawyerWalletResBean>

    @GET("/api/lawyer/v1/fetch_work_bench")
    suspend fun fetchWorkBench(): BaseResponse<GetLawyerWorkBenchResBean>

    @POST("/api/lawyer/v1/update_service_price")
    suspend fun updateServicePrice(@Body params: UpdateLawyerServicePriceReqBean): BaseResponse<Any>

    @GET("/api/lawyer/v1/fetch_third_platform_info")
    suspend fun fetchThirdPlatformInfo(): BaseResponse<UserThirdPlatformInfo>

    @GET("/api/lawyer/v1/update_status_by_id")
    suspend fun updateStatusById(@Query("loginAppId") loginAppId: String): BaseResponse<Any>

    /**
     * Both this call and fetchOrderCount return a bare Int as data rather than a bean.
     */
    @GET("/api/lawyer/v1/fetch_order_status")
    suspend fun fetchOrderStatus(@Query("userId") userId: String): BaseResponse<Int>

    @GET("/api/lawyer/v1/fetch_order_count")
    suspend fun fetchOrderCount(@Query("spType") spType: String): BaseResponse<Int>

    @GET("/api/lawyer/v1/fetch_authentication")
    suspend fun fetchAuthentication(): BaseResponse<LawyerAuthenticationResBean>

    @POST("/api/lawyer/v1/submit_authentication")
    suspend fun submitAuthentication(@Body reqBean: LawyerAuthenticationReqBean): BaseResponse<LawyerAuthenticationResBean>

    /**
     * A detail read sent as POST, so billId and the nullable spType travel in the JSON body rather
     * than in the query.
     */
    @POST("/api/lawyer/v1/fetch_letter_detail")
    suspend fun fetchLetterDetail(@Body params: GetLawyerLetterDetailReqBean): BaseResponse<LawyerLetterDetailBean>

    /**
     * Invite, letter and my-order lists all share LawyerOrderListResBean, so every row is a
     * LawyerOrderItem carrying relationId.
     */
    @POST("/api/lawyer/v1/fetch_invite_orders")
    suspend fun fetchInviteOrders(@Body params: GetLawyerInviteOrderListReqBean): BaseResponse<LawyerOrderListResBean>

    @POST("/api/lawyer/v1/fetch_letter_orders")
    suspend fun fetchLetterOrders(@Body params: GetLawyerLetterOrderListReqBean): BaseResponse<LawyerOrderListResBean>

    @GET("/api/lawyer/v1/fetch_customer_letter_detail")
    suspend fun fetchCustomerLetterDetail(@Query("billId") billId: String): BaseResponse<CustLetterDetailResBean>

    @POST("/api/lawyer/v1/update_authentication_info")
    suspend fun updateAuthenticationInfo(@Body reqBean: UpdateLawyerAuthenticationInfReqBean): BaseResponse<LawyerAuthenticationResBean>

    @GET("/api/lawyer/v1/check_can_accept_order")
    suspend fun checkCanAcceptOrder(@Query("orderId") orderId: String): BaseResponse<CheckLawyerCanAcceptOrderResBean>

    @GET("/api/lawyer/v1/fetch_consult_detail")
    suspend fun fetchConsultDetail(@Query("orderId") orderId: String): BaseResponse<LawyerConsultDetailResBean>

    @GET("/api/lawyer/v1/fetch_consult_answers")
    suspend fun fetchConsultAnswers(@Query("contractId") contractId: String): BaseResponse<LawyerConsultOrderAnswerListResBean>

    /**
     * data is the bare list of tag strings, with no wrapping bean.
     */
    @GET("/api/lawyer/v1/fetch_tag_list")
    suspend fun fetchTagList(): BaseResponse<ArrayList<String>>

    /**
     * money goes into the query as an Int. The response class declares no properties.
     */
    @GET("/api/lawyer/v1/calc_withdraw_rate")
    suspend fun calcWithdrawRate(@Query("money") money: Int): BaseResponse<CalcaLawyerWithDrawRateResBean>

    @POST("/api/lawyer/v1/fetch_consult_orders")
    suspend fun fetchConsultOrders(@Body params: GetLawyerConsultOrderListReqBean): BaseResponse<LawyerConsultOrderListResBean>

    /**
     * data is a String here. The request amount follows the unit stated on WithDrawMoneyReqBean.
     */
    @POST("/api/lawyer/v1/withdraw_money")
    suspend fun withdrawMoney(@Body params: WithDrawMoneyReqBean): BaseResponse<String>

    /**
     * All four filters are query parameters. userName is nullable, and Retrofit leaves out a query
     * parameter whose value is null, so a null name sends no userName at all.
     */
    @GET("/api/lawyer/v1/search_lawyers")
    suspend fun searchLawyers(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int, @Query("servicePeriodType") servicePeriodType: Int, @Query("userName") userName: String?): BaseResponse<LawyerListResBean>

    @POST("/api/lawyer/v1/answer_consult")
    suspend fun answerConsult(@Body params: LawyerAnswerReqBean): BaseResponse<Any>

    /**
     * createLetter and createConsult both return CreateLawyerLetterResBean, whose nullable billId
     * is the only field.
     */
    @POST("/api/lawyer/v1/create_letter")
    suspend fun createLetter(@Body reqBean: CreateLawyerLetterReqBean): BaseResponse<CreateLawyerLetterResBean>

    @GET("/api/lawyer/v1/cancel_order")
    suspend fun cancelOrder(@Query("orderId") orderId: String): BaseResponse<Any>

    @POST("/api/lawyer/v1/fetch_customer_orders")
    suspend fun fetchCustomerOrders(@Body params: CustOrderPageReqBean): BaseResponse<CustOrderListResBean>

    /**
     * data is a Boolean flag rather than a bean.
     */
    @POST("/api/lawyer/v1/rate_lawyer")
    suspend fun rateLawyer(@Body params: RatingLawyerReqBean): BaseResponse<Boolean>

    @POST("/api/lawyer/v1/fetch_my_orders")
    suspend fun fetchMyOrders(@Body params: GetLawyerMyOrderListReqBean): BaseResponse<LawyerOrderListResBean>

    @POST("/api/lawyer/v1/finish_order")
    suspend fun finishOrder(@Body params: LawyerFinishOrderReqBean): BaseResponse<Any>

    /**
     * A POST detail read whose body needs orderId and may carry a null spType.
     */
    @POST("/api/lawyer/v1/fetch_consult_order_detail")
    suspend fun fetchConsultOrderDetail(@Body params: LawyerConsultOrderDetailReqBean): BaseResponse<LawyerConsultOrderDetailResBean>

    @POST("/api/lawyer/v1/create_consult")
    suspend fun createConsult(@Body reqBean: CreateLawyerConsultReqBean): BaseResponse<CreateLawyerLetterResBean>

    @POST("/api/lawyer/v1/add_consult_question")
    suspend fun addConsultQuestion(@Body params: AddConsultQuestionReqBean): BaseResponse<Any>
}
