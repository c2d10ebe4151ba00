package com.hm.iou.pay.api

import com.hm.iou.pay.bean.CreateLawyerLetterOrderResBean
import com.hm.iou.pay.bean.CreatePublishQJCodeOrderResBean
import com.hm.iou.pay.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.pay.bean.QJCodeLenderConfirmResBean
import com.hm.iou.pay.bean.UserIsHaveElecReceiveVipCardResBean
import com.hm.iou.pay.bean.req.CreateLawyerLetterReqBean
import com.hm.iou.pay.bean.req.CreatePublishQJCodeOrderReqBean
import com.hm.iou.pay.bean.req.QJCodeLenderConfirmReqBean
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.f
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface; paths start with "/", so they resolve against the host root of the base URL
 * rather than any base path.
 */
interface PayService {



    /**
     * 获取VIP卡使用信息列表
     */
    @GET("/api/iou/consumer/v1/getVipCardUseInfoItems")
    fun getVipCardUseInfoItemsRx(): f<BaseResponse<List<ElecReceiveVipCardConsumerBean>>>

    /**
     * 创建广场发布订单
     */
    @POST("/api/square/v1/order/publish/createOrder")
    fun createPublishOrderRx(@Body reqBean: CreatePublishQJCodeOrderReqBean, @Header("hmpop") home: String): f<BaseResponse<CreatePublishQJCodeOrderResBean>>

    /**
     * 查询用户是否有有效的VIP卡
     */
    @GET("/pay/iou/signOrder/v1/getVipCardUseInfo")
    fun getVipCardUseInfoRx(@Query("scene") scenes: Int): f<BaseResponse<UserIsHaveElecReceiveVipCardResBean>>

    /**
     * 获取发布申请单状态
     */
    @GET("/api/square/v1/order/publish/getApplyStatus")
    fun getApplyStatusRx(@Query("squareApplyId") applyId: String): f<BaseResponse<Int>>


    /**
     * 出借人确认
     */
    @POST("/api/square/v1/moneyV2/loaner/loanerConfirm")
    fun confirmLenderQJCodeRx(@Body reqBean: QJCodeLenderConfirmReqBean, @Header("hmpop") hmpop: String): f<BaseResponse<QJCodeLenderConfirmResBean>>

    /**
     * 查询内容所处步骤
     */
    @GET("/api/square/v1/moneyV2/getContentStep")
    fun getContentStepRx(@Query("contentId") iouId: Int): f<BaseResponse<Int>>


    /**
     * 创建律师函订单
     */
    @POST("/api/lawyer/v1/order/createOrder")
    suspend fun createLawyerOrder(@Body reqBean: CreateLawyerLetterReqBean, @Header("hmpop") hmpop: String): BaseResponse<CreateLawyerLetterOrderResBean>

    /**
     * 查询律师函订单状态
     */
    @GET("/api/lawyer/v1/order/getBillStatus")
    suspend fun getBillStatus(@Query("billId") billId: String): BaseResponse<Int>

    /**
     * 支付过程中查询订单状态
     */
    @GET("/pay/iou/v1/queryOrderWhilePaying")
    suspend fun queryOrderWhilePaying(@Query("orderId") orderId: String): BaseResponse<String>

}
