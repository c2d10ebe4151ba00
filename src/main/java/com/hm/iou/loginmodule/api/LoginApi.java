package com.hm.iou.loginmodule.api;

import com.hm.iou.http.HttpManager;
import com.hm.iou.loginmodule.bean.AdvertisementRespBean;
import com.hm.iou.loginmodule.bean.CheckUserTagResp;
import com.hm.iou.loginmodule.bean.GetResetPsdMethodRespBean;
import com.hm.iou.loginmodule.bean.IsBindWXRespBean;
import com.hm.iou.loginmodule.bean.IsWXExistRespBean;
import com.hm.iou.loginmodule.bean.LoginType;
import com.hm.iou.loginmodule.bean.req.BindEmailReqBean;
import com.hm.iou.loginmodule.bean.req.BindWXReqBean;
import com.hm.iou.loginmodule.bean.req.CheckIDCardReqBean;
import com.hm.iou.loginmodule.bean.req.CompareEmailCheckCodeReqBean;
import com.hm.iou.loginmodule.bean.req.CompareSMSCheckCodeReqBean;
import com.hm.iou.loginmodule.bean.req.MobileLoginReqBean;
import com.hm.iou.loginmodule.bean.req.MobileRegLoginReqBean;
import com.hm.iou.loginmodule.bean.req.ResetLoginPsdByEmailReqBean;
import com.hm.iou.loginmodule.bean.req.ResetLoginPsdByFaceReqBean;
import com.hm.iou.loginmodule.bean.req.ResetLoginPsdBySMSReqBean;
import com.hm.iou.loginmodule.bean.req.SendMessageReqBean;
import com.hm.iou.loginmodule.bean.req.SetTagReqBean;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.f;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoginApi {


    public static f<BaseResponse<List<AdvertisementRespBean>>> getStartPics() {
        return getService().getStartPics().b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    private static LoginService getService() {
        return HttpManager
                .getInstance()
                .getService(LoginService.class);
    }

    public static f<BaseResponse<IsBindWXRespBean>> isBindWX(String mobile) {
        return getService().isBindWX(mobile).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<IsWXExistRespBean>> isWXExist(String code) {
        return getService().isWXExist(code).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<UserInfo>> mobileLogin(String mobile, String pswd) {

        MobileLoginReqBean mobileLoginReqBean = new MobileLoginReqBean();
        String queryPswd = Md5Utils.md5(pswd);
        mobileLoginReqBean.setMobile(mobile);
        mobileLoginReqBean.setQueryPswd(queryPswd);
        return getService().mobileLogin(mobileLoginReqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());

    }


    public static f<BaseResponse<String>> sendMessage(String mobile, String to)
    {
        SendMessageReqBean sendMessageReqBean = new SendMessageReqBean();
        sendMessageReqBean.setPurpose(6);
        sendMessageReqBean.setMobile(mobile);
        sendMessageReqBean.setTo(to);

        return getService().sendMessage(sendMessageReqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<UserInfo>> bindWX(String mobile, String checkCode, String pswd, String wxSn) {
        BindWXReqBean reqBean = new BindWXReqBean();
        reqBean.setMobile(mobile);
        reqBean.setCheckCode(checkCode);
        reqBean.setQueryPswd(Md5Utils.md5(pswd));
        reqBean.setWxSn(wxSn);
        return getService().bindWX(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<Boolean>> isAccountExist(String mobile) {
        return getService().isAccountExist(mobile).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }


    public static f<BaseResponse<String>> checkEmailCode(String email, String code) {
        CompareEmailCheckCodeReqBean reqBean = new CompareEmailCheckCodeReqBean();
        reqBean.setReceiverEmail(email);
        reqBean.setValidateCode(code);

        return getService().checkEmailCode(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }


    public static f<BaseResponse<Integer>> checkSmsCode(String mobile, String checkCode) {
        CompareSMSCheckCodeReqBean checkCodeReqBean = new CompareSMSCheckCodeReqBean();
        checkCodeReqBean.setMobile(mobile);
        checkCodeReqBean.setCheckCode(checkCode);

        return getService().checkSmsCode(checkCodeReqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<UserInfo>> mobileRegLogin(String mobile, String pswd, String checkCode) {
        MobileRegLoginReqBean mobileRegLoginReqBean = new MobileRegLoginReqBean();
        String queryPswd = Md5Utils.md5(pswd);
        mobileRegLoginReqBean.setMobile(mobile);
        mobileRegLoginReqBean.setQueryPswd(queryPswd);
        mobileRegLoginReqBean.setCheckCode(checkCode);
        return getService().mobileRegLogin(mobileRegLoginReqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<Integer>> resetPswdBySms(String mobile, String checkCode, String newPswd)
    {
        ResetLoginPsdBySMSReqBean reqBean = new ResetLoginPsdBySMSReqBean();
        reqBean.setMobile(mobile);
        reqBean.setCheckCode(checkCode);
        reqBean.setNewPswd(Md5Utils.md5(newPswd));

        return getService().resetPswdBySms(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<String>> verifyPhotoAndIdCardWithLiveness(String mobile, String idCardNum, String filePath, String livenessSn)
    {
        File file = new File(filePath);
        RequestBody photoFile = RequestBody.create(MediaType.b("multipart/form-data"), file);
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photoFile);

        return getService().verifyPhotoAndIdCardWithLiveness(photoPart, mobile, idCardNum, livenessSn).b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<UserInfo>> loginByWx(String wxSn) {
        return getService().loginByWx(wxSn).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<GetResetPsdMethodRespBean>> getResetPswdMethod(String mobile)
    {
        return getService().getResetPswdMethod("TradePswd",mobile).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }


    public static f<BaseResponse<String>> sendCodeVoice(int purpose, String to)
    {
        SendMessageReqBean reqBean = new SendMessageReqBean();
        reqBean.setPurpose(purpose);
        reqBean.setTo(to);
        return getService().sendCodeVoice(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<String>> sendMessage(int purpose,  String to)
    {
        SendMessageReqBean reqBean = new SendMessageReqBean();
        reqBean.setPurpose(purpose);
        reqBean.setTo(to);
        return getService().sendMessage(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<LoginType>> getLoginType() {
        return getService().init().b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<Integer>> resetPswdByFace(String mobile, String idCardNum, String livenessSN, String pswd)
    {
        ResetLoginPsdByFaceReqBean reqBean = new ResetLoginPsdByFaceReqBean();
        reqBean.setMobile(mobile);
        reqBean.setIdCardNum(idCardNum);
        reqBean.setLivenessIdnumberVerificationSn(livenessSN);
        reqBean.setQueryPswd(Md5Utils.md5(pswd));
        return getService().resetPswdByFace(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<Integer>> resetPswdByEmail(String email, String validateCode, String sn, String pswd)
    {
        ResetLoginPsdByEmailReqBean reqBean = new ResetLoginPsdByEmailReqBean();
        reqBean.setReceiverEmail(email);
        reqBean.setValidateCode(validateCode);
        reqBean.setSn(sn);
        reqBean.setNewPwd(Md5Utils.md5(pswd));
        return getService().resetPswdByEmail(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<String>> bindEmail(String email, String validateCode)
    {
        BindEmailReqBean reqBean = new BindEmailReqBean();
        reqBean.setReceiverEmail(email);
        reqBean.setValidateCode(validateCode);
        return getService().bindEmail(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<String>> verifyPhotoAndIdCard(String mobile, String idCardNum, String filePath)
    {
        File file = new File(filePath);
        RequestBody photoFile = RequestBody.create(MediaType.b("multipart/form-data"), file);
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photoFile);

        return getService().verifyPhotoAndIdCard(photoPart, mobile, idCardNum).b(Schedulers.b())
                .a(AndroidSchedulers.mainThread());
    }

    public static f<BaseResponse<CheckUserTagResp>> checkUserTag()
    {
        return getService().checkUserTag().b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }


    public static f<BaseResponse<Boolean>> checkIdCard(String mobile, String idCardNum)
    {
        CheckIDCardReqBean reqBean = new CheckIDCardReqBean();
        reqBean.setMobile(mobile);
        reqBean.setIdCardNum(idCardNum);
        return getService().checkIdCard(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }


    public static f<BaseResponse<Object>> setTag(String avaUrl, String name, List<Integer> idList)
    {
        SetTagReqBean reqBean = new SetTagReqBean();
        reqBean.setAvatarUrl(avaUrl);
        reqBean.setNickName(name);
        reqBean.setLabelIdList(idList);

        return getService().setTag(reqBean).b(Schedulers.b()).a(AndroidSchedulers.mainThread());
    }


}
