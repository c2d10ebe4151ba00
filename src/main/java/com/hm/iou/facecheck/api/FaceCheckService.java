/*
 * Retrofit declaration of the endpoints that FaceCheckApi wraps. GET methods send plain values as
 * query parameters, and POST methods send a request bean as the body through the converter the
 * Retrofit instance was built with. Each method returns a Flowable of BaseResponse. Every path
 * starts with a slash, so Retrofit resolves it against the host of the base URL. Two endpoints are
 * under v2 and the rest are under v1.
 */
package com.hm.iou.facecheck.api;

import com.hm.iou.facecheck.authen.bean.OcrConfirmResultBean;
import com.hm.iou.facecheck.authen.bean.OcrIDCardResultBean;
import com.hm.iou.facecheck.authen.bean.req.LivingCheckReqBean;
import com.hm.iou.facecheck.authen.bean.req.OcrConfirmReqBean;
import com.hm.iou.facecheck.authen.bean.req.SaveFaceCheckDataReqBean;
import com.hm.iou.facecheck.authen.bean.req.UpdateIdCardReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FaceCheckService {

    /**
     * 查询用户是否已经实名认证过
     */
    @GET("/api/iou/user/v1/checkRealNameAuth")
    io.reactivex.Flowable<BaseResponse<String>> checkRealNameAuth();

    /**
     * OCR 身份证正面
     *
     * @param fileId 文件ID
     */
    @GET("/api/iou/user/v1/ocrIdcardFront")
    io.reactivex.Flowable<BaseResponse<OcrIDCardResultBean>> ocrIdcardFront(@Query("fileId") String fileId);

    /**
     * OCR 身份证反面
     *
     * @param fileId 文件ID
     */
    @GET("/api/iou/user/v1/ocrIdcardBack")
    io.reactivex.Flowable<BaseResponse<OcrIDCardResultBean>> ocrIdcardBack(@Query("fileId") String fileId);

    /**
     * 同时提交身份证的正反面文件ID
     */
    @POST("/api/iou/user/v1/confirmOcrIdcardInfo")
    io.reactivex.Flowable<BaseResponse<Integer>> confirmOcrIdcardInfo(@Body OcrConfirmReqBean reqBean);

    /**
     * 照片验证
     *
     * @param idcardFrontSn 身份证文件ID
     */
    @GET("/api/iou/user/v1/photoAndIDCardVerification")
    io.reactivex.Flowable<BaseResponse<String>> photoAndIDCardVerification(@Query("fileId") String idcardFrontSn);

    /**
     * 查询用户身份证是否可以更新
     */
    @GET("/api/iou/user/v1/canUpdateIdcard")
    io.reactivex.Flowable<BaseResponse<Integer>> canUpdateIdcard();

    /**
     * 更新身份证过期日期
     *
     * @param idCardReqBean 更新身份证请求实体对象
     */
    @POST("/api/iou/user/v1/updateIdcardDeadline")
    io.reactivex.Flowable<BaseResponse<Integer>> updateIdcardDeadline(@Body UpdateIdCardReqBean idCardReqBean);

    /**
     * 活体检测和身份证号校验
     */
    @POST("/api/iou/user/v2/livenessIdnumberVerification")
    io.reactivex.Flowable<BaseResponse<String>> livenessIdnumberVerification(@Body LivingCheckReqBean livingCheckReqBean);

    /**
     * 保存人脸识别数据
     */
    @POST("/api/iou/user/v1/savePrivacyFileNew")
    io.reactivex.Flowable<BaseResponse<Integer>> savePrivacyFileNew(@Body SaveFaceCheckDataReqBean reqBean);

    /**
     * 设置用户的从业类型
     *
     * @param userType 用户类型
     */
    @GET("/api/iou/user/v1/setCareerType")
    io.reactivex.Flowable<BaseResponse<Integer>> setCareerType(@Query("careerType") int userType);


    /**
     * 获取影像资料上传指引
     */
    @GET("/api/iou/user/v1/getTakePhotosWay")
    io.reactivex.Flowable<BaseResponse<Integer>> getTakePhotosWay();

    /**
     * 查询用户信息同时判断是否可以确认ocr信息(可以实名认证)
     */
    @GET("/api/iou/user/v2/canRealNameAuth")
    io.reactivex.Flowable<BaseResponse<OcrConfirmResultBean>> canRealNameAuth();
}
