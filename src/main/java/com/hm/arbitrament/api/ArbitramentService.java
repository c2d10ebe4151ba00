/*
 * Declares the HTTP endpoints as a Retrofit interface, whose implementation ArbitramentApi obtains
 * from HttpManager. Each method pairs a path with @GET or @POST. POST methods send their request
 * bean as the JSON body via @Body, and GET methods send a single id via @Query. Every method
 * returns Flowable<BaseResponse<T>>, and the wrappers add scheduling on top. Paths fall under
 * several prefixes: /api/arb for arbitration, /api/iou/front/ext/v1/evidenceChain for evidence
 * applications, /pay/iou for payment, /api/base/msg for SMS checks and /api/contract for seal
 * types.
 */
package com.hm.arbitrament.api;

import com.hm.arbitrament.bean.ArbPaperApplyInfo;
import com.hm.arbitrament.bean.CreateArbApplyOrderResBean;
import com.hm.arbitrament.bean.ElecEvidenceResBean;
import com.hm.arbitrament.bean.EvidenceApplyDocResBean;
import com.hm.arbitrament.bean.EvidenceApplyHistoryItemBean;
import com.hm.arbitrament.bean.EvidenceApplyOrderResBean;
import com.hm.arbitrament.bean.EvidenceProgressResBean;
import com.hm.arbitrament.bean.FailReasonResBean;
import com.hm.arbitrament.bean.GetArbApplyBookOrderResBean;
import com.hm.arbitrament.bean.GetArbApplyDocResBean;
import com.hm.arbitrament.bean.GetArbCostResBean;
import com.hm.arbitrament.bean.GetArbServerAgreementResBean;
import com.hm.arbitrament.bean.GetArbitramentInputApplyDataResBean;
import com.hm.arbitrament.bean.GetArbitramentStatusResBean;
import com.hm.arbitrament.bean.GetCollectionProveResBean;
import com.hm.arbitrament.bean.NeedSealTypeBean;
import com.hm.arbitrament.bean.PayArbApplyBookOrderResBean;
import com.hm.arbitrament.bean.ProgressResBean;
import com.hm.arbitrament.bean.RefundInfo;
import com.hm.arbitrament.bean.req.ArbPaperReqBean;
import com.hm.arbitrament.bean.req.CancelArbReqBean;
import com.hm.arbitrament.bean.req.CheckArbitramentApplyStatusReqBean;
import com.hm.arbitrament.bean.req.CreateApplyOrderReqBean;
import com.hm.arbitrament.bean.req.CreateArbOrderReqBean;
import com.hm.arbitrament.bean.req.CreateArbPaperOrderReqBean;
import com.hm.arbitrament.bean.req.CreatePreparePayReqBean;
import com.hm.arbitrament.bean.req.EvidenceApplyOrderReqBean;
import com.hm.arbitrament.bean.req.EvidenceApplyRecordReqBean;
import com.hm.arbitrament.bean.req.EvidenceContractSignReqBean;
import com.hm.arbitrament.bean.req.GetArbApplyBookOrderReqBean;
import com.hm.arbitrament.bean.req.GetArbCostReqBean;
import com.hm.arbitrament.bean.req.GetArbServerAgreementReqBean;
import com.hm.arbitrament.bean.req.GetArbitramentInputApplyDataReqBean;
import com.hm.arbitrament.bean.req.GetArbitramentStatusReqBean;
import com.hm.arbitrament.bean.req.GetElecEvidenceListDetailReqBean;
import com.hm.arbitrament.bean.req.NeedSealTypeReqBean;
import com.hm.arbitrament.bean.req.PayArbApplyBookOrderReqBean;
import com.hm.arbitrament.bean.req.VerifySmsReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment that base URL carries.
 */
public interface ArbitramentService {

    /**
     * 检查该借据是否被提交过法该仲裁申请
     */
    @POST("/api/arb/v1/checkArbApply")
    Flowable<BaseResponse<List<ElecEvidenceResBean>>> checkArbitramentApplyStatus(@Body CheckArbitramentApplyStatusReqBean req);

