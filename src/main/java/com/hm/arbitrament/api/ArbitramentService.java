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

import io.reactivex.f;

import java.util.List;

import retrofit2.w.n;
import retrofit2.w.s;

/**
 * Endpoint declarations used by ArbitramentApi. Methods whose argument is a request bean pass it
 * as a single annotated body. Methods with string arguments bind each one to the named parameter
 * in its s(...) annotation. Paths under /api/arb, /api/iou/front/ext/v1/evidenceChain, /pay/iou,
 * /api/base/msg and /api/contract are all declared in this one interface, so they share the
 * service instance that HttpManager returns. getUrgeEvidenceState declares no parameter, so that
 * request carries no ids. getArbPaperList binds its iouId argument to the arbApplyNo parameter
 * name, so the server reads it under that name. If a path or parameter name changes here, it must
 * also change on the server, since nothing in this code checks that they match.
 */
public interface ArbitramentService {

    /**
     * 检查该借据是否被提交过法该仲裁申请
     */
    @n("/api/arb/v1/checkArbApply")
    f<BaseResponse<List<ElecEvidenceResBean>>> checkArbitramentApplyStatus(@retrofit2.w.a_2 CheckArbitramentApplyStatusReqBean req);

    /**
     * 创建仲裁申请订单
     */
    @n("/api/arb/v1/order/createApplyOrder")
    f<BaseResponse<CreateArbApplyOrderResBean>> createArbApplyOrder(@retrofit2.w.a_2 CreateApplyOrderReqBean req);

    /**
     * 支付线上仲裁预约费
     */
    @n("/api/arb/v1/order/createArbPaperOrder")
    f<BaseResponse<String>> createArbPaperOrder(@retrofit2.w.a_2 CreateArbPaperOrderReqBean req);

    /**
     * 线上仲裁预约费咨询报价
     */
    @n("/api/arb/v1/order/getHmPackage")
    f<BaseResponse<GetArbApplyBookOrderResBean>> getArbApplyBookOrder(@retrofit2.w.a_2 GetArbApplyBookOrderReqBean req);

    /**
     * 获取线上仲裁合同
     */
    @n("/api/arb/v1/getArbProtocol")
    f<BaseResponse<GetArbServerAgreementResBean>> getArbServerAgreement(@retrofit2.w.a_2 GetArbServerAgreementReqBean req);

    /**
     * 获取发起仲裁申请时需要预填充的信息
     */
    @n("/api/arb/v1/getArbMoneyData")
    f<BaseResponse<GetArbitramentInputApplyDataResBean>> getArbitramentInputApplyData(@retrofit2.w.a_2 GetArbitramentInputApplyDataReqBean req);

    /**
     * 获取电子证据详情列表
     */
    @n("/api/arb/v1/getRemittanceReceipt")
    f<BaseResponse<List<ElecEvidenceResBean>>> getElecEvidenceListDetail(@retrofit2.w.a_2 GetElecEvidenceListDetailReqBean req);

    /**
     * 查询订单支付状态
     */
    @retrofit2.w.f("/pay/iou/v1/queryOrderWhilePaying")
    f<BaseResponse<String>> queryOrderWhilePaying(@s("orderId") String orderId);

    /**
     * 查询是否有司法存证申请记录
     */
    @n("/api/iou/front/ext/v1/evidenceChain/hasApplyHistory")
    f<BaseResponse<Boolean>> hasEvidenceApplyHistory(@retrofit2.w.a_2 EvidenceApplyRecordReqBean bean);

    /**
     * 重新发送邮件到用户邮箱
     */
    @retrofit2.w.f("/api/iou/front/ext/v1/evidenceChain/resendEmail")
    f<BaseResponse<Object>> resendEvidenceEmail(@s("applyId") String applyId);

    /**
     * 获取仲裁申请订单状态
     */
    @n("/api/arb/v1/getArbPageIndex")
    f<BaseResponse<GetArbitramentStatusResBean>> getArbitramentStatus(@retrofit2.w.a_2 GetArbitramentStatusReqBean req);

    /**
     * 获取历史申请记录
     */
    @n("/api/iou/front/ext/v1/evidenceChain/getApplyHistories")
    f<BaseResponse<List<EvidenceApplyHistoryItemBean>>> getEvidenceApplyHistories(@retrofit2.w.a_2 EvidenceApplyRecordReqBean bean);

    /**
     * 估算仲裁费用
     */
    @n("/api/arb/v1/getArbCost")
    f<BaseResponse<GetArbCostResBean>> getArbCost(@retrofit2.w.a_2 GetArbCostReqBean req);

    /**
     * 订购仲裁须知小册子合同
     */
    @retrofit2.w.f("/api/arb/v1/order/getArbPaperPackage")
    f<BaseResponse<GetArbApplyBookOrderResBean>> getArbPaperPackage(@s("arbPaperId") String arbPaperId);

    /**
     * 查看司法存证协议
     */
    @retrofit2.w.f("/api/iou/front/ext/v1/evidenceChain/getApplyProtocol")
    f<BaseResponse<EvidenceApplyDocResBean>> getEvidenceApplyProtocol(@s("applyId") String applyId);

