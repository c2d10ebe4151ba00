package com.hm.iou.base.comm;

import com.hm.iou.base.version.CheckVersionResBean;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.PersonalCenterInfo;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 基础模块的公共接口
 */
public interface CommService {

    @GET("/api/base/rsa/v1/getCurrRsaKey")
    Flowable<BaseResponse<CurrRsaKeyBean>> getCurrRsaKey();

    @GET("/api/base/shear/v1/search")
    Flowable<BaseResponse<ClipBoardBean>> search(@Query("shearContent") String content);

    @GET("/api/iou/user/v1/getAuthWay")
    Flowable<BaseResponse<AuthWayResBean>> getAuthWay();

    @GET("/api/base/version/v1/checkVersion")
    Flowable<BaseResponse<CheckVersionResBean>> checkVersion();

    @GET("/api/iou/user/v1/getPersonalCenter")
    Flowable<BaseResponse<PersonalCenterInfo>> getPersonalCenterInfo();

    @GET("/api/adActivity/v1/getAdvertisement")
    Flowable<BaseResponse<java.util.List<com.hm.iou.base.adver.AdBean>>> getAdvertisement(@Query("adPosition") String adPosition);

    @GET("/api/iou/front/v1/search/powerSearch")
    Flowable<BaseResponse<PowerSearchResult>> powerSearch(@Query("keyword") String keyword, @Query("searchType") int searchType);

    @POST("/api/base/msg/v1/sendMessage")
    Flowable<BaseResponse<String>> sendMessage(@Body java.util.Map<String, Object> req);
}
