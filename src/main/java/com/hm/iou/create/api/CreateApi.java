/*
 * Wraps every network call used when creating or editing IOUs, contracts, debt-book entries, bank
 * cards and uploads as static methods that return RxJava Flowables. Each method gets the
 * IouCreateApi service from createService(), builds or passes through a request, and applies the
 * same threading: subscribeOn(Schedulers.io()) runs the request work on the IO scheduler, and
 * observeOn(AndroidSchedulers.mainThread()) delivers the response on the Android main thread, so
 * subscribers can update views directly. Several save methods choose between a create endpoint and
 * a modify endpoint by checking whether the request already has an id. No state is kept between
 * calls.
 */
package com.hm.iou.create.api;

import android.text.TextUtils;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.create.bean.ConsumeSignNumInfo;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.bean.ElecBorrowConfirmResBean;
import com.hm.iou.create.bean.ElecBorrowDraftResBean;
import com.hm.iou.create.bean.FunBorrowIllustrationBean;
import com.hm.iou.create.bean.FunBorrowPicBean;
import com.hm.iou.create.bean.FunBorrowTemplateBean;
import com.hm.iou.create.bean.GetAllDebtBookResultBean;
import com.hm.iou.create.bean.LenderConfirmInfo;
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
import com.hm.iou.create.dict.AgencyPlatformTypeEnum;
import com.hm.iou.create.dict.CheckBankCardTypeEnum;
import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.tools.Md5Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateApi {

    //--------------------------------------------------------------------------------------------
    // 收条
    //--------------------------------------------------------------------------------------------

    /**
     * 新增或更新收条
     *
     * @param req 请求参数
     */
    public static io.reactivex.Flowable<BaseResponse<String>> receivePaper(PaperReceiveReqBean req) {
        // TextUtils.isEmpty treats both null and "" as empty, so a request with no id goes to
        // createPaperReceive and one with any id, such as "12", goes to modifyPaperReceive.
        if (TextUtils.isEmpty(req.getId())) {
            return createService().createPaperReceive(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            return createService().modifyPaperReceive(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    /**
     * 新增或更新纸质借条
     *
     * @param req 请求参数
     */
    public static io.reactivex.Flowable<BaseResponse<String>> savePaperBorrow(PaperBorrowReqBean req) {
        // The same id rule picks the path here: a null or empty id goes to createPaperBorrow, and
        // any other id goes to modifyPaperBorrow.
        if (TextUtils.isEmpty(req.getId())) {
            return createService().createPaperBorrow(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            return createService().modifyPaperBorrow(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    //--------------------------------------------------------------------------------------------
    // 电子借条
    //--------------------------------------------------------------------------------------------

    /**
     * 保存电子借条草稿
     *
     * @param req 草稿内容
     */
    public static io.reactivex.Flowable<BaseResponse<ElecBorrowDraftResBean>> saveElecBorrowDraft(ElecBorrowDraftReqBean req) {
        // Saving a draft always uses updateElecBorrowDraft, while submitElecBorrowDraft sends the
        // same bean type to createElecBorrowDraft. Neither method branches on an id, so the caller
        // picks save or submit.
        return createService().updateElecBorrowDraft(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 提交借条
     *
     * @param req 电子借条草稿内容
     */
    public static io.reactivex.Flowable<BaseResponse<ElecBorrowDraftResBean>> submitElecBorrowDraft(ElecBorrowDraftReqBean req) {
        return createService().createElecBorrowDraft(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 电子借条，出借人确认
     *
     * @param iouId       电子借条ID
     * @param confirmInfo 出借人确认信息，包括签名、支付密码、资金方式和对方手机号+邮箱
     */
    public static io.reactivex.Flowable<BaseResponse<ElecBorrowConfirmResBean>> confirmElecBorrow(String iouId, LenderConfirmInfo confirmInfo) {
        // The request is built field by field from confirmInfo, so confirmInfo must not be null.
        // Any field left null on it is copied across as null.
        ElecBorrowConfirmReqBean req = new ElecBorrowConfirmReqBean();
        req.setIouId(iouId);
        req.setSealId(confirmInfo.signId);
        // The signing password is MD5-hashed with Md5Utils before it is placed on the request, so
        // the plain text is never put into the request bean.
        req.setTransPswd(Md5Utils.md5(confirmInfo.signPwd));
        req.setLoanerAccount(confirmInfo.loanerAccount);
        req.setLoanerEmail(confirmInfo.loanerEmail);
        req.setLoanerRemitWay(confirmInfo.loanerRemitWay);
        req.setOthersMobile(confirmInfo.othersMobile);
        return createService().loanerConfirmElecBorrow(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the IOU id, seal id and MD5-hashed password to the confirmElecBorrow endpoint,
     * not to loanerConfirmElecBorrow. The loaner account, email, remit way and other party's
     * mobile stay unset on this request.
     */
    public static io.reactivex.Flowable<BaseResponse<ElecBorrowConfirmResBean>> confirmElecBorrowWithPwd(String iouId, String signId, String transPwd) {
        ElecBorrowConfirmReqBean req = new ElecBorrowConfirmReqBean();
        req.setIouId(iouId);
        req.setSealId(signId);
        req.setTransPswd(Md5Utils.md5(transPwd));
        return createService().confirmElecBorrow(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Flowable<BaseResponse<Object>> cancelElecBorrow(String iouId) {
        // Passes iouId straight to the service's addOrUpdateAliPay method and builds no request
        // bean. The response body type is Object.
        return createService().addOrUpdateAliPay(iouId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    //--------------------------------------------------------------------------------------------
    // 房贷借条
    //--------------------------------------------------------------------------------------------

    /**
     * 保存房贷借条
     *
     * @param req 房贷借条信息
     */
    public static io.reactivex.Flowable<BaseResponse<String>> saveFdContract(FdContractReqBean req) {
        // A null or empty id routes to createHousingLoan, and an existing id routes to
        // modifyHousingLoan.
        if (TextUtils.isEmpty(req.getId())) {
            return createService().createHousingLoan(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            return createService().modifyHousingLoan(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    /**
     * 合同签署
     *
     * @param iouId    合同id
     * @param signId   签名图片id
     * @param transPwd 交易密码
     */
    public static io.reactivex.Flowable<BaseResponse<Object>> signContract(String iouId, String signId, String transPwd) {
        // The contract id is stored under setContractId even though the parameter is named iouId.
        ContractSignReqBean req = new ContractSignReqBean();
        req.setContractId(iouId);
        req.setSealId(signId);
        // Unlike the two electronic-IOU confirm methods, the transaction password is put on the
        // request exactly as passed in, with no hashing.
        req.setTransPswd(transPwd);
        return createService().signContract(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    //--------------------------------------------------------------------------------------------
    // 租房合同
    //--------------------------------------------------------------------------------------------

    /**
     * 保存租房合同
     *
     * @param req 租房合同信息
     */
    public static io.reactivex.Flowable<BaseResponse<String>> saveZfContract(ZfContractReqBean req) {
        // The id decides the path: empty goes to createTenementContract, non-empty goes to
        // modifyTenementContract.
        if (TextUtils.isEmpty(req.getId())) {
            return createService().createTenementContract(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            return createService().modifyTenementContract(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    //--------------------------------------------------------------------------------------------
    // 第三方借条
    //--------------------------------------------------------------------------------------------

    /**
     * 保存第三方借条
     *
     * @param req 第三方借条信息
     */
    public static io.reactivex.Flowable<BaseResponse<String>> saveAgencyIou(AgencyIOUCreateReqBean req) {
        // An empty id creates a new agency IOU through createAgency, and an existing id updates it
        // through modifyAgency.
        if (TextUtils.isEmpty(req.getId())) {
            return createService().createAgency(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            return createService().modifyAgency(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    /**
     * 搜索第三方平台
     */
    public static io.reactivex.Flowable<BaseResponse<List<SearchItem>>> searchAgencyPlatforms(Integer pageNum, Integer pageSize, AgencyPlatformTypeEnum platformEnum, String name) {
        // platformEnum is dereferenced for its type code, so it must not be null. pageNum,
        // pageSize and name are passed through unchanged, including when they are null.
        return createService().getPlatformList(pageNum, pageSize, platformEnum.getType(), name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //--------------------------------------------------------------------------------------------
    // 资金借条
    //--------------------------------------------------------------------------------------------

    /**
     * 获取借条模板列表
     *
     * @param pageNum  页码
     * @param pageSize 每页数量
     */
    public static io.reactivex.Flowable<BaseResponse<List<FunBorrowTemplateBean>>> listBorrowTemplates(int pageNum, int pageSize) {
        // The paging values are forwarded as given, and this method checks no range on them.
        return createService().getSampleList(pageNum, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 获取借条说明书
     *
     * @param pageNum  页码
     * @param pageSize 每页数量
     */
    public static io.reactivex.Flowable<BaseResponse<List<FunBorrowIllustrationBean>>> listBorrowIllustrations(int pageNum, int pageSize) {
        // Calls getIllustrationIdList with the same pass-through paging as listBorrowTemplates.
        return createService().getIllustrationIdList(pageNum, pageSize).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 创建借条图片
     *
     * @param req 创建借条图片
     */
    public static io.reactivex.Flowable<BaseResponse<FunBorrowPicBean>> createFunBorrowPic(FunBorrowCreatePicReqBean req) {
        return createService().createFunPic(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 保存资金借条
     *
     * @param req 请求参数
     */
    public static io.reactivex.Flowable<BaseResponse<String>> saveFunBorrow(FunBorrowSaveReqBean req) {
        // Unlike the other save methods, this one has no id branch. Creating goes through
        // saveFunBorrow and editing goes through modifyFunBorrow, which each take their own
        // request type.
        return createService().saveFunBorrow(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 修改资金借条
     *
     * @param req 请求参数
     */
    public static io.reactivex.Flowable<BaseResponse<String>> modifyFunBorrow(FunBorrowModifyReqBean req) {
        return createService().modifyFunBorrow(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //--------------------------------------------------------------------------------------------
    // 借书、欠款记账
    //--------------------------------------------------------------------------------------------

    /**
     * 获取所有记账
     */
    public static io.reactivex.Flowable<BaseResponse<GetAllDebtBookResultBean>> getAllDebtBooks(String lastPullDate) {
        // lastPullDate is wrapped into a GetAllDebtBookReqBean unchanged, and no default is
        // supplied when it is null. The request goes to getDebtNote.
        GetAllDebtBookReqBean req = new GetAllDebtBookReqBean();
        req.setLastPullDate(lastPullDate);
        return createService().getDebtNote(req).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Flowable<BaseResponse<List<String>>> fetchContractTypes() {
        // Calls the service's getBorrowerEmailList and returns its list of strings as is.
        return createService().getBorrowerEmailList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Flowable<BaseResponse<List<String>>> fetchOptionList() {
        // Calls the service's getLoanerEmailList and returns its list of strings as is.
        return createService().getLoanerEmailList().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 删除记账
     */
    public static io.reactivex.Flowable<BaseResponse<String>> cancelIou(String iouId) {
        // Forwards the id to deleteDebtNote with no request bean.
        return createService().deleteDebtNote(iouId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 新增/编辑 借书/欠款记账
     *
     * @param req 请求参数
     */
    public static io.reactivex.Flowable<BaseResponse<Integer>> submitDebtBookItem(DebtBookItemBean req) {
        // A single endpoint, operateDebtNote, handles both adding and editing. No id check is made
        // here, so the bean is sent whole and the Integer result is passed back.
        return createService().operateDebtNote(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 标星/取消标星 借书/欠款记账
     */
    public static io.reactivex.Flowable<BaseResponse<String>> startDebtBook(int status, String debtId) {
        // status and debtId are copied into the request without any check. This method gives
        // status no meaning of its own.
        StartDebtBookReqBean req = new StartDebtBookReqBean();
        req.setStatus(status);
        req.setDebtId(debtId);
        return createService().operateStar(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Flowable<BaseResponse<String>> uploadFile(File file) {
        // The file becomes a multipart part named "file" that carries the file's own name. OkHttp
        // reads the file's contents when the body is written, not here, so the file must still
        // exist when the request actually runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return createService().uploadCustomIllustration(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    //--------------------------------------------------------------------------------------------
    // 公共
    //--------------------------------------------------------------------------------------------

    public static io.reactivex.Flowable<BaseResponse<FileUploadResult>> uploadResource(File file, String resourceType, String iouId) {
        // The file is wrapped the same way as in uploadFile. The extra form fields are collected
        // in the map below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Map<String, Object> map = new HashMap<>();
        map.put("resourceType", resourceType);
        // iouId is only added when it is non-empty. For example, a null iouId leaves three keys:
        // resourceType, businessModel and operKind.
        if (!TextUtils.isEmpty(iouId)) {
            map.put("iouId", iouId);
        }
        // businessModel and operKind are fixed values, "ANDROID" and "CUSTOMER", sent with every
        // upload.
        map.put("businessModel", "ANDROID");
        map.put("operKind", "CUSTOMER");
        // The part and the field map go together to countUploadSize, which returns a
        // FileUploadResult.
        return createService().countUploadSize(body, map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 获取银行卡对应的银行
     */
    public static io.reactivex.Flowable<BaseResponse<String>> checkBankCard(String bankCardNum, CheckBankCardTypeEnum typeEnum) {
        // typeEnum is dereferenced for its type code, so it must not be null. The card number is
        // sent as given.
        CheckBankCardReqBean req = new CheckBankCardReqBean();
        req.setBankCard(bankCardNum);
        req.setType(typeEnum.getType());
        return createService().getBankName(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Flowable<BaseResponse<String>> saveBankCard(BankCardReqBean req) {
        // A bank-card request without an id is created through createBankCard, and one with an id
        // is updated through modifyBankCard.
        if (TextUtils.isEmpty(req.getId())) {
            return createService().createBankCard(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            return createService().modifyBankCard(req).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    /**
     * 获取用户借条使用信息
     */
    public static io.reactivex.Flowable<BaseResponse<ConsumeSignNumInfo>> getConsumeSignNum(int pageType) {
        // pageType is passed through to getSignNum unchanged.
        return createService().getSignNum(pageType).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Flowable<BaseResponse<String>> fetchAuthToken() {
        // Calls the service's checkRealNameAuth and returns its String result.
        return createService().checkRealNameAuth().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static io.reactivex.Flowable<BaseResponse<Integer>> queryCount(String ioucode) {
        // Forwards ioucode to the service's deleteIou method, which returns an Integer.
        return createService().deleteIou(ioucode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Every public method gets its service here, asking the HttpManager singleton for the
     * IouCreateApi service on each call instead of keeping a field.
     */
    private static IouCreateApi createService() {
        return HttpManager.getInstance().getService(IouCreateApi.class);
    }

}
