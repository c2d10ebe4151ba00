/*
 * Declares the HTTP endpoints that FaceCheckApi wraps, and each one returns a Flowable of
 * BaseResponse with the payload type for that call. Every path starts with "/", so Retrofit
 * resolves it against the host of the base URL and replaces any path the base URL carries. No
 * scheduling is declared here, which is why FaceCheckApi adds it.
 */
package com.hm.iou.facecheck.sensetime.api

import com.hm.iou.facecheck.sensetime.bean.IDCardOcrReq
import com.hm.iou.facecheck.sensetime.bean.IDCardOcrResponse
import com.hm.iou.facecheck.sensetime.bean.LivenessVerifyReq
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmReq
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmResponse
import com.hm.iou.facecheck.sensetime.bean.SaveFaceCheckDataReq
import com.hm.iou.facecheck.sensetime.bean.UpdateIdCardReq
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoint definitions; POST calls carry a body, GET calls
 * take query parameters.
 */
interface FacecheckService {

    /**
     * The request bean becomes the body through whatever converter the Retrofit instance is set up
     * with.
     */
    @POST("/api/iou/user/v1/sensetime/ocrIdcard")
    fun idCardOcr(@Body idCardOcrReq: IDCardOcrReq): Flowable<BaseResponse<IDCardOcrResponse>>

    @POST("/api/iou/user/v1/sensetime/livenessIdnumberVerification")
    fun livenessVerify(@Body verifyReq: LivenessVerifyReq): Flowable<BaseResponse<String>>

    @GET("/api/iou/user/v1/checkRealNameAuth")
    fun checkRealNameAuth(): Flowable<BaseResponse<String>>

    @POST("/api/iou/user/v1/updateIdcardDeadline")
    fun updateIdCard(@Body reqBean: UpdateIdCardReq): Flowable<BaseResponse<Int>>

    @GET("/api/iou/user/v1/canUpdateIdcard")
    fun checkCanUpdateIdCard(): Flowable<BaseResponse<Int>>

    @POST("/api/iou/user/v1/confirmOcrIdcardInfo")
    fun confirmIdCardInfo(@Body reqBean: OcrConfirmReq): Flowable<BaseResponse<Int>>

    @POST("/api/iou/user/v1/savePrivacyFileNew")
    fun saveFaceCheckData(@Body reqBean: SaveFaceCheckDataReq): Flowable<BaseResponse<Int>>

    /**
     * The value is appended to the URL, so an enum value of 2 produces the query "?careerType=2".
     */
    @GET("/api/iou/user/v1/setCareerType")
    fun setCareerType(@Query("careerType") careerType: Int): Flowable<BaseResponse<Int>>

    /**
     * This is the only v2 path. Every other endpoint uses v1.
     */
    @GET("/api/iou/user/v2/canRealNameAuth")
    fun canRealNameAuth(): Flowable<BaseResponse<OcrConfirmResponse>>
}
