/*
 * Wraps the calls for drafting, sealing and confirming electronic IOUs, receipts and QJ codes,
 * turning each one into either an RxJava Flowable or a suspend function. Every method fetches the
 * service from HttpManager at call time and, where needed, packs its arguments into a request bean
 * first. Each Flowable method applies subscribeOn(Schedulers.io()) and
 * observeOn(AndroidSchedulers.mainThread()), so the request runs off the UI thread and results
 * reach subscribers on the main thread. The suspend variants return the service result directly,
 * with no scheduler or dispatcher switching done here. The object keeps no state of its own.
 */
package com.hm.iou.create.api

import android.text.TextUtils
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
import com.hm.iou.http.HttpManager
import com.hm.iou.sharedata.model.BaseResponse
import com.hm.iou.tools.Md5Utils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ElecIouApi {

    /**
     * Looked up on every call rather than cached, so each request uses whatever service instance
     * HttpManager currently holds.
     */
    private fun getService() = HttpManager.getInstance().getService(IouCreateService::class.java)

    /**
     * Chooses between create and modify by the draft's id: TextUtils.isEmpty is true for both null
     * and "". An id of "" therefore goes to createElecReceiveDraft, while an id such as "42" goes
     * to modifyElecReceiveDraft. Both branches get the same scheduler setup.
     */
    fun saveElecReceiveDraft(receiveDraftReqBean: ElecReceiveDraftReqBean): Flowable<BaseResponse<String>> {
        return if (TextUtils.isEmpty(receiveDraftReqBean.id)) {
            getService().createElecReceiveDraft(receiveDraftReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
        } else {
            getService().modifyElecReceiveDraft(receiveDraftReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
        }
    }

    /**
     * Packs the three arguments by position into ElecReceivePdfReqBean, so the iou id, seal id and
     * seal password must stay in that constructor order. The password is passed as given, without
     * hashing here.
     */
    fun requestElecReceivePdf(
        iouId: String,
        signatureId: String,//印章ID
        signaturePwd: String//印章密码
    ): Flowable<BaseResponse<String>> {
        val bean = ElecReceivePdfReqBean(iouId, signatureId, signaturePwd)
        return getService().createElecRecvContractBySign(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Passes false to getOtherSideEmail; getOtherSignIdsWithFlag is the same call with true.
     * Neither method gives the flag any further meaning.
     */
    fun getOtherSignIds(): Flowable<BaseResponse<ArrayList<String>>> {
        return getService().getOtherSideEmail(false)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Takes no arguments and simply forwards listDisputeManage with the standard IO-to-main
     * scheduling.
     */
    fun getDisputeOriginations(): Flowable<BaseResponse<ArrayList<ElecQiantiaoDisputeOriginationBean>>> {
        return getService().listDisputeManage()
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * Returns a List, not the ArrayList used by the other list queries, so callers cannot rely on
     * the concrete list type.
     */
    fun getElecReceiveVipCardConsumers(): Flowable<BaseResponse<List<ElecReceiveVipCardConsumerBean>>> {
        return getService().listVipCardUseInfoItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds a fresh request bean on every call and sets fixed channel and scene values before the
     * request is made; callers cannot pick either one.
     */
    fun getVipCardPackages(): Flowable<BaseResponse<List<VipCardPackageBean>>> {
        val bean = GetElecReceiveVipCardPackageReqBean()
        bean.channel = 1
        bean.scene = 7
        return getService().getTimeLimitVipPackages(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Like getQianTiaoTypes below, this is a plain lookup with no parameters, scheduled on IO and
     * observed on the main thread.
     */
    fun getQianTiaoEvidenceTypes(): Flowable<BaseResponse<ArrayList<ElecQianTiaoAboutEvidenceTypeBean>>> {
        return getService().listCertTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    fun getQianTiaoTypes(): Flowable<BaseResponse<ArrayList<ElecQianTiaoTypeBean>>> {
        return getService().listQianTiaoTypes()
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    fun elecQianTiaoConfirm(
        iouId: String,
        signId: String,
        signPwd: String
    ): Flowable<BaseResponse<ElecQianTiaoConfirmResBean>> {
        // The seal id and password are copied unchanged into the bean. No MD5 is applied here,
        // unlike in borrowerConfirmElecBorrow.
        val bean = ElecQianTiaoConfirmReqBean()
        bean.iouId = iouId
        bean.sealId = signId    //印章id
        bean.transPswd = signPwd    //印章密码

        return getService().confirmLoanerOwe(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    fun getOtherSignIdsWithFlag(): Flowable<BaseResponse<ArrayList<String>>> {
        return getService().getOtherSideEmail(true)
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * The friend id is forwarded as is; the Int-free result type Any means callers can only check
     * the response envelope.
     */
    fun removeBlacklistFriend(friendId: String): Flowable<BaseResponse<Any>> {
        return getService()
            .removeBlackById(friendId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun confirmQianTiaoSuspend(id: String?): BaseResponse<Any> {
        return getService().removeBlackByIdSuspend(id)
    }

    /**
     * The type value is passed straight through to getVipCardUseInfo without any checks or
     * mapping.
     */
    fun userIsHaveElecReceiveVipCard(type: Int): Flowable<BaseResponse<UserIsHaveElecReceiveVipCardResBean>> {
        return getService()
            .getVipCardUseInfo(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getSignNum2(code: String, type: Int): Flowable<BaseResponse<ConsumeSignNumInfo>> {
        // The third constructor argument, the count, is fixed at 1. Use getSignNumSuspend when a
        // different count is needed.
        val bean = GetSignNumReqBean(code, type, 1)
        return getService()
            .getSignNum(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Suspend counterpart of getSignNum2 that accepts a nullable code and a caller-chosen num. The
     * bean is built in the same positional order: code, type, num.
     */
    suspend fun getSignNumSuspend(
        code: String?,
        type: Int,
        num: Int
    ): BaseResponse<ConsumeSignNumInfo> {
        val bean = GetSignNumReqBean(code, type, num)
        return getService().getSignNumSuspend(bean)
    }

    fun getContractsHistory(): Flowable<BaseResponse<ArrayList<ContractsHistoryItemBean>>> {
        return getService()
            .getContactHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Deletes one history entry by id. The Int payload comes back as is; any check on it is left
     * to the caller.
     */
    fun deleteContractHistory(historyId: String): Flowable<BaseResponse<Int>> {
        return getService()
            .deleteContactHistory(historyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Looks up lender-side details for a QJ code by its id, with the standard scheduling.
     */
    fun getQjCodeLenderConfirmInfo(qjCodeId: String): Flowable<BaseResponse<QjCodeGetLenderConfirmInfoResBean>> {
        return getService()
            .checkAndGetLenderInfo(qjCodeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun saveElecBorrowDraft(reqBean: ElecBorrowDraftReqBean): Flowable<BaseResponse<ElecBorrowDraftResBean>> {
        // Treats null, "" and the literal "-1" all as a new draft. For example, an id of "-1"
        // calls createIouMoneyDraft, and any other non-empty id calls updateIouMoneyDraft.
        return if (reqBean.id.isNullOrEmpty() || reqBean.id == "-1") {
            getService().createIouMoneyDraft(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            getService().updateIouMoneyDraft(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Takes the same request type as createQJCodeShareDetail but sends it to againPublish instead
     * of createSquareBorrow.
     */
    fun publishQJCode(reqBean: CreateQJCodeShareDetailReqBean): Flowable<BaseResponse<Any>> {
        return getService()
            .againPublish(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun needConsume(code: String, type: Int): Flowable<BaseResponse<Int>> {
        // Wraps code and type, in that order, into the request bean before forwarding them to
        // needConsume.
        val reqBean = NeedConsumeReqBean(code, type)
        return getService()
            .needConsume(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //查询该用户是否是黑名单用户
    suspend fun checkStatusSuspend(id: String?): BaseResponse<Boolean> {
        // No scheduler is applied; the call runs in whatever coroutine context the caller uses.
        return getService().isBlack(id)
    }

    //获取出借人是否已付费确认
    fun getQjCodeLenderConfirmNeedPay(qjCodeId: String): Flowable<BaseResponse<QjCodeLenderConfirmNeedPayResBean>> {
        // Uses the same IO-to-main threading as the other Flowable lookups.
        return getService()
            .needPayCheck(qjCodeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }



    fun saveElecQianTiaoDraft(reqBean: ElecQianTiaoDraftReqBean): Flowable<BaseResponse<ElecQiantiaoDraftResBean>> {
        // Only null or "" counts as a new draft here. An id of "-1" is not treated as new, as it
        // is in saveElecBorrowDraft, and goes to updateIouOweDraft.
        return if (reqBean.id.isNullOrEmpty()) {
            getService().createIouOweDraft(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        } else {
            getService().updateIouOweDraft(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Wraps the nullable id in ReturnQJCodeReqBean; a null id is passed on inside the bean and not
     * rejected here.
     */
    suspend fun returnQJCodeSuspend(qjCodeId: String?): BaseResponse<Any> {
        return getService()
            .returnSquareBorrow(ReturnQJCodeReqBean(qjCodeId))
    }

    //借贷人确认借条
    fun borrowerConfirmQianTiao(
        mobile: String?,
        iouId: String,
        sealId: String,
        pwd: String
    ): Flowable<BaseResponse<ElecBorrowConfirmResBean>> {
        // The mobile number may be null and is stored unchanged. The seal password is sent as
        // given, without hashing.
        val bean = QiantiaoBorrowerConfirmReqBean()
        bean.borrowerConfirmMobile = mobile
        bean.iouId = iouId
        bean.sealId = sealId
        bean.transPswd = pwd
        return getService().confirmBorrowerOwe(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }

    //获取所需的印章类型
    fun getNeededSealType(
        iouId: String,
        type: Int
    ): Flowable<BaseResponse<GetNeededSealTypeResBean>> {
        // Builds the request positionally from iouId and type; swapping the order would break the
        // mapping, since only the first one is a String.
        val bean = GetNeededSealTypeReqBean(iouId, type)
        return getService().getNeededSealType(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //从借款码草稿生成借条草稿
    fun createIouDraft(
        borrowCode: String,
        account: String,
        type: Int,
        email: String,
        todo: String,
        transDeadLine: String
    ): Flowable<BaseResponse<CreateIouDraftResBean>> {
        val bean = CreateIouDraftReqBean(account, email, type, borrowCode, todo, transDeadLine)
        return getService().createIouDraftFromBorrowCode(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes only an iou id and calls getBorrowerSealType, which is a different endpoint from
     * getNeededSealType's typed request.
     */
    suspend fun getNeededSealTypeSuspend(iouId: String?): BaseResponse<GetNeededSealTypeResBean> {
        return getService()
            .getBorrowerSealType(iouId)
    }

    //借贷人确认电子借条
    fun borrowerConfirmElecBorrow(
        iouId: String,
        sealId: String,
        pwd: String
    ): Flowable<BaseResponse<ElecBorrowConfirmResBean>> {
        val bean = ElecBorrowConfirmReqBean()
        bean.iouId = iouId
        bean.sealId = sealId
        // The password goes over the wire as its MD5 digest computed by Md5Utils, not as the raw
        // text given by the caller.
        bean.transPswd = Md5Utils.md5(pwd)
        return getService()
            .confirmBorrowerFromBCode(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun qjCodeBorrowerConfirmSuspend(
        qjCodeId: String?,
        sealId: String?,
        pwd: String?
    ): BaseResponse<ElecBorrowConfirmResBean> {
        // The password is placed into the bean exactly as received, with no hashing and no null
        // check, and the call returns directly without any scheduler handling.
        val bean = QJCodeBorrowerConfirmReqBean(qjCodeId, sealId, pwd)
        return getService().confirmBorrowerSquare(bean)
    }

    /**
     * Forwards the caller's request bean unchanged; the Int result is not interpreted here.
     */
    fun saveSuperInterestLimitInfo(reqBean: SaveSuperInterestLimitInfoReqBean): Flowable<BaseResponse<Int>> {
        return getService()
            .saveSuperInterestLimitInfo(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Creates a new square-borrow entry from the share details; publishQJCode sends the same bean
     * type to a different endpoint.
     */
    fun createQJCodeShareDetail(reqBean: CreateQJCodeShareDetailReqBean): Flowable<BaseResponse<CreateQJCodeShareDetailResBean>> {
        return getService()
            .createSquareBorrow(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller builds the full request bean; this method only adds the standard scheduling.
     */
    fun getQJCodeLenderConfirmNeedSealType(
        reqBean: QJCodeLenderConfirmNeedSealTypeReqBean
    ): Flowable<BaseResponse<QJCodeLenderConfirmNeedSealTypeResBean>> {
        return getService()
            .getLenderSealType(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Last step of the lender-side QJ code flow shown here. Any seal or payment details must
     * already be filled into reqBean by the caller.
     */
    fun qjCodeLenderConfirm(reqBean: QJCodeLenderConfirmReqBean): Flowable<BaseResponse<QJCodeLenderConfirmResBean>> {
        return getService()
            .confirmLenderSquare(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
