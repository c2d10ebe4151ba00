/*
 * Static wrappers expose each endpoint of ArbitramentService, covering arbitration apply orders,
 * evidence-chain applications, arbitration paper orders, payment and SMS checks. Each wrapper
 * either copies its arguments into a new request bean or passes one id straight through, then
 * calls the matching service method. The result is returned as a Flowable that does its network
 * work on the io scheduler and delivers on the Android main thread. The class keeps no state; it
 * fetches the service from HttpManager on every call, so wrappers can be called in any order and
 * from any thread.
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
import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * All members are static and there are no fields, so callers never create or share an instance;
 * each wrapper is independent of the others.
 */
public class ArbitramentApi {

    /**
     * The service is looked up on each call rather than stored in a field, which keeps this class
     * free of initialisation order concerns.
     */
    private static ArbitramentService getService() {
        return HttpManager.getInstance().getService(ArbitramentService.class);
    }

    /**
     * 检查该借据是否被提交过法该仲裁申请
     */
    public static Flowable<BaseResponse<List<ElecEvidenceResBean>>> checkArbitramentApplyStatus(String iouId, String justiceId) {
        // Building the bean only prepares the call. Nothing goes over the network until the
        // returned Flowable is subscribed, and with Retrofit's RxJava adapter each new
        // subscription sends its own request.
        CheckArbitramentApplyStatusReqBean reqBean = new CheckArbitramentApplyStatusReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        // Every method in this class appends subscribeOn(io) and then observeOn(main thread) in this order. Keep a
        // new method's chain identical so callers can treat all results alike.
        return getService().checkArbitramentApplyStatus(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建仲裁申请订单
     */
    public static Flowable<BaseResponse<CreateArbApplyOrderResBean>> createArbApplyOrder(String iouId, String verificationCode) {
        CreateApplyOrderReqBean reqBean = new CreateApplyOrderReqBean();
        reqBean.setArbApplyNo(iouId);
        // The SMS code travels in the bean's message field, the same field verifyMessage uses for
        // its code.
        reqBean.setMessage(verificationCode);
        return getService().createArbApplyOrder(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付线上仲裁预约费
     */
    public static Flowable<BaseResponse<String>> createArbPaperOrder(String iouId, String paperId) {
        CreateArbPaperOrderReqBean req = new CreateArbPaperOrderReqBean();
        req.setArbApplyNo(iouId);
        // The caller's paperId becomes the arbPaperId field. The response payload is a bare String
        // that is handed back without interpretation.
        req.setArbPaperId(paperId);
        return getService().createArbPaperOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 线上仲裁预约费咨询报价
     */
    public static Flowable<BaseResponse<GetArbApplyBookOrderResBean>> getArbApplyBookOrder(String iouId, String justiceId) {
        // getArbApplyBookOrder, getArbServerAgreement, getArbitramentInputApplyData,
        // getElecEvidenceListDetail and checkArbitramentApplyStatus all fill the same
        // iouId/justiceId pair, but each uses its own bean class, so a field added to one request
        // does not reach the others.
        GetArbApplyBookOrderReqBean reqBean = new GetArbApplyBookOrderReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        return getService().getArbApplyBookOrder(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取线上仲裁合同
     */
    public static Flowable<BaseResponse<GetArbServerAgreementResBean>> getArbServerAgreement(String iouId, String justiceId) {
        GetArbServerAgreementReqBean reqBean = new GetArbServerAgreementReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        return getService().getArbServerAgreement(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取发起仲裁申请时需要预填充的信息
     */
    public static Flowable<BaseResponse<GetArbitramentInputApplyDataResBean>> getArbitramentInputApplyData(String iouId, String justiceId) {
        GetArbitramentInputApplyDataReqBean reqBean = new GetArbitramentInputApplyDataReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        return getService().getArbitramentInputApplyData(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取电子证据详情列表
     */
    public static Flowable<BaseResponse<List<ElecEvidenceResBean>>> getElecEvidenceListDetail(String iouId, String justiceId) {
        GetElecEvidenceListDetailReqBean reqBean = new GetElecEvidenceListDetailReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        // This call and checkArbitramentApplyStatus both return List<ElecEvidenceResBean>, so a
        // change to that bean affects both screens' data.
        return getService().getElecEvidenceListDetail(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 仲裁费订单支付中查询
     */
    public static Flowable<BaseResponse<String>> queryOrderWhilePaying(String orderId) {
        // No bean is built here. The orderId goes out as a query parameter of a GET, so a null id
        // is passed straight to Retrofit.
        return getService().queryOrderWhilePaying(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 是否有存档
     */
    public static Flowable<BaseResponse<Boolean>> hasEvidenceApplyHistory(String iouId, String justiceId) {
        // hasEvidenceApplyHistory, getEvidenceApplyHistories and checkEvidenceBeforeApply all
        // reuse EvidenceApplyRecordReqBean with the same two fields, so changing that bean changes
        // all three requests.
        EvidenceApplyRecordReqBean reqBean = new EvidenceApplyRecordReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        return getService().hasEvidenceApplyHistory(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重新发送邮件到用户邮箱
     */
    public static Flowable<BaseResponse<Object>> resendEvidenceEmail(String applyId) {
        // The payload is typed Object, so callers can rely only on the BaseResponse wrapper and
        // not on a typed body.
        return getService().resendEvidenceEmail(applyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取仲裁申请订单状态
     */
    public static Flowable<BaseResponse<GetArbitramentStatusResBean>> getArbitramentStatus(String iouId, String justiceId, String arbApplyNo) {
        GetArbitramentStatusReqBean reqBean = new GetArbitramentStatusReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        // Unlike the other status-style calls, this one sends all three identifiers together in
        // one bean.
        reqBean.setArbApplyNo(arbApplyNo);
        return getService().getArbitramentStatus(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取历史申请记录
     */
    public static Flowable<BaseResponse<List<EvidenceApplyHistoryItemBean>>> getEvidenceApplyHistories(String iouId, String justiceId) {
        EvidenceApplyRecordReqBean reqBean = new EvidenceApplyRecordReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        return getService().getEvidenceApplyHistories(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 估算仲裁费用
     */
    public static Flowable<BaseResponse<GetArbCostResBean>> getArbCost(String arbApplyNo, String iouId, Double repayMoney) {
        GetArbCostReqBean reqBean = new GetArbCostReqBean();
        reqBean.setIouId(arbApplyNo);
        reqBean.setJusticeId(iouId);
        reqBean.setRepayAmount(repayMoney);
        return getService().getArbCost(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订购仲裁须知小册子合同
     */
    public static Flowable<BaseResponse<GetArbApplyBookOrderResBean>> getArbPaperPackage(String arbPaperId) {
        // This call returns GetArbApplyBookOrderResBean, the same type getArbApplyBookOrder
        // returns, so the paper package quote and the booking quote share one response model.
        return getService().getArbPaperPackage(arbPaperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查看司法存证协议
     */
    public static Flowable<BaseResponse<EvidenceApplyDocResBean>> getEvidenceApplyProtocol(String applyId) {
        // resendEvidenceEmail, getEvidenceApplyProtocol and getEvidenceApplyProgress all pass
        // applyId as a GET query parameter, while signEvidenceApplyProtocol sends applyId inside a
        // POST body.
        return getService().getEvidenceApplyProtocol(applyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查看申请存证进度
     */
    public static Flowable<BaseResponse<EvidenceProgressResBean>> getEvidenceApplyProgress(String applyId) {
        return getService().getEvidenceApplyProgress(applyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取审核失败原因
     */
    public static Flowable<BaseResponse<FailReasonResBean>> getSubmitBackFailReason(String arbApplyNo) {
        // getSubmitBackFailReason, getArbProgress, getRefundStep and getArbApplyDoc each send only
        // arbApplyNo, as a GET query parameter.
        return getService().getSubmitBackFailReason(arbApplyNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取仲裁进展
     */
    public static Flowable<BaseResponse<ProgressResBean>> getArbProgress(String arbApplyNo) {
        return getService().getArbProgress(arbApplyNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取退款步骤流程
     */
    public static Flowable<BaseResponse<RefundInfo>> getRefundStep(String arbApplyNo) {
        return getService().getRefundStep(arbApplyNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 撤销预约报告及订购仲裁须知小册子
     */
    public static Flowable<BaseResponse<Object>> revokeArbPaper(String arbPaperId) {
        // The payload is typed Object, so only the response wrapper tells the caller whether the
        // revocation went through.
        return getService().revokeArbPaper(arbPaperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 签署司法存证协议
     */
    public static Flowable<BaseResponse<EvidenceApplyDocResBean>> signEvidenceApplyProtocol(String applyId, String sealId, String password) {
        EvidenceContractSignReqBean req = new EvidenceContractSignReqBean();
        req.setApplyId(applyId);
        req.setSealId(sealId);
        // The password is copied into the transPswd field and sent in the POST body along with the
        // apply id and seal id.
        req.setTransPswd(password);
        return getService().signEvidenceApplyProtocol(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建订单-提交仲裁费
     */
    public static Flowable<BaseResponse<String>> createHmOrder(CreateArbOrderReqBean req) {
        // createHmOrder and resubmitArbitrament take the same caller-built CreateArbOrderReqBean,
        // so the caller is responsible for filling every field before either call.
        return getService().createHmOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取仲裁须知列表
     */
    public static Flowable<BaseResponse<List<ArbPaperApplyInfo>>> getArbPaperList(String iouId) {
        return getService().getArbPaperList(iouId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请司法存证前的检查
     */
    public static Flowable<BaseResponse<Object>> checkEvidenceBeforeApply(String iouId, String justiceId) {
        EvidenceApplyRecordReqBean reqBean = new EvidenceApplyRecordReqBean();
        reqBean.setIouId(iouId);
        reqBean.setJusticeId(justiceId);
        return getService().checkEvidenceBeforeApply(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取催款证据提交状态
     */
    public static Flowable<BaseResponse<List<GetCollectionProveResBean>>> getUrgeEvidenceState() {
        // This call takes no arguments and the service method declares no body, so the POST
        // carries nothing from this side.
        return getService().getUrgeEvidenceState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 仲裁审核失败重新提交
     */
    public static Flowable<BaseResponse<String>> resubmitArbitrament(CreateArbOrderReqBean req) {
        // The request reuses CreateArbOrderReqBean exactly as createHmOrder does, and the String
        // payload is returned unread.
        return getService().resubmitArbitrament(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付仲裁申请预约订单
     */
    public static Flowable<BaseResponse<PayArbApplyBookOrderResBean>> arouseHmOrder(PayArbApplyBookOrderReqBean req) {
        // This call and createPreparePay both return PayArbApplyBookOrderResBean, so both payment
        // steps hand the caller the same response shape.
        return getService().arouseHmOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查看仲裁申请信息
     */
    public static Flowable<BaseResponse<GetArbApplyDocResBean>> getArbApplyDoc(String arbApplyNo) {
        return getService().getArbApplyDoc(arbApplyNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 撤销仲裁申请
     */
    public static Flowable<BaseResponse<Object>> cancelArbitrament(String arbApplyNo, int reason, String description) {
        // The int reason is stored as withdrawType and the free-text description as
        // withdrawReason. Both are sent as given, with no range or empty check here.
        CancelArbReqBean req = new CancelArbReqBean();
        req.setArbApplyNo(arbApplyNo);
        req.setWithdrawType(reason);
        req.setWithdrawReason(description);
        return getService().cancelArbitrament(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 校验短信验证码
     */
    public static Flowable<BaseResponse<Object>> verifyMessage(int purpose, String mobile, String verificationCode) {
        // purpose is passed through as a plain int with no validation here; the server decides
        // which values it accepts.
        VerifySmsReqBean req = new VerifySmsReqBean();
        req.setPurpose(purpose);
        req.setMobile(mobile);
        req.setMessage(verificationCode);
        return getService().verifyMessage(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 申请仲裁须知小册子
     */
    public static Flowable<BaseResponse<String>> applyArbPaper(ArbPaperReqBean reqBean) {
        // The bean is built by the caller and forwarded unchanged.
        return getService().applyArbPaper(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建预支付交易
     */
    public static Flowable<BaseResponse<PayArbApplyBookOrderResBean>> createPreparePay(int channel, String orderId) {
        CreatePreparePayReqBean req = new CreatePreparePayReqBean();
        req.setChannel(1); //固定传 1，参数 channel 未使用
        req.setOrderId(orderId);
        return getService().createPreparePay(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建司法存证申请订单
     */
    public static Flowable<BaseResponse<EvidenceApplyOrderResBean>> createEvidenceApplyOrder(String applyId, String orderId, String verificationCode) {
        // Here the SMS code goes in a field named verificationCode, whereas createArbApplyOrder
        // and verifyMessage put their code in message.
        EvidenceApplyOrderReqBean req = new EvidenceApplyOrderReqBean();
        req.setIouId(applyId);
        req.setJusticeId(orderId);
        req.setVerificationCode(verificationCode);
        return getService().createEvidenceApplyOrder(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询仲裁申请书所需盖章类型
     */
    public static Flowable<BaseResponse<NeedSealTypeBean>> getNeededSealType(String applyId, int sceneType) {
        // The applyId argument is stored in the bean's code field, and sceneType is passed through
        // as an int.
        NeedSealTypeReqBean req = new NeedSealTypeReqBean();
        req.setCode(applyId);
        req.setSceneType(sceneType);
        return getService().getNeededSealType(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