    /**
     * 查看申请存证进度
     */
    @retrofit2.w.f("/api/iou/front/ext/v1/evidenceChain/getApplyProgress")
    f<BaseResponse<EvidenceProgressResBean>> getEvidenceApplyProgress(@s("applyId") String applyId);

    /**
     * 获取审核失败原因
     */
    @retrofit2.w.f("/api/arb/v1/getSubmitBackFailReason")
    f<BaseResponse<FailReasonResBean>> getSubmitBackFailReason(@s("arbApplyNo") String arbApplyNo);

    /**
     * 获取仲裁进展
     */
    @retrofit2.w.f("/api/arb/v1/getProgress")
    f<BaseResponse<ProgressResBean>> getArbProgress(@s("arbApplyNo") String arbApplyNo);

    /**
     * 获取退款步骤流程
     */
    @retrofit2.w.f("/api/arb/v1/getRefundStep")
    f<BaseResponse<RefundInfo>> getRefundStep(@s("arbApplyNo") String arbApplyNo);

    /**
     * 撤销预约报告及订购仲裁须知小册子
     */
    @retrofit2.w.f("/api/arb/v1/revokeArbPaper")
    f<BaseResponse<Object>> revokeArbPaper(@s("arbPaperId") String arbPaperId);

    /**
     * 签署司法存证协议
     */
    @n("/api/iou/front/ext/v1/evidenceChain/signApplyProtocol")
    f<BaseResponse<EvidenceApplyDocResBean>> signEvidenceApplyProtocol(@retrofit2.w.a_2 EvidenceContractSignReqBean req);

    /**
     * 创建订单-提交仲裁费
     */
    @n("/api/arb/v1/order/createHmOrder")
    f<BaseResponse<String>> createHmOrder(@retrofit2.w.a_2 CreateArbOrderReqBean req);

    /**
     * 获取仲裁须知列表
     */
    @retrofit2.w.f("/api/arb/v1/getArbPaperList")
    f<BaseResponse<List<ArbPaperApplyInfo>>> getArbPaperList(@s("arbApplyNo") String iouId);

    /**
     * 申请司法存证前的检查
     */
    @n("/api/iou/front/ext/v1/evidenceChain/checkBeforeApply")
    f<BaseResponse<Object>> checkEvidenceBeforeApply(@retrofit2.w.a_2 EvidenceApplyRecordReqBean req);

    /**
     * 获取催款证据提交状态
     */
    @n("/api/arb/v1/getUrgeEvidenceState")
    f<BaseResponse<List<GetCollectionProveResBean>>> getUrgeEvidenceState();

    /**
     * 仲裁审核失败重新提交
     */
    @n("/api/arb/v1/resubmit")
    f<BaseResponse<String>> resubmitArbitrament(@retrofit2.w.a_2 CreateArbOrderReqBean req);

    /**
     * 支付仲裁申请预约订单
     */
    @n("/api/arb/v1/order/arouseHmOrder")
    f<BaseResponse<PayArbApplyBookOrderResBean>> arouseHmOrder(@retrofit2.w.a_2 PayArbApplyBookOrderReqBean req);

    /**
     * 查看仲裁申请信息
     */
    @retrofit2.w.f("/api/arb/v1/getArbApplyDoc")
    f<BaseResponse<GetArbApplyDocResBean>> getArbApplyDoc(@s("arbApplyNo") String arbApplyNo);

    /**
     * 撤销仲裁申请
     */
    @n("/api/arb/v1/cancel")
    f<BaseResponse<Object>> cancelArbitrament(@retrofit2.w.a_2 CancelArbReqBean req);

    /**
     * 校验短信验证码
     */
    @n("/api/base/msg/v1/verifyMessage")
    f<BaseResponse<Object>> verifyMessage(@retrofit2.w.a_2 VerifySmsReqBean req);

    /**
     * 申请仲裁须知小册子
     */
    @n("/api/arb/v1/applyArbPaper")
    f<BaseResponse<String>> applyArbPaper(@retrofit2.w.a_2 ArbPaperReqBean reqBean);

    /**
     * 创建预支付交易
     */
    @n("/pay/iou/v1/unifiedOrder")
    f<BaseResponse<PayArbApplyBookOrderResBean>> createPreparePay(@retrofit2.w.a_2 CreatePreparePayReqBean req);

    /**
     * 创建司法存证申请订单
     */
    @n("/api/iou/front/ext/v1/evidenceChain/createApplyOrder")
    f<BaseResponse<EvidenceApplyOrderResBean>> createEvidenceApplyOrder(@retrofit2.w.a_2 EvidenceApplyOrderReqBean createApplyReq);

    /**
     * 查询仲裁申请书所需盖章类型
     */
    @n("/api/contract/v1/prepare/getNeededSealType")
    f<BaseResponse<NeedSealTypeBean>> getNeededSealType(@retrofit2.w.a_2 NeedSealTypeReqBean req);
}
