/*
 * Static wrapper over LoginService. Each public method either fills a request bean or passes query
 * values, gets the service from HttpManager, and returns the call's Flowable. That Flowable is
 * already set to do its work on the io scheduler and to deliver results on the Android main
 * thread. Every password argument is run through Md5Utils.md5 before it goes into a bean, so
 * callers pass the plain text. The two photo checks turn a file path into a multipart part named
 * "file". No state is kept between calls, and no request goes out until something subscribes to
 * the returned Flowable.
 */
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
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Has no fields and only static methods, so nothing needs to be created or set up before a call.
 */
public class LoginApi {


    /**
     * Takes no arguments, and the list in the response is passed on untouched; this layer does no
     * empty or null check on it.
     */
    public static Flowable<BaseResponse<List<AdvertisementRespBean>>> getStartPics() {
        return getService().getStartPics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every public method goes through this lookup. No reference is cached here, so each call uses
     * whatever service HttpManager.getInstance() hands back at that moment.
     */
    private static LoginService getService() {
        return HttpManager
                .getInstance()
                .getService(LoginService.class);
    }

    public static Flowable<BaseResponse<IsBindWXRespBean>> isBindWX(String mobile) {
        return getService().isBindWX(mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<IsWXExistRespBean>> isWXExist(String code) {
        return getService().isWXExist(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the hash of pswd reaches the bean, so a caller passing "abc" sends Md5Utils.md5("abc").
     * Passing a value that is already hashed would hash it a second time.
     */
    public static Flowable<BaseResponse<UserInfo>> mobileLogin(String mobile, String pswd) {

        MobileLoginReqBean mobileLoginReqBean = new MobileLoginReqBean();
        String queryPswd = Md5Utils.md5(pswd);
        mobileLoginReqBean.setMobile(mobile);
        mobileLoginReqBean.setQueryPswd(queryPswd);
        return getService().mobileLogin(mobileLoginReqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Unlike the overload taking (int purpose, String to), this one always sets purpose to 6 and
     * also fills the mobile field. The other overload leaves mobile unset.
     */
    public static Flowable<BaseResponse<String>> sendMessage(String mobile, String to)
    {
        SendMessageReqBean sendMessageReqBean = new SendMessageReqBean();
        sendMessageReqBean.setPurpose(6);
        sendMessageReqBean.setMobile(mobile);
        sendMessageReqBean.setTo(to);

        return getService().sendMessage(sendMessageReqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the password is hashed; checkCode and wxSn go into the bean exactly as passed.
     */
    public static Flowable<BaseResponse<UserInfo>> bindWX(String mobile, String checkCode, String pswd, String wxSn) {
        BindWXReqBean reqBean = new BindWXReqBean();
        reqBean.setMobile(mobile);
        reqBean.setCheckCode(checkCode);
        reqBean.setQueryPswd(Md5Utils.md5(pswd));
        reqBean.setWxSn(wxSn);
        return getService().bindWX(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Boolean>> isAccountExist(String mobile) {
        return getService().isAccountExist(mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The code is sent as typed, with no hashing, and the server's String result is returned
     * unchanged.
     */
    public static Flowable<BaseResponse<String>> checkEmailCode(String email, String code) {
        CompareEmailCheckCodeReqBean reqBean = new CompareEmailCheckCodeReqBean();
        reqBean.setReceiverEmail(email);
        reqBean.setValidateCode(code);

        return getService().checkEmailCode(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The check code is not hashed. The Integer result is passed through for the caller to
     * interpret.
     */
    public static Flowable<BaseResponse<Integer>> checkSmsCode(String mobile, String checkCode) {
        CompareSMSCheckCodeReqBean checkCodeReqBean = new CompareSMSCheckCodeReqBean();
        checkCodeReqBean.setMobile(mobile);
        checkCodeReqBean.setCheckCode(checkCode);

        return getService().checkSmsCode(checkCodeReqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same hashing as mobileLogin, with the SMS check code added raw. It goes to the
     * registration-and-login endpoint, which also carries the encrypt header.
     */
    public static Flowable<BaseResponse<UserInfo>> mobileRegLogin(String mobile, String pswd, String checkCode) {
        MobileRegLoginReqBean mobileRegLoginReqBean = new MobileRegLoginReqBean();
        String queryPswd = Md5Utils.md5(pswd);
        mobileRegLoginReqBean.setMobile(mobile);
        mobileRegLoginReqBean.setQueryPswd(queryPswd);
        mobileRegLoginReqBean.setCheckCode(checkCode);
        return getService().mobileRegLogin(mobileRegLoginReqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The new password is hashed into the newPswd field. Compare resetPswdByFace, which puts its
     * hash in queryPswd instead.
     */
    public static Flowable<BaseResponse<Integer>> resetPswdBySms(String mobile, String checkCode, String newPswd)
    {
        ResetLoginPsdBySMSReqBean reqBean = new ResetLoginPsdBySMSReqBean();
        reqBean.setMobile(mobile);
        reqBean.setCheckCode(checkCode);
        reqBean.setNewPswd(Md5Utils.md5(newPswd));

        return getService().resetPswdBySms(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The file is not opened or checked for existence here. OkHttp reads it only when the request
     * body is written, on the io scheduler.
     */
    public static Flowable<BaseResponse<String>> verifyPhotoAndIdCardWithLiveness(String mobile, String idCardNum, String filePath, String livenessSn)
    {
        File file = new File(filePath);
        RequestBody photoFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is always named "file", and its filename is the last path segment:
        // "/sdcard/a/face.jpg" becomes "face.jpg".
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photoFile);

        // Only the photo travels as a multipart part. mobile, idCardNum and livenessSn are sent as
        // URL query parameters, with livenessSn under the name appLivenessRequestId.
        return getService().verifyPhotoAndIdCardWithLiveness(photoPart, mobile, idCardNum, livenessSn).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * wxSn is sent as a query parameter on a GET with no other processing.
     */
    public static Flowable<BaseResponse<UserInfo>> loginByWx(String wxSn) {
        return getService().loginByWx(wxSn).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<GetResetPsdMethodRespBean>> getResetPswdMethod(String mobile)
    {
        // The pswdType query value is always "TradePswd" here; the caller supplies only the mobile
        // number.
        return getService().getResetPswdMethod("TradePswd",mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Reuses the SMS request bean but sets only purpose and recipient, so mobile stays unset.
     */
    public static Flowable<BaseResponse<String>> sendCodeVoice(int purpose, String to)
    {
        SendMessageReqBean reqBean = new SendMessageReqBean();
        reqBean.setPurpose(purpose);
        reqBean.setTo(to);
        return getService().sendCodeVoice(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Purpose comes from the caller and mobile is never set, unlike the two-string overload above.
     */
    public static Flowable<BaseResponse<String>> sendMessage(int purpose,  String to)
    {
        SendMessageReqBean reqBean = new SendMessageReqBean();
        reqBean.setPurpose(purpose);
        reqBean.setTo(to);
        return getService().sendMessage(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls the service method named init, which is mapped to the recordAndControl path, and
     * returns its LoginType payload.
     */
    public static Flowable<BaseResponse<LoginType>> getLoginType() {
        return getService().init().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Integer>> resetPswdByFace(String mobile, String idCardNum, String livenessSN, String pswd)
    {
        ResetLoginPsdByFaceReqBean reqBean = new ResetLoginPsdByFaceReqBean();
        reqBean.setMobile(mobile);
        reqBean.setIdCardNum(idCardNum);
        reqBean.setLivenessIdnumberVerificationSn(livenessSN);
        // The liveness serial goes in livenessIdnumberVerificationSn, and the hashed password in
        // queryPswd.
        reqBean.setQueryPswd(Md5Utils.md5(pswd));
        return getService().resetPswdByFace(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sn and validateCode are passed through raw; only pswd is hashed, into newPwd.
     */
    public static Flowable<BaseResponse<Integer>> resetPswdByEmail(String email, String validateCode, String sn, String pswd)
    {
        ResetLoginPsdByEmailReqBean reqBean = new ResetLoginPsdByEmailReqBean();
        reqBean.setReceiverEmail(email);
        reqBean.setValidateCode(validateCode);
        reqBean.setSn(sn);
        reqBean.setNewPwd(Md5Utils.md5(pswd));
        return getService().resetPswdByEmail(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<String>> bindEmail(String email, String validateCode)
    {
        BindEmailReqBean reqBean = new BindEmailReqBean();
        reqBean.setReceiverEmail(email);
        reqBean.setValidateCode(validateCode);
        return getService().bindEmail(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the photo part the same way as the liveness variant, but sends no liveness id and
     * calls a different endpoint.
     */
    public static Flowable<BaseResponse<String>> verifyPhotoAndIdCard(String mobile, String idCardNum, String filePath)
    {
        File file = new File(filePath);
        RequestBody photoFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photoPart = MultipartBody.Part.createFormData("file", file.getName(), photoFile);

        return getService().verifyPhotoAndIdCard(photoPart, mobile, idCardNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<CheckUserTagResp>> checkUserTag()
    {
        return getService().checkUserTag().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Both values go into a body bean, not the query string, with no format check on the ID number
     * here.
     */
    public static Flowable<BaseResponse<Boolean>> checkIdCard(String mobile, String idCardNum)
    {
        CheckIDCardReqBean reqBean = new CheckIDCardReqBean();
        reqBean.setMobile(mobile);
        reqBean.setIdCardNum(idCardNum);
        return getService().checkIdCard(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The bean type is written out in full here instead of imported. The response payload is an
     * untyped Object.
     */
    public static Flowable<BaseResponse<Object>> contactService(String mobile, String checkCode, String content) {
        com.hm.iou.loginmodule.bean.req.ContactServiceReqBean reqBean = new com.hm.iou.loginmodule.bean.req.ContactServiceReqBean();
        reqBean.setMobile(mobile);
        reqBean.setCheckCode(checkCode);
        reqBean.setContent(content);
        return getService().contactService(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<BaseResponse<Object>> setTag(String avaUrl, String name, List<Integer> idList)
    {
        SetTagReqBean reqBean = new SetTagReqBean();
        reqBean.setAvatarUrl(avaUrl);
        reqBean.setNickName(name);
        // The list is set on the bean as given; a null or empty list is not checked here.
        reqBean.setLabelIdList(idList);

        return getService().setTag(reqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


}
