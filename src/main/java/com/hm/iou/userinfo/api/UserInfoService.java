/*
 * Declares the Retrofit endpoints for the user's account: profile and password changes,
 * verification codes, the friend-adding setting, bank card and payment-account info,
 * authentication, coupons, income, cloud space, account closing and unbinding. Each method returns
 * a Flowable<BaseResponse<T>>; with Retrofit's RxJava adapter, the request is sent when the
 * Flowable is subscribed. T is Object wherever no typed payload is declared.
 */
package com.hm.iou.userinfo.api;

import com.hm.iou.sharedata.model.BaseResponse;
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
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInfoService {

    @POST("/api/iou/user/v1/updateUserInfo")
    Flowable<BaseResponse<Object>> updateUserInfo(@Body UpdateUserInfoReqBean reqBean);

    @POST("/api/iou/user/v1/updatePswd")
    Flowable<BaseResponse<Object>> modifyPassword(@Body ModifyPasswordReqBean reqBean);

    /**
     * Form-encoded: the password goes as the form field pswd, not as a JSON body.
     */
    @FormUrlEncoded
    @POST("/api/iou/user/v1/checkPswd")
    Flowable<BaseResponse<Object>> checkPassword(@Field("pswd") String pswd);

    /**
     * Unlike the other POSTs here, the response data is typed as a String.
     */
    @POST("/api/base/msg/v1/sendMessage")
    Flowable<BaseResponse<String>> sendCode(@Body SendCodeReqBean reqBean);

    @POST("/api/iou/user/v1/changeMobile")
    Flowable<BaseResponse<Object>> changeMobile(@Body ChangeMobileReqBean reqBean);

    @POST("/api/iou/user/v1/changeEmail")
    Flowable<BaseResponse<Object>> changeEmail(@Body ChangeEmailReqBean reqBean);

    /**
     * The settings bean returned here is the same type that updateTypeOfAddFriendByOther posts, so
     * a value that was read can be edited and sent back.
     */
    @GET("/api/news/friend/v1/getFriendSetting")
    Flowable<BaseResponse<UpdateTypeOfAddFriendByOtherReqBean>> getTypeOfAddFriendByOther();

    @POST("/api/news/friend/v1/updateFriendSetting")
    Flowable<BaseResponse<Object>> updateTypeOfAddFriendByOther(@Body UpdateTypeOfAddFriendByOtherReqBean reqBean);

    /**
     * A GET that carries the new account value in the query string as alipay.
     */
    @GET("/api/iou/user/v1/addOrUpdateAliPay")
    Flowable<BaseResponse<Object>> addOrUpdateAliPay(@Query("alipay") String alipay);

    @GET("/api/iou/user/v1/getBankCardInfo")
    Flowable<BaseResponse<UserBankCardInfoResBean>> getBankCardInfo();

    @GET("/api/iou/user/v1/getAuthenticationInfo")
    Flowable<BaseResponse<AuthenticationInfoResBean>> getAuthenticationInfo();

    @GET("/api/coupon/v1/getMyCouponList")
    Flowable<BaseResponse<List<CouponResBean>>> getCouponList();

    @GET("/api/iou/user/v1/getIncome")
    Flowable<BaseResponse<MyIncomeResBean>> getMyIncome();

    @GET("/api/iou/user/v1/getCloudSpace")
    Flowable<BaseResponse<CloudSpaceResBean>> getCloudSpace();

    /**
     * Carries a request body; terminateService and unbindWeixin below post with none.
     */
    @POST("/api/iou/user/v1/closeAccount")
    Flowable<BaseResponse<Object>> closeAccount(@Body CloseAccountReqBean reqBean);

    @POST("/api/iou/user/v1/terminateService")
    Flowable<BaseResponse<Object>> terminateService();

    @GET("/api/iou/user/v1/getNoAgreeReasonList")
    Flowable<BaseResponse<List<String>>> getNoAgreeReasonList();

    @POST("/api/iou/user/v1/submitNoAgreeReason")
    Flowable<BaseResponse<Object>> submitNoAgreeReason(@Body NoAgreeReasonReqBean reqBean);

    @POST("/api/iou/user/v1/unbindWX")
    Flowable<BaseResponse<Object>> unbindWeixin();

    /**
     * Sends back the same bean type that getMyIncome returns.
     */
    @POST("/api/iou/user/v1/updateIncome")
    Flowable<BaseResponse<Object>> updateMyIncome(@Body MyIncomeResBean reqBean);
}
