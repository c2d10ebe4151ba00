/*
 * Declares the Retrofit endpoints for borrow codes, the square, collections, packages and
 * blacklist removal, which QRCodeRepository calls one by one. Each annotation gives the HTTP
 * method and a path starting with '/', which Retrofit resolves against the host of the base URL
 * and drops any path the base URL carries. @Query arguments become URL query parameters, and the
 * configured converter serializes @Body beans. Flowable methods need an RxJava 2 call adapter and
 * do nothing until subscribed, while suspend methods return the decoded body directly and must be
 * called from a coroutine.
 */
package com.hm.iou.iouqrcode.api

import com.hm.iou.iouqrcode.bean.AttentionListItemBean
import com.hm.iou.iouqrcode.bean.BorrowApplyResBean
import com.hm.iou.iouqrcode.bean.BorrowCodeDetailRouteBean
import com.hm.iou.iouqrcode.bean.CheckLoanerInfo
import com.hm.iou.iouqrcode.bean.FiltrateBean
import com.hm.iou.iouqrcode.bean.GetQJCodeDetailResBean
import com.hm.iou.iouqrcode.bean.PublishQJCodePackageBean
import com.hm.iou.iouqrcode.bean.QRCodeRecordResBean
import com.hm.iou.iouqrcode.bean.ReceiveContractResBean
import com.hm.iou.iouqrcode.bean.SquareContentListBean
import com.hm.iou.iouqrcode.bean.SquareScrollListBean
import com.hm.iou.iouqrcode.bean.TimeCardBean
import com.hm.iou.iouqrcode.bean.req.AddReqBean
import com.hm.iou.iouqrcode.bean.req.CloseLenderConfirmOrderReqBean
import com.hm.iou.iouqrcode.bean.req.CreateQRCodeReqBean
import com.hm.iou.iouqrcode.bean.req.DeleteLoanerContnetReaBean
import com.hm.iou.iouqrcode.bean.req.GetQRCodeReqBean
import com.hm.iou.iouqrcode.bean.req.GetReceiveContractListReqBean
import com.hm.iou.iouqrcode.bean.req.OperateQRCodeRecordReqBean
import com.hm.iou.iouqrcode.bean.req.SaveSuperInterestLimitInfoReqBean
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime from these annotations, and a method whose return
 * type has no matching call adapter or converter fails when Retrofit parses that method.
 */
interface QRCodeService {

    /**
     * 获取标签列表
     */
    @GET("/api/iou/borrowcode/v1/label/getAll")
    fun getFiltrateList(): Flowable<BaseResponse<List<FiltrateBean>>>


    /**
     * 是否可创建借钱码
     */
    @GET("/api/iou/borrowcode/v1/canCreate")
    fun checkCanCreate(@Query("kind") kind: Int): Flowable<BaseResponse<Boolean>>

    /**
     * 添加访问次数
     */
    @POST("/api/square/v1/view/add")
    fun add(@Body reqBean: AddReqBean): Flowable<BaseResponse<Any>>

    /**
     * The bean carrying the close reason and type is serialized as the POST body to the moneyV2
     * closeContent path, and the result body is left untyped.
     */
    @POST("/api/square/v1/moneyV2/closeContent")
    fun closeLenderConfirmOrder(@Body reqBean: CloseLenderConfirmOrderReqBean): Flowable<BaseResponse<Any>>

    /**
     * 创建借钱码
     */
    @POST("/api/iou/borrowcode/v1/create")
    fun createQrCode(@Body reqBean: CreateQRCodeReqBean): Flowable<BaseResponse<String>>

    /**
     * 我要借款-删除借款内容
     */
    @POST("/api/square/v1/moneyV2/delContent")
    fun deleteLoanerContent(@Body reqBean: DeleteLoanerContnetReaBean): Flowable<BaseResponse<Any>>

    /**
     * 借钱码列表
     */
    @POST("/api/iou/borrowcode/v1/borrowCodelist")
    fun getQRCodeRecordList(@Body reqBean: GetQRCodeReqBean): Flowable<BaseResponse<QRCodeRecordResBean>>

