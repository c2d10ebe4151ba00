/*
 * Declares the HTTP endpoints for creating, editing and deleting several kinds of borrowing
 * record: electronic and paper borrow notes, receipts, agency, housing and rental contracts, and
 * fun borrow notes. It also covers debt notes, bank cards and file uploads. Each method returns a
 * Flowable of BaseResponse wrapping its typed payload, and Retrofit's RxJava adapter sends nothing
 * until that Flowable is subscribed. Callers therefore add lifecycle binding, threading and
 * response unwrapping before subscribing. GET methods carry their arguments as query strings, most
 * POST methods send one request bean as the body, and the two multipart methods send one file
 * part.
 */
package com.hm.iou.create.api;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.create.bean.ConsumeSignNumInfo;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.bean.ElecBorrowConfirmResBean;
import com.hm.iou.create.bean.ElecBorrowDraftResBean;
import com.hm.iou.create.bean.FunBorrowIllustrationBean;
import com.hm.iou.create.bean.FunBorrowPicBean;
import com.hm.iou.create.bean.FunBorrowTemplateBean;
import com.hm.iou.create.bean.GetAllDebtBookResultBean;
import com.hm.iou.create.bean.SearchItem;
import com.hm.iou.create.bean.req.AgencyIOUCreateReqBean;
import com.hm.iou.create.bean.req.BankCardReqBean;
import com.hm.iou.create.bean.req.CheckBankCardReqBean;
import com.hm.iou.create.bean.req.ContractSignReqBean;
import com.hm.iou.create.bean.req.ElecBorrowConfirmReqBean;
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean;
import com.hm.iou.create.bean.req.FdContractReqBean;
import com.hm.iou.create.bean.req.FunBorrowCreatePicReqBean;
import com.hm.iou.create.bean.req.FunBorrowModifyReqBean;
import com.hm.iou.create.bean.req.FunBorrowSaveReqBean;
import com.hm.iou.create.bean.req.GetAllDebtBookReqBean;
import com.hm.iou.create.bean.req.PaperBorrowReqBean;
import com.hm.iou.create.bean.req.PaperReceiveReqBean;
import com.hm.iou.create.bean.req.StartDebtBookReqBean;
import com.hm.iou.create.bean.req.ZfContractReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime from these annotations. Every path starts with a
 * slash, so each one replaces the path of the configured base URL and keeps only its scheme and
 * host.
 */
public interface IouCreateApi {

    //查询样例列表
    @GET("/api/iou/front/v1/fun/getSampleList")
    Flowable<BaseResponse<List<FunBorrowTemplateBean>>> getSampleList(@Query("autoId") int autoId, @Query("limit") int limit);

    //查询插图列表
    @GET("/api/iou/front/v1/fun/getIllustrationIdList")
    Flowable<BaseResponse<List<FunBorrowIllustrationBean>>> getIllustrationIdList(@Query("autoId") int autoId, @Query("limit") int limit);

    //查询签署次数
    @GET("/api/iou/consumer/v1/getSignNum")
    Flowable<BaseResponse<ConsumeSignNumInfo>> getSignNum(@Query("iouKind") int iouKind);

    //查询借款人邮箱列表
    @GET("/api/iou/front/v2/moneyV2/getBorrowerEmailList")
    Flowable<BaseResponse<List<String>>> getBorrowerEmailList();

    //查询出借人邮箱列表
    @GET("/api/iou/front/moneyv2/v1/getLoanerEmailList")
    Flowable<BaseResponse<List<String>>> getLoanerEmailList();

    /**
     * Sends no arguments at all. The payload is a plain String, so the caller reads the outcome
     * from that string and its BaseResponse wrapper rather than from a typed bean.
     */
    @GET("/api/iou/user/v1/checkRealNameAuth")
    Flowable<BaseResponse<String>> checkRealNameAuth();

    /**
     * Deletion is a GET whose only query value is debtId, e.g. debtId 42 yields ?debtId=42.
     * Creating and editing go through the POST body of operateDebtNote instead, and the list comes
     * back from getDebtNote.
     */
    @GET("/api/iou/debt/v1/deleteDebtNote")
    Flowable<BaseResponse<String>> deleteDebtNote(@Query("debtId") String debtId);

    /**
     * The single string goes out under the query key alipay, whatever the Java parameter is
     * called. The payload type is Object, so callers get no typed result back.
     */
    @GET("/api/iou/user/v1/addOrUpdateAliPay")
    Flowable<BaseResponse<Object>> addOrUpdateAliPay(@Query("alipay") String phoneNo);

    /**
     * All four arguments can be null, and Retrofit leaves out any query whose value is null, so a
     * null type drops that filter. An empty name is still sent: page 2, size 20, type null and
     * name empty give ?page=2&size=20&name= with no type key.
     */
    @GET("/api/iou/front/v1/agency/getPlatform")
    Flowable<BaseResponse<List<SearchItem>>> getPlatformList(@Query("page") Integer page,
                                                               @Query("size") Integer size,
                                                               @Query("type") Integer type,
                                                               @Query("name") String name);

    //代垫委托创建
    @POST("/api/iou/front/v2/agency/create")
    Flowable<BaseResponse<String>> createAgency(@Body AgencyIOUCreateReqBean createReqBean);

