package com.hm.iou.facecheck.api;

import com.hm.iou.facecheck.authen.bean.OcrConfirmResultBean;
import com.hm.iou.facecheck.authen.bean.OcrIDCardResultBean;
import com.hm.iou.facecheck.authen.bean.req.LivingCheckReqBean;
import com.hm.iou.facecheck.authen.bean.req.OcrConfirmReqBean;
import com.hm.iou.facecheck.authen.bean.req.SaveFaceCheckDataReqBean;
import com.hm.iou.facecheck.authen.bean.req.UpdateIdCardReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import retrofit2.w.f;
import retrofit2.w.n;
import retrofit2.w.s;

/**
 * Endpoint paths for the face check flow. Most are under v1, but livenessIdnumberVerification and
 * canRealNameAuth are under v2; change a version only together with the server.
 */
public interface FaceCheckService {

    /**
     * 查询用户是否已经实名认证过
     */
    @f("/api/iou/user/v1/checkRealNameAuth")
    io.reactivex.f<BaseResponse<String>> checkRealNameAuth();

    /**
     * OCR 身份证正面
     *
     * @param fileId 文件ID
     */
    @f("/api/iou/user/v1/ocrIdcardFront")
    io.reactivex.f<BaseResponse<OcrIDCardResultBean>> ocrIdcardFront(@s("fileId") String fileId);

    /**
     * OCR 身份证反面
     *
     * @param fileId 文件ID
     */
    @f("/api/iou/user/v1/ocrIdcardBack")
    io.reactivex.f<BaseResponse<OcrIDCardResultBean>> ocrIdcardBack(@s("fileId") String fileId);

    /**
     * 同时提交身份证的正反面文件ID
     */
    @n("/api/iou/user/v1/confirmOcrIdcardInfo")
    io.reactivex.f<BaseResponse<Integer>> confirmOcrIdcardInfo(@retrofit2.w.a_2 OcrConfirmReqBean reqBean);

    /**
     * 照片验证
     *
     * @param idcardFrontSn 身份证文件ID
     */
    @f("/api/iou/user/v1/photoAndIDCardVerification")
    io.reactivex.f<BaseResponse<String>> photoAndIDCardVerification(@s("fileId") String idcardFrontSn);

    /**
     * 查询用户身份证是否可以更新
     */
    @f("/api/iou/user/v1/canUpdateIdcard")
    io.reactivex.f<BaseResponse<Integer>> canUpdateIdcard();

    /**
     * 更新身份证过期日期
     *
     * @param idCardReqBean 更新身份证请求实体对象
     */
    @n("/api/iou/user/v1/updateIdcardDeadline")
    io.reactivex.f<BaseResponse<Integer>> updateIdcardDeadline(@retrofit2.w.a_2 UpdateIdCardReqBean idCardReqBean);

    /**
     * 活体检测和身份证号校验
     */
    @n("/api/iou/user/v2/livenessIdnumberVerification")
    io.reactivex.f<BaseResponse<String>> livenessIdnumberVerification(@retrofit2.w.a_2 LivingCheckReqBean livingCheckReqBean);

    /**
     * 保存人脸识别数据
     */
    @n("/api/iou/user/v1/savePrivacyFileNew")
    io.reactivex.f<BaseResponse<Integer>> savePrivacyFileNew(@retrofit2.w.a_2 SaveFaceCheckDataReqBean reqBean);

    /**
     * 设置用户的从业类型
     *
     * @param userType 用户类型
     */
    @f("/api/iou/user/v1/setCareerType")
    io.reactivex.f<BaseResponse<Integer>> setCareerType(@s("careerType") int userType);


    /**
     * 获取影像资料上传指引
     */
    @f("/api/iou/user/v1/getTakePhotosWay")
    io.reactivex.f<BaseResponse<Integer>> getTakePhotosWay();

    /**
     * 查询用户信息同时判断是否可以确认ocr信息(可以实名认证)
     */
    @f("/api/iou/user/v2/canRealNameAuth")
    io.reactivex.f<BaseResponse<OcrConfirmResultBean>> canRealNameAuth();
}
