/*
 * Declares the Retrofit endpoints for drafting, confirming and sealing IOU documents, vip-card and
 * sign-count lookups, square borrow requests, blacklist checks and contact history. Retrofit
 * builds the implementation, and every method maps to one HTTP call. POST methods send a converted
 * request bean as the body, GET methods send query parameters, and each reply is wrapped in
 * BaseResponse. Flowable methods are cold and set no scheduler, so nothing is sent until
 * subscription and the caller must choose the threads. Suspend methods run the call when awaited
 * from a coroutine.
 */
package com.hm.iou.create.api

import com.hm.iou.create.bean.ConsumeSignNumInfo
import com.hm.iou.create.bean.ContractsHistoryItemBean
import com.hm.iou.create.bean.CreateIouDraftResBean
import com.hm.iou.create.bean.CreateQJCodeShareDetailResBean
import com.hm.iou.create.bean.ElecBorrowConfirmResBean
import com.hm.iou.create.bean.ElecBorrowDraftResBean
import com.hm.iou.create.bean.ElecQianTiaoAboutEvidenceTypeBean
import com.hm.iou.create.bean.ElecQianTiaoConfirmResBean
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.create.bean.ElecQiantiaoDisputeOriginationBean
import com.hm.iou.create.bean.ElecQiantiaoDraftResBean
import com.hm.iou.create.bean.ElecReceiveVipCardConsumerBean
import com.hm.iou.create.bean.GetNeededSealTypeResBean
import com.hm.iou.create.bean.QJCodeLenderConfirmNeedSealTypeResBean
import com.hm.iou.create.bean.QJCodeLenderConfirmResBean
import com.hm.iou.create.bean.QjCodeGetLenderConfirmInfoResBean
import com.hm.iou.create.bean.QjCodeLenderConfirmNeedPayResBean
import com.hm.iou.create.bean.UserIsHaveElecReceiveVipCardResBean
import com.hm.iou.pay.bean.VipCardPackageBean
import com.hm.iou.create.bean.req.CreateIouDraftReqBean
import com.hm.iou.create.bean.req.CreateQJCodeShareDetailReqBean
import com.hm.iou.create.bean.req.ElecBorrowConfirmReqBean
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean
import com.hm.iou.create.bean.req.ElecQianTiaoConfirmReqBean
import com.hm.iou.create.bean.req.ElecQianTiaoDraftReqBean
import com.hm.iou.create.bean.req.ElecReceiveDraftReqBean
import com.hm.iou.create.bean.req.ElecReceivePdfReqBean
import com.hm.iou.create.bean.req.GetElecReceiveVipCardPackageReqBean
import com.hm.iou.create.bean.req.GetNeededSealTypeReqBean
import com.hm.iou.create.bean.req.GetSignNumReqBean
import com.hm.iou.create.bean.req.NeedConsumeReqBean
import com.hm.iou.create.bean.req.QJCodeBorrowerConfirmReqBean
import com.hm.iou.create.bean.req.QJCodeLenderConfirmNeedSealTypeReqBean
import com.hm.iou.create.bean.req.QJCodeLenderConfirmReqBean
import com.hm.iou.create.bean.req.QiantiaoBorrowerConfirmReqBean
import com.hm.iou.create.bean.req.ReturnQJCodeReqBean
import com.hm.iou.create.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment that the base URL carries.
 */
interface IouCreateService {
    /**
     * Create and update take the same request bean and return the same response type; only the
     * path tells the server which of the two operations to run.
     */
    @POST("/api/iou/front/v3/moneyV2/createIOUMoneyDraft")
    fun createIouMoneyDraft(@Body params: ElecBorrowDraftReqBean): Flowable<BaseResponse<ElecBorrowDraftResBean>>

    @POST("/api/iou/front/v3/moneyV2/updateIOUMoneyDraft")
    fun updateIouMoneyDraft(@Body params: ElecBorrowDraftReqBean): Flowable<BaseResponse<ElecBorrowDraftResBean>>

    @POST("/api/iou/borrowcode/v1/cMoneyV2DraftFromBCode")
    fun createIouDraftFromBorrowCode(@Body params: CreateIouDraftReqBean): Flowable<BaseResponse<CreateIouDraftResBean>>

    /**
     * Same create/update pairing as the money draft calls above, using the owe draft beans.
     */
    @POST("/api/iou/front/v1/owe/createIOUOweDraft")
    fun createIouOweDraft(@Body params: ElecQianTiaoDraftReqBean): Flowable<BaseResponse<ElecQiantiaoDraftResBean>>

