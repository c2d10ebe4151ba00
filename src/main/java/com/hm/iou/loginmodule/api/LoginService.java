/*
 * Declares the HTTP endpoints that LoginApi calls, using Retrofit annotations. Each method binds a
 * request to a path starting with "/". Retrofit resolves such paths against the host of its base
 * URL and drops any path that URL has. Inputs travel as a @Body bean, as @Query parameters, or,
 * for the two photo checks, as one multipart part plus query parameters. Every call returns a
 * Flowable of BaseResponse wrapping its payload type. Only the three login calls add the fixed
 * header "encrypt: 1".
 */
package com.hm.iou.loginmodule.api;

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

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LoginService {

    /**
     * This fixed header is attached to every request made through this method, and mobileRegLogin
     * and loginByWx declare the same one.
     */
    @Headers("encrypt: 1")
    @POST("/api/iou/user/v1/mobileLogin")
    Flowable<BaseResponse<UserInfo>> mobileLogin(@Body MobileLoginReqBean loginReqBean);

    @POST("/api/iou/user/v1/bindWX")
    Flowable<BaseResponse<UserInfo>> bindWX(@Body BindWXReqBean reqBean);

    @POST("/api/iou/user/v1/compareCheckCode")
    Flowable<BaseResponse<Integer>> checkSmsCode(@Body CompareSMSCheckCodeReqBean smsCodeReqBean);

    @POST("/api/iou/user/v1/checkMailWithVCode")
    Flowable<BaseResponse<String>> checkEmailCode(@Body CompareEmailCheckCodeReqBean checkCodeReqBean);

    /**
     * A GET whose only input is the mobile query parameter; the Boolean payload comes straight
     * from the server.
     */
    @GET("/api/iou/user/v1/isAccountExist")
    Flowable<BaseResponse<Boolean>> isAccountExist(@Query("mobile") String mobile);

    @Headers("encrypt: 1")
    @POST("/api/iou/user/v1/mobileRegLogin")
    Flowable<BaseResponse<UserInfo>> mobileRegLogin(@Body MobileRegLoginReqBean reqBean);


    @GET("/api/iou/user/v1/wxLogin")
    @Headers("encrypt: 1")
    Flowable<BaseResponse<UserInfo>> loginByWx(@Query("wxSn") String wxSn);

    /**
     * The Java name init does not match the path; LoginApi.getLoginType is the only caller shown.
     */
    @GET("/api/iou/user/v1/recordAndControl")
    Flowable<BaseResponse<LoginType>> init();

    @GET("/api/iou/user/v1/isBindWX")
    Flowable<BaseResponse<IsBindWXRespBean>> isBindWX(@Query("mobile") String mobile);

    @GET("/api/iou/user/v1/isWXExist")
    Flowable<BaseResponse<IsWXExistRespBean>> isWXExist(@Query("code") String code);

    /**
     * sendMessage and sendCodeVoice share SendMessageReqBean, so fields a caller leaves unset go
     * out as whatever the bean holds by default.
     */
    @POST("/api/base/msg/v1/sendMessage")
    Flowable<BaseResponse<String>> sendMessage(@Body SendMessageReqBean reqBean);

    @POST("/api/iou/user/v1/resetQueryPswdBySMS")
    Flowable<BaseResponse<Integer>> resetPswdBySms(@Body ResetLoginPsdBySMSReqBean reqBean);

    /**
     * Both values are query parameters, and pswdType is named explicitly because the Java
     * parameter names are not used.
     */
    @GET("/api/iou/user/acct/getResetPswdMethod")
    Flowable<BaseResponse<GetResetPsdMethodRespBean>> getResetPswdMethod(@Query("pswdType")String pswdType, @Query("mobile")String mobile);

    @Multipart
    @POST("/api/iou/user/v1/sensetime/photoAndIDCardVerificationWithoutLogin")
    Flowable<BaseResponse<String>> verifyPhotoAndIdCardWithLiveness(
            @Part MultipartBody.Part photoFile,
            @Query("mobile") String mobile,
            @Query("idCardNum") String idCardNum,
            @Query("appLivenessRequestId") String appLivenessRequestId);

    @POST("/api/base/msg/v1/sendCodeVoice")
    Flowable<BaseResponse<String>> sendCodeVoice(@Body SendMessageReqBean sendMessageReqBean);

    @POST("/api/iou/user/v1/resetQueryPswdWithLiveness")
    Flowable<BaseResponse<Integer>> resetPswdByFace(@Body ResetLoginPsdByFaceReqBean reqBean);

    @POST("/api/iou/user/v1/resetPWDByEmail")
    Flowable<BaseResponse<Integer>> resetPswdByEmail(@Body ResetLoginPsdByEmailReqBean reqBean);

    @POST("/api/iou/user/v1/bindEmail")
    Flowable<BaseResponse<String>> bindEmail(@Body BindEmailReqBean reqBean);

    @Multipart
    @POST("/api/iou/user/v1/photoAndIDCardVerificationWithoutLogin")
    Flowable<BaseResponse<String>> verifyPhotoAndIdCard(
            @Part MultipartBody.Part photoFile,
            @Query("mobile") String mobile,
            @Query("idCardNum") String idCardNum
    );

    @POST("/api/iou/user/v1/checkIdCardNumWithoutLogin")
    Flowable<BaseResponse<Boolean>> checkIdCard(@Body CheckIDCardReqBean reqBean);

    /**
     * Takes no input at all, so any user-specific answer must come from request context that is
     * not set here.
     */
    @GET("/api/iou/label/v1/checkUserLabel")
    Flowable<BaseResponse<CheckUserTagResp>> checkUserTag();

    @GET("/api/adActivity/v1/getStartPics")
    Flowable<BaseResponse<List<AdvertisementRespBean>>> getStartPics();

    @POST("/api/iou/user/v1/contactCustomerService")
    Flowable<BaseResponse<Object>> contactService(@Body com.hm.iou.loginmodule.bean.req.ContactServiceReqBean reqBean);

    /**
     * Posts the label list, avatar and nickname bean; the payload type Object means nothing in the
     * response body is read as a typed value.
     */
    @POST("/api/iou/label/v1/addUserLabel")
    Flowable<BaseResponse<Object>> setTag(@Body SetTagReqBean reqBean);
}
