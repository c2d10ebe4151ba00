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
import com.hm.iou.http.HttpReqManager
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.d0.b_2
import io.reactivex.f

/**
 * Wraps FacecheckService calls so each request subscribes on the scheduler from b_2.b() and
 * delivers results on the Android main thread; callers may update views directly in their
 * handlers.
 */
object FaceCheckApi {

    /**
     * Looked up from HttpReqManager on every access instead of cached, so each call uses the
     * service instance HttpReqManager currently returns.
     */
    private val service: FacecheckService
        get() = HttpReqManager.getInstance().getService(FacecheckService::class.java)

    /**
     * side selects which face of the card the uploaded file holds; idCardInfoReq is optional and
     * sent as given, including null.
     */
    fun ocrIdCard(fileId: String, idCardInfoReq: IDCardInfoReq?, side: String): f<BaseResponse<IDCardOcrResponse>> {
        val req = IDCardOcrReq()
        req.setFileId(fileId)
        req.setIdCardInfoReq(idCardInfoReq)
        req.setSide(side)
        return service.idCardOcr(req)
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    /**
     * Either serial number may be null; the request is sent with whatever values are supplied.
     */
    fun updateIdCard(frontSn: String?, backSn: String?): f<BaseResponse<Int>> {
        val req = UpdateIdCardReq()
        req.setIdCardFrontSn(frontSn)
        req.setIdCardBackSn(backSn)
        return service.updateIdCard(req)
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    fun checkRealNameAuth(): f<BaseResponse<String>> {
        return service.checkRealNameAuth()
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    fun canRealNameAuth(): f<BaseResponse<OcrConfirmResponse>> {
        return service.canRealNameAuth()
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    fun checkCanUpdateIdCard(): f<BaseResponse<Int>> {
        return service.checkCanUpdateIdCard()
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    /**
     * Both serial numbers are non-null here, unlike updateIdCard, which accepts nulls.
     */
    fun confirmOcrIdCard(frontSn: String, backSn: String): f<BaseResponse<Int>> {
        val req = OcrConfirmReq()
        req.setIdCardFrontSn(frontSn)
        req.setIdCardBackSn(backSn)

        return service.confirmIdCardInfo(req)
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    /**
     * All six parameters are nullable and copied into the request unchecked.
     */
    fun livenessVerify(appLivenessRequestId: String?, idCardFrontSn: String?, name: String?
                       , idCardNum: String?, photoId: String?, protobufId: String?): f<BaseResponse<String>> {

        val req = LivenessVerifyReq()
        req.setAppLivenessRequestId(appLivenessRequestId)
        req.setIdCardFrontSn(idCardFrontSn)
        req.setName(name)
        req.setIdCardNum(idCardNum)
        req.setPhotoId(photoId)
        req.setProtobufId(protobufId)
        return service.livenessVerify(req)
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    fun saveFaceCheckData(reqBean: SaveFaceCheckDataReq): f<BaseResponse<Int>> {
        return service.saveFaceCheckData(reqBean)
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    /**
     * Only the enum's numeric value is sent, as the careerType query parameter.
     */
    fun setCareerType(userTypeEnumReqBean: UserTypeEnum): f<BaseResponse<Int>> {
        val careerType = userTypeEnumReqBean.value
        return service.setCareerType(careerType)
                .b(b_2.b())
                .a(AndroidSchedulers.mainThread())
    }


}
