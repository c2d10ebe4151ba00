/*
 * Turns caller arguments into calls on the Retrofit-declared IouService and returns the resulting
 * Flowable streams of BaseResponse. Some calls pass ids straight through as path or query values,
 * others first pack their arguments into a request bean sent as the body, and a few take no
 * arguments at all. The class keeps no state, and each method obtains the service through
 * HttpManager when it runs. Request beans are built eagerly when the static method is called,
 * before any subscription, so every later subscription to the same returned stream sends that one
 * bean.
 */
package com.hm.iou.jietiao.api;

import com.hm.iou.http.HttpManager;
import com.hm.iou.jietiao.bean.ArbDefenItemResult;
import com.hm.iou.jietiao.bean.DefendIouItem;
import com.hm.iou.jietiao.bean.ElecBorrowDetailViewBean;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.bean.IOUCommentResult;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.jietiao.bean.IOUListResult;
import com.hm.iou.jietiao.bean.IouRefusedReason;
import com.hm.iou.jietiao.bean.NeedSealTypeBean;
import com.hm.iou.jietiao.bean.NoticeResult;
import com.hm.iou.jietiao.bean.RelatedContractBean;
import com.hm.iou.jietiao.bean.SignLogResult;
import com.hm.iou.jietiao.bean.dict.IOUCommentTypeEnum;
import com.hm.iou.jietiao.bean.req.AddVoucherImageReqBean;
import com.hm.iou.jietiao.bean.req.ChangeEvidenceNameReqBean;
import com.hm.iou.jietiao.bean.req.CheckVoucherImgReqBean;
import com.hm.iou.jietiao.bean.req.CommentReqBean;
import com.hm.iou.jietiao.bean.req.IOUReqBean;
import com.hm.iou.jietiao.bean.req.IouShareReq;
import com.hm.iou.jietiao.bean.req.NeedSealTypeReqBean;
import com.hm.iou.jietiao.bean.req.RefuseIouReqBean;
import com.hm.iou.jietiao.bean.req.RelatedContractReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Static entry points for the IOU endpoints. Each method builds any request bean, fetches the
 * service from HttpManager and returns the stream from IouService with subscribeOn(Schedulers.io())
 * applied. All methods except the two cache queries also apply observeOn(AndroidSchedulers.mainThread()). No
 * request is sent until a caller subscribes to the returned stream.
 */
public class IouRequests {

    /**
     * 查询借条列表
     */
    public static Flowable<BaseResponse<IOUListResult>> getIouList(String maxId, boolean isPullToRefresh) {
        // maxId goes into the bean's lastReqDate field rather than an id field, and
        // isPullToRefresh goes into needRefresh, so the server receives a date-named marker plus a
        // refresh flag.
        IOUReqBean reqBody = new IOUReqBean();
        reqBody.setLastReqDate(maxId);
        reqBody.setNeedRefresh(isPullToRefresh);
        // Unlike most methods here, the observeOn(...) step is left off. Callers of the list query get the
        // stream with only the subscribeOn(...) step applied, so any further step must be added on the
        // caller side.
        return getService().getIouList(reqBody).subscribeOn(Schedulers.io());
    }

    /**
     * 获取评论缓存
     * */
    public static Flowable<BaseResponse<IOUCommentResult>> getIouCommentCache(String maxId, boolean isPullToRefresh) {
        // Same field mapping as getIouList: maxId becomes lastReqDate and isPullToRefresh becomes
        // needRefresh, sent in the same IOUReqBean type.
        IOUReqBean reqBody = new IOUReqBean();
        reqBody.setLastReqDate(maxId);
        reqBody.setNeedRefresh(isPullToRefresh);
        // As with getIouList, only the subscribeOn(...) step is applied here. Keep both cache queries
        // consistent if either one changes.
        return getService().getIouCommentCache(reqBody).subscribeOn(Schedulers.io());
    }

