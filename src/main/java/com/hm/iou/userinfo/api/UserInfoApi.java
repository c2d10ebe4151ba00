/*
 * Static facade over the Retrofit service for the user-information endpoints. Each method fills a
 * request bean from plain arguments, applies any client-side step such as MD5-hashing passwords,
 * and returns the service's Flowable without subscribing. Nothing is sent until the caller
 * subscribes and picks the threads. The service is fetched from HttpManager on every call rather
 * than stored here.
 */
package com.hm.iou.userinfo.api;

import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.userinfo.bean.req.ChangeEmailReqBean;
import com.hm.iou.userinfo.bean.req.ChangeMobileReqBean;
import com.hm.iou.userinfo.bean.req.ModifyPasswordReqBean;
import com.hm.iou.userinfo.bean.req.SendCodeReqBean;
import com.hm.iou.userinfo.bean.req.UpdateTypeOfAddFriendByOtherReqBean;
import com.hm.iou.userinfo.bean.req.UpdateUserInfoReqBean;

import com.hm.iou.userinfo.bean.AuthenticationInfoResBean;
import com.hm.iou.userinfo.bean.CloudSpaceResBean;
import com.hm.iou.userinfo.bean.CouponResBean;
import com.hm.iou.userinfo.bean.MyIncomeResBean;
import com.hm.iou.userinfo.bean.UserBankCardInfoResBean;
import com.hm.iou.userinfo.bean.req.CloseAccountReqBean;
import com.hm.iou.userinfo.bean.req.NoAgreeReasonReqBean;

import java.util.List;

import io.reactivex.Flowable;

/**
 * 用户信息模块的接口，线程由调用方切换
 */
public class UserInfoApi {

    //验证码用途：更换手机号、更换邮箱
    public static final int PURPOSE_CHANGE_MOBILE = 3;
    public static final int PURPOSE_CHANGE_EMAIL = 5;

    private static UserInfoService getService() {
        return HttpManager.getInstance().getService(UserInfoService.class);
    }

    /**
     * 更换头像，昵称和性别沿用当前值
     */
    public static Flowable<BaseResponse<Object>> updateAvatar(UserInfo userInfo, String fileId) {
        // Builds a full update: the nickname and sex come from the given UserInfo, so they are
        // sent again together with the new avatar file id.
        UpdateUserInfoReqBean reqBean = new UpdateUserInfoReqBean();
        reqBean.setNickName(userInfo.getNickName());
        reqBean.setSex(userInfo.getSex());
        reqBean.setAvatarFileId(fileId);
        return getService().updateUserInfo(reqBean);
    }

    public static Flowable<BaseResponse<Object>> updateNicknameAndSex(String nickName, int sex) {
        // No avatar id is set here, so that bean field keeps its default.
        UpdateUserInfoReqBean reqBean = new UpdateUserInfoReqBean();
        reqBean.setNickName(nickName);
        reqBean.setSex(sex);
        return getService().updateUserInfo(reqBean);
    }

    public static Flowable<BaseResponse<Object>> modifyPassword(String oldPswd, String newPswd) {
        ModifyPasswordReqBean reqBean = new ModifyPasswordReqBean();
        // Both passwords are sent as MD5 digests, not as typed; checkPassword and closeAccount
        // hash the same way.
        reqBean.setOldPswd(Md5Utils.md5(oldPswd));
        reqBean.setNewPswd(Md5Utils.md5(newPswd));
        return getService().modifyPassword(reqBean);
    }

    /**
     * 校验登录密码
     */
    public static Flowable<BaseResponse<Object>> checkPassword(String pswd) {
        // The digest is sent as the pswd query parameter of a GET.
        return getService().checkPassword(Md5Utils.md5(pswd));
    }