    @POST("/api/iou/front/v1/owe/updateIOUOweDraft")
    fun updateIouOweDraft(@Body params: ElecQianTiaoDraftReqBean): Flowable<BaseResponse<ElecQiantiaoDraftResBean>>

    /**
     * Borrower and lender confirmation use different request beans and response types, so one
     * side's bean cannot be passed to the other side's endpoint.
     */
    @POST("/api/iou/front/v1/owe/inner/borrowerConfirm")
    fun confirmBorrowerOwe(@Body params: QiantiaoBorrowerConfirmReqBean): Flowable<BaseResponse<ElecBorrowConfirmResBean>>

    @POST("/api/iou/front/v1/owe/inner/loanerConfirm")
    fun confirmLoanerOwe(@Body params: ElecQianTiaoConfirmReqBean): Flowable<BaseResponse<ElecQianTiaoConfirmResBean>>

    @POST("/api/iou/borrowcode/v1/borrowerConfirmFromBCcode")
    fun confirmBorrowerFromBCode(@Body bean: ElecBorrowConfirmReqBean): Flowable<BaseResponse<ElecBorrowConfirmResBean>>

    @POST("/api/contract/v1/prepare/getNeededSealType")
    fun getNeededSealType(@Body bean: GetNeededSealTypeReqBean): Flowable<BaseResponse<GetNeededSealTypeResBean>>

    @GET("/pay/iou/signOrder/v1/getVipCardUseInfo")
    fun getVipCardUseInfo(@Query("scene") scene: Int): Flowable<BaseResponse<UserIsHaveElecReceiveVipCardResBean>>

    /**
     * The reply body is a bare String that the caller has to interpret; create and modify share
     * the same request bean.
     */
    @POST("/api/iou/front/v2/elecRecv/createDraft")
    fun createElecReceiveDraft(@Body bean: ElecReceiveDraftReqBean): Flowable<BaseResponse<String>>

    @POST("/api/iou/front/v2/elecRecv/modiDraft")
    fun modifyElecReceiveDraft(@Body bean: ElecReceiveDraftReqBean): Flowable<BaseResponse<String>>

    @POST("/api/iou/front/v2/elecRecv/createElecRecvContractBySign")
    fun createElecRecvContractBySign(@Body bean: ElecReceivePdfReqBean): Flowable<BaseResponse<String>>

    /**
     * The response list elements come from the pay module's VipCardPackageBean, not from this
     * module's bean package.
     */
    @POST("/pay/iou/package/v1/sign/getTimeLimitVipPackages")
    fun getTimeLimitVipPackages(@Body bean: GetElecReceiveVipCardPackageReqBean): Flowable<BaseResponse<List<VipCardPackageBean>>>

    //下面两个聚合接口都是同一个
    @POST("/api/iou/consumer/v2/getSignNum")
    fun getSignNum(@Body bean: GetSignNumReqBean): Flowable<BaseResponse<ConsumeSignNumInfo>>
    /**
     * Unlike the Flowable variant, this suspends and returns the body directly; with Retrofit, a
     * non-2xx status throws HttpException from the call instead of arriving as an error signal on
     * a stream.
     */
    @POST("/api/iou/consumer/v2/getSignNum")
    suspend fun getSignNumSuspend(@Body bean: GetSignNumReqBean): BaseResponse<ConsumeSignNumInfo>

    @GET("/api/iou/consumer/v1/getVipCardUseInfoItems")
    fun listVipCardUseInfoItems(): Flowable<BaseResponse<List<ElecReceiveVipCardConsumerBean>>>

    @POST("/api/iou/consumer/v1/needConsume")
    fun needConsume(@Body bean: NeedConsumeReqBean): Flowable<BaseResponse<Int>>

    /**
     * These three list calls take no parameters and declare ArrayList rather than List, so callers
     * receive a mutable list type.
     */
    @GET("/api/iou/front/v1/owe/type/list")
    fun listQianTiaoTypes(): Flowable<BaseResponse<ArrayList<ElecQianTiaoTypeBean>>>

    @GET("/api/iou/front/v1/owe/cert/type/list")
    fun listCertTypes(): Flowable<BaseResponse<ArrayList<ElecQianTiaoAboutEvidenceTypeBean>>>

