/*
 * Retrofit interface for the signature endpoints; SignatureApi gets an implementation from
 * HttpManager and adds threading. GET methods carry their single argument as a query parameter,
 * POST methods send a request bean as the body, and every call yields a Flowable of BaseResponse
 * wrapping the payload type.
 */
package com.hm.iou.signature.api;

import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.signature.bean.PersonalSignatureBean;
import com.hm.iou.signature.bean.req.LivenessVerifyReqBean;
import com.hm.iou.signature.bean.req.ResetSignPsdReqBean;
import com.hm.iou.signature.bean.req.SetHandlerSignatureReqBean;
import com.hm.iou.signature.bean.req.SetSignPsdReqBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SignatureService {

    /**
     * Every path starts with "/", so Retrofit resolves it against the host of the base URL and
     * drops any path that the base URL has.
     */
    @GET("/api/iou/user/v1/checkIdCardNum")
    io.reactivex.Flowable<BaseResponse<Boolean>> checkIdCardNum(@Query("idCardNum") String idCardNum);

    @GET("/api/iou/user/v1/canLivenessVerification")
    io.reactivex.Flowable<BaseResponse<Boolean>> canLivenessVerification();

    @GET("/api/iou/user/v2/selectCustomerSealList")
    io.reactivex.Flowable<BaseResponse<List<PersonalSignatureBean>>> getSealList();

    @GET("/api/iou/front/v2/updateTemplateSeal")
    io.reactivex.Flowable<BaseResponse<String>> updateTemplateSeal(@Query("autoId") String autoId);

    /**
     * 添加签章模板
     */
    @POST("/api/iou/user/v1/addSelfTemplateSeal")
    io.reactivex.Flowable<BaseResponse<String>> addSealTemplate(@Body SetHandlerSignatureReqBean reqBean);

    /**
     * 验证交易密码
     */
    @GET("/api/iou/user/v1/checkTransPswd")
    io.reactivex.Flowable<BaseResponse<Boolean>> checkTransPswd(@Query("transPswd") String transPswd);

    /**
     * getVerificationResult and verifyLiveness both end in photoAndIDCardVerification, but they
     * differ in HTTP method and path prefix, and one takes a query parameter while the other takes
     * a body.
     */
    @GET("/api/iou/user/v1/photoAndIDCardVerification")
    io.reactivex.Flowable<BaseResponse<String>> getVerificationResult(@Query("fileId") String fileId);

    @POST("/api/iou/user/v1/sensetime/photoAndIDCardVerification")
    io.reactivex.Flowable<BaseResponse<String>> verifyLiveness(@Body LivenessVerifyReqBean reqBean);

    @POST("/api/iou/user/v1/resetTransPswdWithLiveness")
    io.reactivex.Flowable<BaseResponse<Integer>> resetSignPsd(@Body ResetSignPsdReqBean reqBean);

    @POST("/api/iou/user/v1/setTransPswd")
    io.reactivex.Flowable<BaseResponse<Integer>> setSignPsd(@Body SetSignPsdReqBean reqBean);

}
