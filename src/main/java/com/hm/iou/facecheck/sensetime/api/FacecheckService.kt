package com.hm.iou.facecheck.sensetime.api

import com.hm.iou.facecheck.sensetime.bean.IDCardOcrReq
import com.hm.iou.facecheck.sensetime.bean.IDCardOcrResponse
import com.hm.iou.facecheck.sensetime.bean.LivenessVerifyReq
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmReq
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmResponse
import com.hm.iou.facecheck.sensetime.bean.SaveFaceCheckDataReq
import com.hm.iou.facecheck.sensetime.bean.UpdateIdCardReq
import com.hm.iou.sharedata.model.BaseResponse
import retrofit2.w.a_2
import retrofit2.w.f
import retrofit2.w.n
import retrofit2.w.s

/**
 * Retrofit endpoint definitions; annotations n mark POST-style calls with a body (a_2), f mark
 * GET-style calls, and s binds a query parameter.
 */
interface FacecheckService {

    @n("/api/iou/user/v1/sensetime/ocrIdcard")
    fun idCardOcr(@a_2 idCardOcrReq: IDCardOcrReq): io.reactivex.f<BaseResponse<IDCardOcrResponse>>

    @n("/api/iou/user/v1/sensetime/livenessIdnumberVerification")
    fun livenessVerify(@a_2 verifyReq: LivenessVerifyReq): io.reactivex.f<BaseResponse<String>>

    @f("/api/iou/user/v1/checkRealNameAuth")
    fun checkRealNameAuth(): io.reactivex.f<BaseResponse<String>>

    @n("/api/iou/user/v1/updateIdcardDeadline")
    fun updateIdCard(@a_2 reqBean: UpdateIdCardReq): io.reactivex.f<BaseResponse<Int>>

    @f("/api/iou/user/v1/canUpdateIdcard")
    fun checkCanUpdateIdCard(): io.reactivex.f<BaseResponse<Int>>

    @n("/api/iou/user/v1/confirmOcrIdcardInfo")
    fun confirmIdCardInfo(@a_2 reqBean: OcrConfirmReq): io.reactivex.f<BaseResponse<Int>>

    @n("/api/iou/user/v1/savePrivacyFileNew")
    fun saveFaceCheckData(@a_2 reqBean: SaveFaceCheckDataReq): io.reactivex.f<BaseResponse<Int>>

    /**
     * careerType travels as a query parameter, not a body.
     */
    @f("/api/iou/user/v1/setCareerType")
    fun setCareerType(@s("careerType") careerType: Int): io.reactivex.f<BaseResponse<Int>>

    /**
     * Only this endpoint uses the v2 path; the others are v1.
     */
    @f("/api/iou/user/v2/canRealNameAuth")
    fun canRealNameAuth(): io.reactivex.f<BaseResponse<OcrConfirmResponse>>
}
