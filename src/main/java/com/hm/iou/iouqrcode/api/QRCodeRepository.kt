/*
 * Wraps the Retrofit service in one singleton so screens reach each backend endpoint through a
 * single entry point. Each method fetches the service from HttpManager and forwards its arguments,
 * sometimes packing them into a request bean first. Flowable methods get their schedulers here:
 * the request runs on the IO pool, and results and errors arrive on the Android main thread.
 * Nothing is sent until a subscriber attaches. Suspend methods return the service result unchanged
 * and apply no dispatcher, relying on Retrofit's coroutine support to keep network work off the
 * caller's thread.
 */
package com.hm.iou.iouqrcode.api

import com.hm.iou.http.HttpManager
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object QRCodeRepository {
    /**
     * Looked up on every call rather than kept in a field, so whether the same service instance is
     * reused is decided inside HttpManager.
     */
    private fun getService(): QRCodeService {
        return HttpManager.getInstance().getService(QRCodeService::class.java)
    }

    fun checkCanCreate(): Flowable<BaseResponse<Boolean>> {
        // Always sends 1 as the kind query value, so callers cannot choose another kind through
        // this method.
        return getService().checkCanCreate(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFiltrateList(): Flowable<BaseResponse<List<FiltrateBean>>> {
        return getService().getFiltrateList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Suspend variant: it must be called from a coroutine, and unlike the Flowable methods it adds
     * no thread switch and hands back the response as is.
     */
    suspend fun getSquareScrollList(): BaseResponse<SquareScrollListBean> {
        return getService().getSquareScrollList()
    }

    fun getPublishQJCodePackages(qjCodeId: String): Flowable<BaseResponse<List<PublishQJCodePackageBean>>> {
        return getService().getPublishQJCodePackages(qjCodeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getQJCodeDetail(qjCodeId: String): Flowable<BaseResponse<GetQJCodeDetailResBean>> {
        // The id is sent under the squareApplyId query name, so qjCodeId must hold that id; for
        // example "abc" goes out as squareApplyId=abc.
        return getService().getQJCodeDetail(qjCodeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun removeBlack(friendId: String): Flowable<BaseResponse<Any>> {
        return getService().removeBlack(friendId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun soldOutQJCode(squareApplyId: String): Flowable<BaseResponse<Any>> {
        // Maps to the service's offline endpoint, passing squareApplyId unchanged as a query
        // value.
        return getService().soldOutQjCode(squareApplyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun createQRCode(reqBean: CreateQRCodeReqBean): Flowable<BaseResponse<String>> {
        return getService().createQrCode(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getAttentionList(): BaseResponse<List<AttentionListItemBean>> {
        // Returns whatever the service decodes, with no retry, caching or error mapping added at
        // this layer.
        return getService().getAttentionList()
    }

    fun getBorrowCodeDetail(code: String): Flowable<BaseResponse<BorrowCodeDetailRouteBean>> {
        return getService().getBorrowCodeDetail(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getInwardPackage(packageCode: String): Flowable<BaseResponse<TimeCardBean>> {
        return getService().getInwardPackage(packageCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getQRCodeRecordList(reqBean: GetQRCodeReqBean): Flowable<BaseResponse<QRCodeRecordResBean>> {
        return getService().getQRCodeRecordList(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun deleteLoanerContent(contentId: String): Flowable<BaseResponse<Any>> {
        // Wraps the single contentId in a request bean because this endpoint takes it as a POST
        // body rather than as a query parameter.
        return getService().deleteLoanerContent(DeleteLoanerContnetReaBean(contentId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getSquareContentList(): BaseResponse<SquareContentListBean> {
        return getService().getSquareContentList()
    }

    fun operateQRCodeRecord(reqBean: OperateQRCodeRecordReqBean): Flowable<BaseResponse<Any>> {
        return getService().operateQRCodeRecord(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getReceiveContractList(reqBean: GetReceiveContractListReqBean): Flowable<BaseResponse<ReceiveContractResBean>> {
        return getService().getReceiveContractList(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun saveSuperInterestLimitInfo(reqBean: SaveSuperInterestLimitInfoReqBean): Flowable<BaseResponse<Int>> {
        // The Int payload of the response is passed through unchanged, and its meaning is left to
        // the caller.
        return getService().saveSuperInterestLimitInfo(reqBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    suspend fun getBorrowApplyList(page: Int, size: Int): BaseResponse<BorrowApplyResBean> {
        // page and size are forwarded as query parameters without any check, so any limits on them
        // are left to the server.
        return getService().getBorrowApplyList(page, size)
    }

    suspend fun clearCollection(): BaseResponse<Any> {
        return getService().clearCollection()
    }

    fun checkAndGetLoanerInfo(contentId: String): Flowable<BaseResponse<CheckLoanerInfo>> {
        return getService().checkAndGetLoanerInfo(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addCollection(squareApplyId: String, collect: Boolean): Flowable<BaseResponse<Any>> {
        // Forwards to the service's addStart, sending the collect flag as a query value, so the
        // same endpoint receives both states, for example collect=false.
        return getService().addStart(squareApplyId, collect)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun promptTa(contentId: Int): Flowable<BaseResponse<Any>> {
        // contentId is an Int here and goes out as a numeric query value, while
        // checkAndGetLoanerInfo takes its content id as a String.
        return getService().promptTa(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun closeLenderConfirmOrder(closeReason: String, type: Int): Flowable<BaseResponse<Any>> {
        // Arguments go into the bean by position, so they must stay in the order closeReason, then
        // type, to match its constructor.
        val bean = CloseLenderConfirmOrderReqBean(closeReason, type)
        return getService().closeLenderConfirmOrder(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun addView(clickTime: String, squareApplyId: String, type: Int): Flowable<BaseResponse<Any>> {
        // clickTime is forwarded exactly as given, with no formatting or clock lookup here, and
        // the three values are passed by position, so their order must match AddReqBean's
        // constructor.
        val bean = AddReqBean(clickTime, squareApplyId, type)
        return getService().add(bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