    /**
     * 创建仲裁申请订单
     */
    @POST("/api/arb/v1/order/createApplyOrder")
    Flowable<BaseResponse<CreateArbApplyOrderResBean>> createArbApplyOrder(@Body CreateApplyOrderReqBean req);

    /**
     * 支付线上仲裁预约费
     */
    @POST("/api/arb/v1/order/createArbPaperOrder")
    Flowable<BaseResponse<String>> createArbPaperOrder(@Body CreateArbPaperOrderReqBean req);

    /**
     * 线上仲裁预约费咨询报价
     */
    @POST("/api/arb/v1/order/getHmPackage")
    Flowable<BaseResponse<GetArbApplyBookOrderResBean>> getArbApplyBookOrder(@Body GetArbApplyBookOrderReqBean req);

    /**
     * 获取线上仲裁合同
     */
    @POST("/api/arb/v1/getArbProtocol")
    Flowable<BaseResponse<GetArbServerAgreementResBean>> getArbServerAgreement(@Body GetArbServerAgreementReqBean req);

    /**
     * 获取发起仲裁申请时需要预填充的信息
     */
    @POST("/api/arb/v1/getArbMoneyData")
    Flowable<BaseResponse<GetArbitramentInputApplyDataResBean>> getArbitramentInputApplyData(@Body GetArbitramentInputApplyDataReqBean req);

    /**
     * 获取电子证据详情列表
     */
    @POST("/api/arb/v1/getRemittanceReceipt")
    Flowable<BaseResponse<List<ElecEvidenceResBean>>> getElecEvidenceListDetail(@Body GetElecEvidenceListDetailReqBean req);

    /**
     * 查询订单支付状态
     */
    @GET("/pay/iou/v1/queryOrderWhilePaying")
    Flowable<BaseResponse<String>> queryOrderWhilePaying(@Query("orderId") String orderId);

    /**
     * 查询是否有司法存证申请记录
     */
    @POST("/api/iou/front/ext/v1/evidenceChain/hasApplyHistory")
    Flowable<BaseResponse<Boolean>> hasEvidenceApplyHistory(@Body EvidenceApplyRecordReqBean bean);

    /**
     * 重新发送邮件到用户邮箱
     */
    @GET("/api/iou/front/ext/v1/evidenceChain/resendEmail")
    Flowable<BaseResponse<Object>> resendEvidenceEmail(@Query("applyId") String applyId);

    /**
     * 获取仲裁申请订单状态
     */
    @POST("/api/arb/v1/getArbPageIndex")
    Flowable<BaseResponse<GetArbitramentStatusResBean>> getArbitramentStatus(@Body GetArbitramentStatusReqBean req);

    /**
     * 获取历史申请记录
     */
    @POST("/api/iou/front/ext/v1/evidenceChain/getApplyHistories")
    Flowable<BaseResponse<List<EvidenceApplyHistoryItemBean>>> getEvidenceApplyHistories(@Body EvidenceApplyRecordReqBean bean);

    /**
     * 估算仲裁费用
     */
    @POST("/api/arb/v1/getArbCost")
    Flowable<BaseResponse<GetArbCostResBean>> getArbCost(@Body GetArbCostReqBean req);

    /**
     * 订购仲裁须知小册子合同
     */
    @GET("/api/arb/v1/order/getArbPaperPackage")
    Flowable<BaseResponse<GetArbApplyBookOrderResBean>> getArbPaperPackage(@Query("arbPaperId") String arbPaperId);

    /**
     * 查看司法存证协议
     */
    @GET("/api/iou/front/ext/v1/evidenceChain/getApplyProtocol")
    Flowable<BaseResponse<EvidenceApplyDocResBean>> getEvidenceApplyProtocol(@Query("applyId") String applyId);

    /**
     * 查看申请存证进度
     */
    @GET("/api/iou/front/ext/v1/evidenceChain/getApplyProgress")
    Flowable<BaseResponse<EvidenceProgressResBean>> getEvidenceApplyProgress(@Query("applyId") String applyId);

    /**
     * 获取审核失败原因
     */
    @GET("/api/arb/v1/getSubmitBackFailReason")
    Flowable<BaseResponse<FailReasonResBean>> getSubmitBackFailReason(@Query("arbApplyNo") String arbApplyNo);