    @GET("/api/iou/front/v1/owe/dispute/manage/list")
    fun listDisputeManage(): Flowable<BaseResponse<ArrayList<ElecQiantiaoDisputeOriginationBean>>>

    @POST("/api/iou/super/loan/v1/save")
    fun saveSuperInterestLimitInfo(@Body bean: SaveSuperInterestLimitInfoReqBean): Flowable<BaseResponse<Int>>

    /**
     * createSquareBorrow and againPublish send the same request bean; againPublish declares its
     * body as Any, so its reply content is left untyped.
     */
    @POST("/api/square/v1/borrow/money/create")
    fun createSquareBorrow(@Body bean: CreateQJCodeShareDetailReqBean): Flowable<BaseResponse<CreateQJCodeShareDetailResBean>>

    @POST("/api/square/v1/moneyV2/loaner/loanerConfirm")
    fun confirmLenderSquare(@Body bean: QJCodeLenderConfirmReqBean): Flowable<BaseResponse<QJCodeLenderConfirmResBean>>

    /**
     * Suspend call: the confirmation result comes back directly, and a failing status surfaces as
     * a thrown exception that the calling coroutine must catch.
     */
    @POST("/api/square/v1/moneyV2/borrower/borrowerConfirm")
    suspend fun confirmBorrowerSquare(@Body bean: QJCodeBorrowerConfirmReqBean): BaseResponse<ElecBorrowConfirmResBean>

    @POST("/api/square/v1/moneyV2/loaner/sealType")
    fun getLenderSealType(@Body bean: QJCodeLenderConfirmNeedSealTypeReqBean): Flowable<BaseResponse<QJCodeLenderConfirmNeedSealTypeResBean>>

    /**
     * Both lender checks identify the square request by squareApplyId, sent as a query parameter
     * on a GET.
     */
    @GET("/api/square/v1/moneyV2/loaner/checkAndGetInfo")
    fun checkAndGetLenderInfo(@Query("squareApplyId") squareApplyId: String): Flowable<BaseResponse<QjCodeGetLenderConfirmInfoResBean>>

    @GET("/api/square/v1/moneyV2/loaner/needPayCheck")
    fun needPayCheck(@Query("squareApplyId") squareApplyId: String): Flowable<BaseResponse<QjCodeLenderConfirmNeedPayResBean>>

    @POST("/api/square/v1/borrow/againPublish")
    fun againPublish(@Body bean: CreateQJCodeShareDetailReqBean): Flowable<BaseResponse<Any>>

    @POST("/api/square/v1/moneyV2/borrower/borrowerBack")
    suspend fun returnSquareBorrow(@Body bean: ReturnQJCodeReqBean): BaseResponse<Any>

    /**
     * 查询对方邮箱
     */
    @GET("/api/iou/front/v1/owe/otherSideEmail")
    fun getOtherSideEmail(@Query("owner") owner: Boolean): Flowable<BaseResponse<ArrayList<String>>>

    /**
     * contentId is nullable, and Retrofit omits a query parameter whose value is null, so a null
     * id sends the request with no contentId at all.
     */
    @GET("/api/square/v1/moneyV2/borrower/sealType")
    suspend fun getBorrowerSealType(@Query("contentId") contentId: String?): BaseResponse<GetNeededSealTypeResBean>

    /**
     * The same null handling applies to friendId here and in removeBlackByIdSuspend.
     */
    @GET("/api/news/friend/v1/isBlack")
    suspend fun isBlack(@Query("friendId") friendId: String?): BaseResponse<Boolean>

    @GET("/api/news/friend/v1/removeBlackById")
    suspend fun removeBlackByIdSuspend(@Query("friendId") friendId: String?): BaseResponse<Any>

    /**
     * Shares its endpoint with removeBlackByIdSuspend but requires a non-null friendId and returns
     * a cold Flowable.
     */
    @GET("/api/news/friend/v1/removeBlackById")
    fun removeBlackById(@Query("friendId") friendId: String): Flowable<BaseResponse<Any>>

    @GET("/api/iou/contact/v1/history")
    fun getContactHistory(): Flowable<BaseResponse<ArrayList<ContractsHistoryItemBean>>>

    /**
     * Deletion is issued as a GET with historyId in the query string, so the id becomes part of
     * the URL.
     */
    @GET("/api/iou/contact/v1/del")
    fun deleteContactHistory(@Query("historyId") historyId: String): Flowable<BaseResponse<Int>>
}