    //放款确认
    @POST("/api/iou/front/v3/moneyV2/inner/loanerConfirm")
    Flowable<BaseResponse<ElecBorrowConfirmResBean>> loanerConfirmElecBorrow(@Body ElecBorrowConfirmReqBean bean);

    //创建或编辑欠条
    @POST("/api/iou/debt/v1/operateDebtNote")
    Flowable<BaseResponse<Integer>> operateDebtNote(@Body DebtBookItemBean bean);

    //编辑代垫委托
    @POST("/api/iou/front/v2/agency/modi")
    Flowable<BaseResponse<String>> modifyAgency(@Body AgencyIOUCreateReqBean updateReqBean);

    //登记银行卡
    @POST("/api/iou/front/v1/bankCard/create")
    Flowable<BaseResponse<String>> createBankCard(@Body BankCardReqBean bean);

    //编辑银行卡
    @POST("/api/iou/front/v1/bankCard/modi")
    Flowable<BaseResponse<String>> modifyBankCard(@Body BankCardReqBean bean);

    //查询银行名称
    @POST("/api/iou/cardbin/v1/getBankName")
    Flowable<BaseResponse<String>> getBankName(@Body CheckBankCardReqBean bean);

    //签署合同
    @POST("/api/contract//v1/sign")
    Flowable<BaseResponse<Object>> signContract(@Body ContractSignReqBean bean);

    //确认借款
    @POST("/api/iou/front/v2/moneyV2/inner/confirm")
    Flowable<BaseResponse<ElecBorrowConfirmResBean>> confirmElecBorrow(@Body ElecBorrowConfirmReqBean bean);

    //创建电子借钱
    @POST("/api/iou/front/v3/moneyV2/createIOUMoneyDraft")
    Flowable<BaseResponse<ElecBorrowDraftResBean>> createElecBorrowDraft(@Body ElecBorrowDraftReqBean bean);

    //更新电子借钱
    @POST("/api/iou/front/v3/moneyV2/updateIOUMoneyDraft")
    Flowable<BaseResponse<ElecBorrowDraftResBean>> updateElecBorrowDraft(@Body ElecBorrowDraftReqBean bean);

    //创建房屋借贷
    @POST("/api/iou/front/v1/housingLoan/create")
    Flowable<BaseResponse<String>> createHousingLoan(@Body FdContractReqBean bean);

    //编辑房屋借贷
    @POST("/api/iou/front/v1/housingLoan/modi")
    Flowable<BaseResponse<String>> modifyHousingLoan(@Body FdContractReqBean fdContractReqBean);

    //生成图片
    @POST("/api/iou/front/v1/fun/createFunPic")
    Flowable<BaseResponse<FunBorrowPicBean>> createFunPic(@Body FunBorrowCreatePicReqBean bean);

    //编辑借条
    @POST("/api/iou/front/v1/fun/modi")
    Flowable<BaseResponse<String>> modifyFunBorrow(@Body FunBorrowModifyReqBean editReqBean);

    //保存借条
    @POST("/api/iou/front/v1/fun/save")
    Flowable<BaseResponse<String>> saveFunBorrow(@Body FunBorrowSaveReqBean createReqBean);

    //获取欠条本列表
    @POST("/api/iou/debt/v1/getDebtNote")
    Flowable<BaseResponse<GetAllDebtBookResultBean>> getDebtNote(@Body GetAllDebtBookReqBean bean);

    //创建纸质借条
    @POST("/api/iou/front/v2/paperBorrow/create")
    Flowable<BaseResponse<String>> createPaperBorrow(@Body PaperBorrowReqBean createReqBean);

    //创建纸质收条
    @POST("/api/iou/front/v1/paperRecv/create")
    Flowable<BaseResponse<String>> createPaperReceive(@Body PaperReceiveReqBean createReqBean);

    //标记或取消标记欠条
    @POST("/api/iou/debt/v1/operateStar")
    Flowable<BaseResponse<String>> operateStar(@Body StartDebtBookReqBean bean);

    //创建租赁合同
    @POST("/api/iou/front/v1/tenement/create")
    Flowable<BaseResponse<String>> createTenementContract(@Body ZfContractReqBean createReqBean);


//        更新
    //更新租赁合同
    @POST("/api/iou/front/v1/tenement/modi")
    Flowable<BaseResponse<String>> modifyTenementContract(@Body ZfContractReqBean modifyReqBean);

    //更新纸质收条
    @POST("/api/iou/front/v1/paperRecv/modi")
    Flowable<BaseResponse<String>> modifyPaperReceive(@Body PaperReceiveReqBean modifyReqBean);

    //更新纸质借条
    @POST("/api/iou/front/v2/paperBorrow/modi")
    Flowable<BaseResponse<String>> modifyPaperBorrow(@Body PaperBorrowReqBean modifyReqBean);

//     删除
    //删除借据
    @POST("/api/iou/front/v1/delIOU")
    Flowable<BaseResponse<Integer>> deleteIou(@Query("iouId") String iouId);


//      文件上传
    //上传自定义的插图
    @Multipart
    @POST("/api/iou/front/v1/fun/uploadCustomIllustration")
    Flowable<BaseResponse<String>> uploadCustomIllustration(@Part MultipartBody.Part file);

    //上传图片
    @Multipart
    @POST("/api/iou/front/v1/uploadPic/countSize")
    Flowable<BaseResponse<FileUploadResult>> countUploadSize(@Part MultipartBody.Part file, @QueryMap Map<String, Object> map);

}
