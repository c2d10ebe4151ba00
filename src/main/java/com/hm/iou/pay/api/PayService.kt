/*
 * Declares the Retrofit endpoints behind PayRepository, under /api and /pay path prefixes.
 * Flowable methods are cold: Retrofit makes the HTTP call only when the Flowable is subscribed,
 * which lets PayRepository attach schedulers before anything runs. Suspend methods make the call
 * when invoked inside a coroutine. Every response is wrapped in BaseResponse. Three POST requests
 * send the hmpop header, and one GET path is declared twice with different response types.
 */
package com.hm.iou.pay.api

import com.hm.iou.pay.bean.CreateLawyerLetterOrderResBean
import com.hm.iou.pay.bean.CreatePublishQJCodeOrderResBean
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.create.bean.QJCodeLenderConfirmResBean
import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.create.bean.req.CheckBankCardReqBean
import com.hm.iou.pay.bank.TimeCardInfo
import com.hm.iou.pay.bean.LockSignBean
import com.hm.iou.pay.bean.TimeCardHistoryBean
import com.hm.iou.pay.bean.UserIsHaveElecReceiveVipCardResBean
import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.pay.bean.VipCardUseBean
import com.hm.iou.pay.bean.WxPayAppParamResp
import com.hm.iou.pay.bean.req.BindBankCardReqBean
import com.hm.iou.pay.bean.req.CreateLawyerLetterReqBean
import com.hm.iou.pay.bean.req.CreatePublishQJCodeOrderReqBean
import com.hm.iou.create.bean.req.QJCodeLenderConfirmReqBean
import com.hm.iou.pay.bean.req.TimeCardPayReqBean
import com.hm.iou.pay.bean.req.VipCardPackageReqBean
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PayService {



    /**
     * 获取VIP卡使用信息列表
     */
    @GET("/api/iou/consumer/v1/getVipCardUseInfoItems")
    fun getVipCardUseInfoItemsRx(): Flowable<BaseResponse<List<ElecReceiveVipCardConsumerBean>>>

    /**
     * 创建广场发布订单
     */
    @POST("/api/square/v1/order/publish/createOrder")
    fun createPublishOrderRx(@Body reqBean: CreatePublishQJCodeOrderReqBean, @Header("hmpop") home: String): Flowable<BaseResponse<CreatePublishQJCodeOrderResBean>>

    /**
     * 查询用户是否有有效的VIP卡
     */
    @GET("/pay/iou/signOrder/v1/getVipCardUseInfo")
    fun getVipCardUseInfoRx(@Query("scene") scenes: Int): Flowable<BaseResponse<UserIsHaveElecReceiveVipCardResBean>>

    /**
     * 获取发布申请单状态
     */
    @GET("/api/square/v1/order/publish/getApplyStatus")
    fun getApplyStatusRx(@Query("squareApplyId") applyId: String): Flowable<BaseResponse<Int>>


    /**
     * 出借人确认
     */
    @POST("/api/square/v1/moneyV2/loaner/loanerConfirm")
    fun confirmLenderQJCodeRx(@Body reqBean: QJCodeLenderConfirmReqBean, @Header("hmpop") hmpop: String): Flowable<BaseResponse<QJCodeLenderConfirmResBean>>

    /**
     * 查询内容所处步骤
     */
    @GET("/api/square/v1/moneyV2/getContentStep")
    fun getContentStepRx(@Query("contentId") iouId: Int): Flowable<BaseResponse<Int>>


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

    /**
     * 获取次卡套餐列表
     */
    @GET("/pay/iou/package/v1/getTimeCardPackages")
    fun getTimeCardPackagesRx(): Flowable<BaseResponse<List<TimeCardInfo>>>

    /**
     * 创建预支付交易（购买次卡）
     */
    @POST("/pay/iou/v1/unifiedOrder")
    fun createTimeCardOrderRx(@Body reqBean: TimeCardPayReqBean): Flowable<BaseResponse<WxPayAppParamResp>>

    /**
     * 查询会员卡使用信息（次卡充值页头部）
     */
    @GET("/pay/iou/signOrder/v1/getVipCardUseInfo")
    fun getVipCardUseBeanRx(@Query("scene") scene: Int): Flowable<BaseResponse<VipCardUseBean>>

    /**
     * 获取会员卡套餐
     */
    @POST("/pay/iou/package/v1/sign/getTimeLimitVipPackages")
    fun getVipCardPackagesRx(@Body reqBean: VipCardPackageReqBean): Flowable<BaseResponse<List<VipCardPackageBean>>>

    /**
     * 获取次卡记录
     */
    @GET("/pay/iou/v1/getTimeCardHistory")
    fun getTimeCardHistoryRx(): Flowable<BaseResponse<List<TimeCardHistoryBean>>>

    /**
     * 查询签名次数：可用、锁定
     */
    @GET("/api/iou/consumer/v1/getSignNum")
    fun getSignNumRx(@Query("iouKind") iouKind: Int): Flowable<BaseResponse<ConsumeSignNumInfo>>

    /**
     * 获取锁定中的签名列表
     */
    @GET("/api/iou/consumer/v1/getLockSignList")
    fun getLockSignListRx(): Flowable<BaseResponse<List<LockSignBean>>>

    /**
     * 校验银行卡号，返回所属银行
     */
    @POST("/api/iou/cardbin/v1/getBankName")
    fun getBankNameRx(@Body reqBean: CheckBankCardReqBean): Flowable<BaseResponse<String>>

    /**
     * 实名绑定银行卡
     */
    @POST("/api/iou/user/v1/bindBankCard")
    fun bindBankCardRx(@Body reqBean: BindBankCardReqBean): Flowable<BaseResponse<String>>

}