    /**
     * 删除评论
     * */
    public static Flowable<BaseResponse<Object>> deleteComment(String commentId) {
        // commentId becomes a URL path segment instead of a query parameter, which makes this the
        // only single-id call here whose id is placed in the path.
        return getService().deleteComment(commentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除借条
     * */
    public static Flowable<BaseResponse<Integer>> deleteIou(String iouId) {
        return getService().deleteIou(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询弹窗地址
     * */
    public static Flowable<BaseResponse<String>> getAlertUrl(String contractId) {
        // The value is sent under the query name contractId. The service method happens to call
        // its parameter iouId, but only the query name reaches the server.
        return getService().getAlertUrl(contractId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取民间借贷详情
     */
    public static Flowable<BaseResponse<ElecBorrowDetailViewBean>> getElecBorrowDetail(String iouId) {
        return getService().getElecBorrowDetail(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取电子借条的e签宝URL
     * */
    public static Flowable<BaseResponse<String>> getEsignUrl(String iouId) {
        return getService().getEsignUrl(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询外部合同详情
     * */
    public static Flowable<BaseResponse<ExtContractDetail>> getContractDetail(String contractId) {
        // As with getAlertUrl, the id is sent under the query name contractId.
        return getService().getContractDetail(contractId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询外部借条详情
     * */
    public static Flowable<BaseResponse<IOUExtResult>> getExtDetail(String iouId) {
        return getService().getExtDetail(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取借条拒绝原因
     * */
    public static Flowable<BaseResponse<IouRefusedReason>> getRefuseReason(String justiceId) {
        return getService().getRefuseReason(justiceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分享二维码
     * */
    public static Flowable<BaseResponse<String>> getShareQrCode(String iouId) {
        return getService().getShareQrCode(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分享链接
     * */
    public static Flowable<BaseResponse<String>> getShareUrl(String iouId) {
        return getService().getShareUrl(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除民间借贷纳入我的借条
     * */
    public static Flowable<BaseResponse<String>> deleteToInclude(String justiceId) {
        return getService().deleteToInclude(justiceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过邮件分享借条
     * */
    public static Flowable<BaseResponse<String>> shareIouMoneyByMail(String iouId) {
        return getService().shareIouMoneyByMail(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 新增或修改借条提醒
     * */
    public static Flowable<BaseResponse<Integer>> setIouAlert(String iouId) {
        // setIouAlert, finishIouAlert and cancelIouAlert each send only iouId as a query parameter
        // on a POST and return an Integer payload, so which alert action happens is chosen by the
        // endpoint and not by any argument.
        return getService().setIouAlert(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询通知
     * */
    public static Flowable<BaseResponse<NoticeResult>> getNotice() {
        return getService().getNotice().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 完成借条提醒
     * */
    public static Flowable<BaseResponse<Integer>> finishIouAlert(String iouId) {
        return getService().finishIouAlert(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享
     * */
    public static Flowable<BaseResponse<String>> shareIou(String iouId, int shareType) {
        // shareType is copied into the bean without a range check, so the caller is responsible
        // for passing a code the server accepts.
        IouShareReq reqBodyBean = new IouShareReq();
        reqBodyBean.setId(iouId);
        reqBodyBean.setShareType(shareType);
        return getService().shareIou(reqBodyBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询获取签署日志
     * */
    public static Flowable<BaseResponse<List<SignLogResult>>> getSignLogs(String iouId, int type) {
        // iouId reaches the server as the contractId query parameter and type as the type
        // parameter, so an IOU id is looked up under the contract id key.
        return getService().getSignLogs(iouId, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询是否有关联合同
     * */
    public static Flowable<BaseResponse<RelatedContractBean>> isRelatedContract(String iouId, int type) {
        // id and type travel together in one body, and type is copied without validation.
        RelatedContractReqBean reqBody = new RelatedContractReqBean();
        reqBody.setId(iouId);
        reqBody.setType(type);
        return getService().isRelatedContract(reqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除证据
     * */
    public static Flowable<BaseResponse<Object>> deleteEvidence(String exEvidenceId) {
        return getService().deleteEvidence(exEvidenceId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加评论
     * */
    public static Flowable<BaseResponse<String>> addComment(String iouId, String content, IOUCommentTypeEnum commentTypeEnum) {
        // commentTypeEnum is dereferenced here, when the method is called and before any
        // subscription, so a null enum throws NullPointerException from this method rather than
        // arriving through the stream's error path. The value returned by getValue() is what is
        // sent, not the enum's name or ordinal.
        CommentReqBean reqBody = new CommentReqBean();
        reqBody.setCommentType(commentTypeEnum.getValue());
        reqBody.setContent(content);
        reqBody.setIouId(iouId);
        return getService().addComment(reqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取签署所需签名的数量
     */
    public static Flowable<BaseResponse<Integer>> getNeededSignNum(String iouId, int contractType) {
        // iouId fills the bean's code field and contractType fills its sceneType.
        // getNeededSealType builds the identical bean, so for one pair of arguments both queries
        // describe the same signing scene.
        NeedSealTypeReqBean reqBody = new NeedSealTypeReqBean();
        reqBody.setCode(iouId);
        reqBody.setSceneType(contractType);
        return getService().getNeededSignNum(reqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取签署所需签章的类型
     */
    public static Flowable<BaseResponse<NeedSealTypeBean>> getNeededSealType(String iouId, int contractType) {
        // Same bean as getNeededSignNum; only the endpoint and the result type differ.
        NeedSealTypeReqBean reqBody = new NeedSealTypeReqBean();
        reqBody.setCode(iouId);
        reqBody.setSceneType(contractType);
        return getService().getNeededSealType(reqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments, so nothing here narrows the list; whatever the server returns for this
     * request is passed through.
     */
    public static Flowable<BaseResponse<List<DefendIouItem>>> getDefendableIous() {
        return getService().getDefendableIous().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Integer>> cancelIouAlert(String iouId) {
        return getService().cancelIouAlert(iouId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getArbDefendLogs and getArbDefendInfo also take no arguments. The info call returns a plain
     * list of strings rather than a bean.
     */
    public static Flowable<BaseResponse<List<ArbDefenItemResult>>> getArbDefendLogs() {
        return getService().getArbDefendLogs().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<List<String>>> getArbDefendInfo() {
        return getService().getArbDefendInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * exEvidenceId is sent as the bean's fileId and belongsType as its type. checkVoucherImg, by
     * contrast, keeps the exEvidenceId and belongsType names in its own bean.
     */
    public static Flowable<BaseResponse<String>> addVoucherImage(String iouId, String exEvidenceId, int belongsType) {
        AddVoucherImageReqBean reqBody = new AddVoucherImageReqBean();
        reqBody.setIouId(iouId);
        reqBody.setFileId(exEvidenceId);
        reqBody.setType(belongsType);
        return getService().addVoucherImage(reqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 证据重命名
     * */
    public static Flowable<BaseResponse<Object>> renameEvidence(ChangeEvidenceNameReqBean reqBodyBean) {
        // The caller builds and fills the rename bean, so unlike the other body-sending methods,
        // nothing is set here.
        return getService().renameEvidence(reqBodyBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<IOUExtResult.ExtEvidence>> checkVoucherImg(String exEvidenceId, int belongsType, String justiceId) {
        // The three arguments fill one bean, and the result is the single evidence record type
        // nested in IOUExtResult rather than a full detail.
        CheckVoucherImgReqBean reqBody = new CheckVoucherImgReqBean();
        reqBody.setBelongsType(belongsType);
        reqBody.setJusticeId(justiceId);
        reqBody.setExEvidenceId(exEvidenceId);
        return getService().checkVoucherImg(reqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 确认拒绝借条
     * */
    public static Flowable<BaseResponse<Object>> confirmRefuse(String justiceId, String reason) {
        // The reason text is sent unchanged alongside justiceId, with no trimming or empty check
        // at this point.
        RefuseIouReqBean reqBody = new RefuseIouReqBean();
        reqBody.setJusticeId(justiceId);
        reqBody.setReason(reason);
        return getService().confirmRefuse(reqBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static IouService getService() {
        // Looked up on every call instead of being cached in a field, so the class holds no state
        // and uses whatever service instance HttpManager returns at that moment.
        return HttpManager.getInstance().getService(IouService.class);
    }
}
