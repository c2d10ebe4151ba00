package com.hm.iou.signature.api;

import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.signature.bean.PersonalSignatureBean;
import com.hm.iou.signature.bean.req.LivenessVerifyReqBean;
import com.hm.iou.signature.bean.req.ResetSignPsdReqBean;
import com.hm.iou.signature.bean.req.SetHandlerSignatureReqBean;
import com.hm.iou.signature.bean.req.SetSignPsdReqBean;

import java.util.List;

import retrofit2.w.f;
import retrofit2.w.n;
import retrofit2.w.s;

public interface SignatureService {

    @f("/api/iou/user/v1/checkIdCardNum")
    io.reactivex.f<BaseResponse<Boolean>> checkIdCardNum(@s("idCardNum") String idCardNum);

    @f("/api/iou/user/v1/canLivenessVerification")
    io.reactivex.f<BaseResponse<Boolean>> canLivenessVerification();

    @f("/api/iou/user/v2/selectCustomerSealList")
    io.reactivex.f<BaseResponse<List<PersonalSignatureBean>>> getSealList();

    @f("/api/iou/front/v2/updateTemplateSeal")
    io.reactivex.f<BaseResponse<String>> updateTemplateSeal(@s("autoId") String autoId);

    /**
     * 添加签章模板
     */
    @n("/api/iou/user/v1/addSelfTemplateSeal")
    io.reactivex.f<BaseResponse<String>> addSealTemplate(@retrofit2.w.a_2 SetHandlerSignatureReqBean reqBean);

    /**
     * 验证交易密码
     */
    @f("/api/iou/user/v1/checkTransPswd")
    io.reactivex.f<BaseResponse<Boolean>> checkTransPswd(@s("transPswd") String transPswd);

    @f("/api/iou/user/v1/photoAndIDCardVerification")
    io.reactivex.f<BaseResponse<String>> getVerificationResult(@s("fileId") String fileId);

    @n("/api/iou/user/v1/sensetime/photoAndIDCardVerification")
    io.reactivex.f<BaseResponse<String>> verifyLiveness(@retrofit2.w.a_2 LivenessVerifyReqBean reqBean);

    @n("/api/iou/user/v1/resetTransPswdWithLiveness")
    io.reactivex.f<BaseResponse<Integer>> resetSignPsd(@retrofit2.w.a_2 ResetSignPsdReqBean reqBean);

    @n("/api/iou/user/v1/setTransPswd")
    io.reactivex.f<BaseResponse<Integer>> setSignPsd(@retrofit2.w.a_2 SetSignPsdReqBean reqBean);

}
