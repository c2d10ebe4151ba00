package com.hm.iou.signature.api;

import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.signature.bean.PersonalSignatureBean;
import com.hm.iou.signature.bean.req.LivenessVerifyReqBean;
import com.hm.iou.signature.bean.req.ResetSignPsdReqBean;
import com.hm.iou.signature.bean.req.SetHandlerSignatureReqBean;
import com.hm.iou.signature.bean.req.SetSignPsdReqBean;
import com.hm.iou.tools.Md5Utils;

import io.reactivex.f;

import java.util.List;

public class SignatureApi {

    private static SignatureService createService() {
        return HttpManager.getInstance().getService(SignatureService.class);
    }

    public static f<BaseResponse<List<PersonalSignatureBean>>> getSealList() {
        return createService()
                .getSealList().b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<String>> updateTemplateSeal(String autoId) {
        return createService().updateTemplateSeal(autoId).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<String>> addSealTemplate(String content) {
        SetHandlerSignatureReqBean reqBean = new SetHandlerSignatureReqBean();
        reqBean.setSealData(content);
        return createService().addSealTemplate(reqBean).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<Boolean>> checkTransPswd(String transPswd) {
        return createService().checkTransPswd(transPswd).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<String>> getVerificationResult(String fileId) {
        return createService().getVerificationResult(fileId).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<String>> verifyLiveness(String fileId, String appLivenessRequestId) {
        LivenessVerifyReqBean reqBean = new LivenessVerifyReqBean();
        reqBean.setAppLivenessRequestId(appLivenessRequestId);
        reqBean.setFileId(fileId);
        return createService().verifyLiveness(reqBean).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<Integer>> resetSignPsd(String verificationId, String newPsd) {
        ResetSignPsdReqBean reqBean = new ResetSignPsdReqBean();
        reqBean.setLivenessIdnumberVerificationSn(verificationId);
        reqBean.setTransPswd(Md5Utils.md5(newPsd));
        return createService().resetSignPsd(reqBean).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<Boolean>> canLivenessVerification() {
        return createService().canLivenessVerification().b(io.reactivex.d0.b_2.b())
                .a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<Boolean>> checkIdCardNum(String idCardNum) {
        return createService().checkIdCardNum(idCardNum).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

    public static f<BaseResponse<Integer>> setSignPsd(String idCardFaceImageId,
                                                      String idCardBackImageId,
                                                      String verificationId, String password) {
        SetSignPsdReqBean reqBean = new SetSignPsdReqBean();
        reqBean.setIdcardFrontOcrSn(idCardFaceImageId);
        reqBean.setIdcardBackOcrSn(idCardBackImageId);
        reqBean.setLivenessIdnumberVerificationSn(verificationId);
        reqBean.setTransPswd(Md5Utils.md5(password));
        return createService().setSignPsd(reqBean).b(io.reactivex.d0.b_2.b()).a(io.reactivex.x.c.a_2.a());
    }

}
