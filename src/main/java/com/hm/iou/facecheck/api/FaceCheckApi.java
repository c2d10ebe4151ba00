/*
 * Static wrappers for the face-check and real-name REST calls. Each method gets the Retrofit
 * service from HttpManager and, where needed, fills a request bean from its arguments. It returns
 * the service's Flowable with the request subscribed on the io scheduler and results delivered on
 * the Android main thread. The presenters below then add lifecycle binding and response handling
 * before they subscribe. The class holds no state between calls.
 */
package com.hm.iou.facecheck.api;

import com.hm.iou.facecheck.authen.bean.OcrConfirmResultBean;
import com.hm.iou.facecheck.authen.bean.OcrIDCardResultBean;
import com.hm.iou.facecheck.authen.bean.req.LivingCheckReqBean;
import com.hm.iou.facecheck.authen.bean.req.OcrConfirmReqBean;
import com.hm.iou.facecheck.authen.bean.req.SaveFaceCheckDataReqBean;
import com.hm.iou.facecheck.authen.bean.req.UpdateIdCardReqBean;
import com.hm.iou.facecheck.dict.UserTypeEnum;
import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FaceCheckApi {

    /**
     * The service is looked up from HttpManager on every call, so this class keeps no service
     * reference of its own.
     */
    private static FaceCheckService getService() {
        return HttpManager.getInstance().getService(FaceCheckService.class);
    }

    /**
     * 查询用户是否已经实名认证过
     */
    public static Flowable<BaseResponse<String>> checkRealNameAuth() {
        // Every method below uses the same pair: subscribeOn(io) keeps the HTTP work off the
        // caller's thread, and observeOn(mainThread) lets subscribers touch views directly.
        // Without observeOn, results would arrive on an io thread.
        return getService().checkRealNameAuth().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * OCR 身份证正面
     *
     * @param fileId 文件ID
     */
    public static Flowable<BaseResponse<OcrIDCardResultBean>> ocrIDCardFront(String fileId) {
        // The file ID is sent as the fileId query parameter, and the back-side call below differs
        // only in its endpoint.
        return getService().ocrIdcardFront(fileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * OCR 身份证反面
     *
     * @param fileId 文件ID
     */
    public static Flowable<BaseResponse<OcrIDCardResultBean>> ocrIDCardBack(String fileId) {
        return getService().ocrIdcardBack(fileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 同时提交身份证的正反面文件ID
     *
     * @param frontFileId 身份证正面文件ID
     * @param backFileId  身份证反面文件ID
     */
    public static Flowable<BaseResponse<Integer>> confirmOcrIDCardInfo(String frontFileId, String backFileId) {
        // Both IDs go in one POST body, so the server receives the front and back together.
        // Neither argument is checked for null here.
        OcrConfirmReqBean reqBean = new OcrConfirmReqBean();
        reqBean.setIdCardFrontSn(frontFileId);
        reqBean.setIdCardBackSn(backFileId);
        return getService().confirmOcrIdcardInfo(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 照片验证
     *
     * @param idCardFileId 身份证文件ID
     */
    public static Flowable<BaseResponse<String>> photoVerification(String idCardFileId) {
        // The ID card file ID goes out under the query name fileId.
        return getService().photoAndIDCardVerification(idCardFileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询用户身份证是否可以更新
     */
    public static Flowable<BaseResponse<Integer>> canUpdateIdcard() {
        return getService().canUpdateIdcard().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新身份证过期日期
     *
     * @param idCardFrontFileId 身份证正面文件ID
     */
    public static Flowable<BaseResponse<Integer>> updateIdcardDeadline(String idCardFrontFileId, String idCardBackFileId) {
        // The front and back file IDs are both put into the body, in the same shape as
        // confirmOcrIDCardInfo.
        UpdateIdCardReqBean idCardReqBean = new UpdateIdCardReqBean();
        idCardReqBean.setIdCardFrontSn(idCardFrontFileId);
        idCardReqBean.setIdCardBackSn(idCardBackFileId);
        return getService().updateIdcardDeadline(idCardReqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 活体检测和身份证号校验
     */
    public static Flowable<BaseResponse<String>> livingCheckReq(String idCardFileId, String name, String idCardNumber, String photoId, String protobufId) {
        // Five arguments are copied into the body, with the file ID stored as idCardFrontSn. The
        // request goes to the v2 liveness endpoint.
        LivingCheckReqBean reqBean = new LivingCheckReqBean();
        reqBean.setIdCardFrontSn(idCardFileId);
        reqBean.setName(name);
        reqBean.setIdCardNum(idCardNumber);
        reqBean.setPhotoId(photoId);
        reqBean.setProtobufId(protobufId);
        return getService().livenessIdnumberVerification(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 保存人脸识别数据
     */
    public static Flowable<BaseResponse<Integer>> savePrivacyFileNew(SaveFaceCheckDataReqBean reqBean) {
        // The body is built by the caller and passed on unchanged.
        return getService().savePrivacyFileNew(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置用户的从业类型
     */
    public static Flowable<BaseResponse<Integer>> setCareerType(UserTypeEnum userType) {
        // The enum is reduced to its int value for the careerType query. A null userType throws
        // NullPointerException here, before any request is made.
        int type = userType.getValue();
        return getService().setCareerType(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取影像资料上传指引
     */
    public static Flowable<BaseResponse<Integer>> getTakePhotosWay() {
        return getService().getTakePhotosWay().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询用户信息同时判断是否可以确认ocr信息(可以实名认证)
     */
    public static Flowable<BaseResponse<OcrConfirmResultBean>> canRealNameAuth() {
        // The returned bean is what OcrConfirmPresenterImpl uses to choose the next page.
        return getService().canRealNameAuth().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