    /**
     * 获取仲裁进展
     */
    @GET("/api/arb/v1/getProgress")
    Flowable<BaseResponse<ProgressResBean>> getArbProgress(@Query("arbApplyNo") String arbApplyNo);

    /**
     * 获取退款步骤流程
     */
    @GET("/api/arb/v1/getRefundStep")
    Flowable<BaseResponse<RefundInfo>> getRefundStep(@Query("arbApplyNo") String arbApplyNo);

    /**
     * 撤销预约报告及订购仲裁须知小册子
     */
    @GET("/api/arb/v1/revokeArbPaper")
    Flowable<BaseResponse<Object>> revokeArbPaper(@Query("arbPaperId") String arbPaperId);

    /**
     * 签署司法存证协议
     */
    @POST("/api/iou/front/ext/v1/evidenceChain/signApplyProtocol")
    Flowable<BaseResponse<EvidenceApplyDocResBean>> signEvidenceApplyProtocol(@Body EvidenceContractSignReqBean req);

    /**
     * 创建订单-提交仲裁费
     */
    @POST("/api/arb/v1/order/createHmOrder")
    Flowable<BaseResponse<String>> createHmOrder(@Body CreateArbOrderReqBean req);

    /**
     * 获取仲裁须知列表
     */
    @GET("/api/arb/v1/getArbPaperList")
    Flowable<BaseResponse<List<ArbPaperApplyInfo>>> getArbPaperList(@Query("arbApplyNo") String iouId);

    /**
     * 申请司法存证前的检查
     */
    @POST("/api/iou/front/ext/v1/evidenceChain/checkBeforeApply")
    Flowable<BaseResponse<Object>> checkEvidenceBeforeApply(@Body EvidenceApplyRecordReqBean req);

    /**
     * 获取催款证据提交状态
     */
    @POST("/api/arb/v1/getUrgeEvidenceState")
    Flowable<BaseResponse<List<GetCollectionProveResBean>>> getUrgeEvidenceState();

    /**
     * 仲裁审核失败重新提交
     */
    @POST("/api/arb/v1/resubmit")
    Flowable<BaseResponse<String>> resubmitArbitrament(@Body CreateArbOrderReqBean req);

    /**
     * 支付仲裁申请预约订单
     */
    @POST("/api/arb/v1/order/arouseHmOrder")
    Flowable<BaseResponse<PayArbApplyBookOrderResBean>> arouseHmOrder(@Body PayArbApplyBookOrderReqBean req);

    /**
     * 查看仲裁申请信息
     */
    @GET("/api/arb/v1/getArbApplyDoc")
    Flowable<BaseResponse<GetArbApplyDocResBean>> getArbApplyDoc(@Query("arbApplyNo") String arbApplyNo);

    /**
     * 撤销仲裁申请
     */
    @POST("/api/arb/v1/cancel")
    Flowable<BaseResponse<Object>> cancelArbitrament(@Body CancelArbReqBean req);

    /**
     * 校验短信验证码
     */
    @POST("/api/base/msg/v1/verifyMessage")
    Flowable<BaseResponse<Object>> verifyMessage(@Body VerifySmsReqBean req);

    /**
     * 申请仲裁须知小册子
     */
    @POST("/api/arb/v1/applyArbPaper")
    Flowable<BaseResponse<String>> applyArbPaper(@Body ArbPaperReqBean reqBean);

    /**
     * 创建预支付交易
     */
    @POST("/pay/iou/v1/unifiedOrder")
    Flowable<BaseResponse<PayArbApplyBookOrderResBean>> createPreparePay(@Body CreatePreparePayReqBean req);

    /**
     * 创建司法存证申请订单
     */
    @POST("/api/iou/front/ext/v1/evidenceChain/createApplyOrder")
    Flowable<BaseResponse<EvidenceApplyOrderResBean>> createEvidenceApplyOrder(@Body EvidenceApplyOrderReqBean createApplyReq);

    /**
     * 查询仲裁申请书所需盖章类型
     */
    @POST("/api/contract/v1/prepare/getNeededSealType")
    Flowable<BaseResponse<NeedSealTypeBean>> getNeededSealType(@Body NeedSealTypeReqBean req);
}
