/*
 * Builds request beans from plain arguments, sends them through the FacecheckService that
 * HttpManager returns, and applies the same scheduler pair to each resulting Flowable. The object
 * keeps no state between calls, so methods may be called in any order. Because these are Retrofit
 * Flowables, no request is sent until a caller subscribes, and each new subscription sends the
 * request again. Request fields are copied exactly as given, and nothing here validates them.
 */
package com.hm.iou.facecheck.sensetime.api

import com.hm.iou.facecheck.sensetime.bean.IDCardInfoReq
import com.hm.iou.facecheck.sensetime.bean.IDCardOcrReq
import com.hm.iou.facecheck.sensetime.bean.IDCardOcrResponse
import com.hm.iou.facecheck.sensetime.bean.LivenessVerifyReq
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmReq
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmResponse
import com.hm.iou.facecheck.sensetime.bean.SaveFaceCheckDataReq
import com.hm.iou.facecheck.sensetime.bean.UpdateIdCardReq
import com.hm.iou.facecheck.sensetime.dict.UserTypeEnum
import com.hm.iou.http.HttpManager
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Wraps FacecheckService calls so each request subscribes on the io scheduler and
 * delivers results on the Android main thread; callers may update views directly in their
 * handlers.
 */
object FaceCheckApi {

    /**
     * Looked up from HttpManager on every access instead of cached, so each call uses the
     * service instance HttpManager currently returns.
     */
    private val service: FacecheckService
        get() = HttpManager.getInstance().getService(FacecheckService::class.java)

    /**
     * The nullable idCardInfoReq and the side string go into the request unchanged, so any meaning
     * of side is decided by the server.
     */
    fun ocrIdCard(fileId: String, idCardInfoReq: IDCardInfoReq?, side: String): Flowable<BaseResponse<IDCardOcrResponse>> {
        val req = IDCardOcrReq()
        req.fileId = fileId
        req.idCardInfoReq = idCardInfoReq
        req.side = side
        return service.idCardOcr(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Both serial numbers are nullable and are sent as given, so a call with only one side, or
     * neither, still reaches the server.
     */
    fun updateIdCard(frontSn: String?, backSn: String?): Flowable<BaseResponse<Int>> {
        val req = UpdateIdCardReq()
        req.idCardFrontSn = frontSn
        req.idCardBackSn = backSn
        return service.updateIdCard(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Takes no arguments and only adds scheduling to the service call, as do canRealNameAuth and
     * checkCanUpdateIdCard below.
     */
    fun checkRealNameAuth(): Flowable<BaseResponse<String>> {
        return service.checkRealNameAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun canRealNameAuth(): Flowable<BaseResponse<OcrConfirmResponse>> {
        return service.canRealNameAuth()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun checkCanUpdateIdCard(): Flowable<BaseResponse<Int>> {
        return service.checkCanUpdateIdCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike updateIdCard, both serial numbers must be non-null here.
     */
    fun confirmOcrIdCard(frontSn: String, backSn: String): Flowable<BaseResponse<Int>> {
        val req = OcrConfirmReq()
        req.idCardFrontSn = frontSn
        req.idCardBackSn = backSn

        return service.confirmIdCardInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All six values are nullable and are copied as they are into one LivenessVerifyReq, so the
     * server decides whether a missing field is acceptable.
     */
    fun livenessVerify(appLivenessRequestId: String?, idCardFrontSn: String?, name: String?
                       , idCardNum: String?, photoId: String?, protobufId: String?): Flowable<BaseResponse<String>> {

        val req = LivenessVerifyReq()
        req.appLivenessRequestId = appLivenessRequestId
        req.idCardFrontSn = idCardFrontSn
        req.name = name
        req.idCardNum = idCardNum
        req.photoId = photoId
        req.protobufId = protobufId
        return service.livenessVerify(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The caller's bean is passed straight through and is not rebuilt, so any change the caller
     * makes before subscribing is what gets sent.
     */
    fun saveFaceCheckData(reqBean: SaveFaceCheckDataReq): Flowable<BaseResponse<Int>> {
        return service.saveFaceCheckData(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only the enum's Int value is sent, and it goes as a query parameter, not as a body.
     */
    fun setCareerType(userTypeEnumReqBean: UserTypeEnum): Flowable<BaseResponse<Int>> {
        val careerType = userTypeEnumReqBean.value
        return service.setCareerType(careerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


}