    /**
     * 发送验证码到手机号或邮箱
     */
    public static Flowable<BaseResponse<String>> sendCode(int purpose, String to) {
        // purpose picks the target kind, for example PURPOSE_CHANGE_MOBILE with a phone number in
        // to; the returned string is whatever the server puts in the response data.
        SendCodeReqBean reqBean = new SendCodeReqBean();
        reqBean.setPurpose(purpose);
        reqBean.setTo(to);
        return getService().sendCode(reqBean);
    }

    public static Flowable<BaseResponse<Object>> changeMobile(String mobile, String checkCode) {
        ChangeMobileReqBean reqBean = new ChangeMobileReqBean();
        reqBean.setMobile(mobile);
        reqBean.setCheckCode(checkCode);
        return getService().changeMobile(reqBean);
    }

    public static Flowable<BaseResponse<Object>> changeEmail(String email, String checkCode) {
        ChangeEmailReqBean reqBean = new ChangeEmailReqBean();
        reqBean.setEmail(email);
        reqBean.setCheckCode(checkCode);
        return getService().changeEmail(reqBean);
    }

    public static Flowable<BaseResponse<UpdateTypeOfAddFriendByOtherReqBean>> getTypeOfAddFriendByOther() {
        // The request bean type is reused for the response, so the same getters read both
        // directions.
        return getService().getTypeOfAddFriendByOther();
    }

    public static Flowable<BaseResponse<Object>> updateTypeOfAddFriendByOther(boolean needCheck, boolean searchable) {
        UpdateTypeOfAddFriendByOtherReqBean reqBean = new UpdateTypeOfAddFriendByOtherReqBean();
        // needCheck maps to friend validation and searchable maps to find-by-mobile.
        reqBean.setFriendValidationStatus(needCheck);
        reqBean.setFindByMobileStatus(searchable);
        return getService().updateTypeOfAddFriendByOther(reqBean);
    }

    public static Flowable<BaseResponse<Object>> addOrUpdateAliPay(String alipay) {
        // The account string is passed unchanged as a query parameter.
        return getService().addOrUpdateAliPay(alipay);
    }

    public static Flowable<BaseResponse<UserBankCardInfoResBean>> getBankCardInfo() {
        return getService().getBankCardInfo();
    }

    public static Flowable<BaseResponse<AuthenticationInfoResBean>> getAuthenticationInfo() {
        return getService().getAuthenticationInfo();
    }

    public static Flowable<BaseResponse<List<CouponResBean>>> getCouponList() {
        return getService().getCouponList();
    }

    public static Flowable<BaseResponse<MyIncomeResBean>> getMyIncome() {
        return getService().getMyIncome();
    }

    public static Flowable<BaseResponse<CloudSpaceResBean>> getCloudSpace() {
        return getService().getCloudSpace();
    }

    public static Flowable<BaseResponse<Object>> closeAccount(String mobile, String pswd) {
        CloseAccountReqBean reqBean = new CloseAccountReqBean();
        reqBean.setMobile(mobile);
        // The password is hashed before sending, as in modifyPassword, while the mobile is sent as
        // given.
        reqBean.setQueryPswd(Md5Utils.md5(pswd));
        return getService().closeAccount(reqBean);
    }

    public static Flowable<BaseResponse<Object>> terminateService() {
        return getService().terminateService();
    }

    public static Flowable<BaseResponse<List<String>>> getNoAgreeReasonList() {
        return getService().getNoAgreeReasonList();
    }

    public static Flowable<BaseResponse<Object>> submitNoAgreeReason(String reason) {
        NoAgreeReasonReqBean reqBean = new NoAgreeReasonReqBean();
        reqBean.setReason(reason);
        return getService().submitNoAgreeReason(reqBean);
    }

    public static Flowable<BaseResponse<Object>> unbindWeixin() {
        return getService().unbindWeixin();
    }

    public static Flowable<BaseResponse<Object>> updateMyIncome(MyIncomeResBean income) {
        // The response bean type is sent back as the request body, so fields read from getMyIncome
        // can be edited and returned.
        return getService().updateMyIncome(income);
    }
}