    /**
     * 关联出借确认
     */
    @POST("/api/iou/borrowcode/v1/getRelatedMoneyV2")
    fun getReceiveContractList(@Body reqBean: GetReceiveContractListReqBean): Flowable<BaseResponse<ReceiveContractResBean>>

    /**
     * 借钱码操作
     */
    @POST("/api/iou/borrowcode/v1/operate")
    fun operateQRCodeRecord(@Body reqBean: OperateQRCodeRecordReqBean): Flowable<BaseResponse<Any>>


    /**
     * 保存超利限制信息
     */
    @POST("/api/iou/super/loan/v1/save")
    fun saveSuperInterestLimitInfo(@Body reqBean: SaveSuperInterestLimitInfoReqBean): Flowable<BaseResponse<Int>>

    /**
     * 关注列表
     */
    @GET("/api/square/v1/own/collection/list")
    suspend fun getAttentionList(): BaseResponse<List<AttentionListItemBean>>

    /**
     * 清空收藏夹
     */
    @GET("/api/square/v1/own/collection/clear")
    suspend fun clearCollection(): BaseResponse<Any>

    /**
     * 我的借款申请
     */
    @GET("/api/square/v1/own/apply/list")
    suspend fun getBorrowApplyList(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<BorrowApplyResBean>

    /**
     * 我要借款-我的借款列表
     */
    @GET("/api/square/v1/own/content/list")
    suspend fun getSquareContentList(): BaseResponse<SquareContentListBean>

    /**
     * Sends a GET with the content id as an integer query value, so contentId 42 becomes
     * promptHi?contentId=42, and the response body stays untyped as Any.
     */
    @GET("/api/square/v1/borrow/promptHi")
    fun promptTa(@Query("contentId") contentId: Int): Flowable<BaseResponse<Any>>

    /**
     * 获取卡券详情
     */
    @GET("/pay/iou/package/v1/getInwardPackageV2")
    fun getInwardPackage(@Query("packageCode") packageCode: String): Flowable<BaseResponse<TimeCardBean>>

    /**
     * 关注借款
     */
    @GET("/api/square/v1/own/collection/add")
    fun addStart(@Query("squareApplyId") squareApplyId: String, @Query("collect") collect: Boolean): Flowable<BaseResponse<Any>>

    /**
     * 我要借款-校验并获取借款人信息
     */
    @GET("/api/square/v1/moneyV2/borrower/checkAndGetInfo")
    fun checkAndGetLoanerInfo(@Query("contentId") contentId: String): Flowable<BaseResponse<CheckLoanerInfo>>

    /**
     * 广场滚动列表
     */
    @GET("/api/square/v1/own/scroll/list")
    suspend fun getSquareScrollList(): BaseResponse<SquareScrollListBean>

    /**
     * 查询发布包列表
     */
    @GET("/api/square/v1/order/publish/getPackages")
    fun getPublishQJCodePackages(@Query("squareApplyId") squareApplyId: String): Flowable<BaseResponse<List<PublishQJCodePackageBean>>>

    /**
     * Fetches the square borrow detail for one entry by sending the id as squareApplyId, for
     * example squareApplyId=abc, and decodes the response into GetQJCodeDetailResBean.
     */
    @GET("/api/square/v1/borrow/detail")
    fun getQJCodeDetail(@Query("squareApplyId") squareApplyId: String): Flowable<BaseResponse<GetQJCodeDetailResBean>>

    /**
     * 获取借钱码详情
     */
    @GET("/api/iou/borrowcode/v1/getDetail")
    fun getBorrowCodeDetail(@Query("code") code: String): Flowable<BaseResponse<BorrowCodeDetailRouteBean>>

    /**
     * 解除拉黑
     */
    @GET("/api/news/friend/v1/removeBlackById")
    fun removeBlack(@Query("friendId") friendId: String): Flowable<BaseResponse<Any>>

    /**
     * 广场-下线
     */
    @GET("/api/square/v1/offline")
    fun soldOutQjCode(@Query("squareApplyId") squareApplyId: String): Flowable<BaseResponse<Any>>
}
