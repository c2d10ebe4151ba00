/*
 * Static wrappers that build request beans, call the Retrofit SignatureService and return
 * Flowables. Each Flowable runs its request on RxJava's io scheduler and delivers results on the
 * Android main thread. Nothing is sent until a caller subscribes; the presenters then add their
 * lifecycle binding and response handling. Passwords given to setSignPsd and resetSignPsd are
 * hashed here with Md5Utils.md5. checkTransPswd forwards its argument unchanged, so its callers
 * must hash the password before calling it.
 */
package com.hm.iou.signature.api;

import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.signature.bean.PersonalSignatureBean;
import com.hm.iou.signature.bean.req.LivenessVerifyReqBean;
import com.hm.iou.signature.bean.req.ResetSignPsdReqBean;
import com.hm.iou.signature.bean.req.SetHandlerSignatureReqBean;
import com.hm.iou.signature.bean.req.SetSignPsdReqBean;
import com.hm.iou.tools.Md5Utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SignatureApi {

    /**
     * The service is fetched from HttpManager on every call rather than kept in a field.
     */
    private static SignatureService createService() {
        return HttpManager.getInstance().getService(SignatureService.class);
    }

    public static Flowable<BaseResponse<List<PersonalSignatureBean>>> getSealList() {
        // subscribeOn(io) moves the network work off the main thread, and observeOn(mainThread)
        // lets subscribers update views directly; every method here applies this same pair.
        return createService()
                .getSealList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<String>> updateTemplateSeal(String autoId) {
        return createService().updateTemplateSeal(autoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<String>> addSealTemplate(String content) {
        SetHandlerSignatureReqBean reqBean = new SetHandlerSignatureReqBean();
        reqBean.setSealData(content);
        // The content string is stored as the bean's seal data and sent as the POST body.
        return createService().addSealTemplate(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Boolean>> checkTransPswd(String transPswd) {
        // transPswd goes out exactly as given, as a query parameter; the presenters pass
        // Md5Utils.md5 of the entered text.
        return createService().checkTransPswd(transPswd).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<String>> getVerificationResult(String fileId) {
        return createService().getVerificationResult(fileId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<String>> verifyLiveness(String fileId, String appLivenessRequestId) {
        // Both ids travel in the POST body rather than as query parameters.
        LivenessVerifyReqBean reqBean = new LivenessVerifyReqBean();
        reqBean.setAppLivenessRequestId(appLivenessRequestId);
        reqBean.setFileId(fileId);
        return createService().verifyLiveness(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Integer>> resetSignPsd(String verificationId, String newPsd) {
        ResetSignPsdReqBean reqBean = new ResetSignPsdReqBean();
        reqBean.setLivenessIdnumberVerificationSn(verificationId);
        // newPsd is hashed before it leaves this method, so callers pass the plain entered
        // password.
        reqBean.setTransPswd(Md5Utils.md5(newPsd));
        return createService().resetSignPsd(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Boolean>> canLivenessVerification() {
        return createService().canLivenessVerification().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Boolean>> checkIdCardNum(String idCardNum) {
        return createService().checkIdCardNum(idCardNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Integer>> setSignPsd(String idCardFaceImageId,
                                                      String idCardBackImageId,
                                                      String verificationId, String password) {
        // setIdcardFrontOcrSn and setIdcardBackOcrSn receive the face and back image ids, and
        // setLivenessIdnumberVerificationSn receives verificationId; the password is hashed as in
        // resetSignPsd.
        SetSignPsdReqBean reqBean = new SetSignPsdReqBean();
        reqBean.setIdcardFrontOcrSn(idCardFaceImageId);
        reqBean.setIdcardBackOcrSn(idCardBackImageId);
        reqBean.setLivenessIdnumberVerificationSn(verificationId);
        reqBean.setTransPswd(Md5Utils.md5(password));
        return createService().setSignPsd(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
