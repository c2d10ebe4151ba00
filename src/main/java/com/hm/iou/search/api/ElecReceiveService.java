/*
 * Retrofit declarations for the IOU search and include calls. GET calls pass the justice id as a
 * query parameter, POST calls send a request bean as the body, and every call returns a Flowable
 * of the shared BaseResponse wrapper.
 */
package com.hm.iou.search.api;

import com.hm.iou.search.bean.ElecReceiveResBean;
import com.hm.iou.search.bean.IOUBriefMoney;
import com.hm.iou.search.bean.req.CanIncludeReqBean;
import com.hm.iou.search.bean.req.IncludeIOUReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 借条搜索、收录接口
 */
public interface ElecReceiveService {

    @GET("/api/iou/front/v1/search/getIOUBrief")
    Flowable<BaseResponse<IOUBriefMoney>> getIouBriefMoney(@Query("justiceId") String justiceId);

    @POST("/api/iou/front/v1/search/canInclude")
    Flowable<BaseResponse<String>> canInclude(@Body CanIncludeReqBean reqBean);

    @POST("/api/iou/front/v1/search/include")
    Flowable<BaseResponse<String>> includeIou(@Body IncludeIOUReqBean reqBean);

    /**
     * This include call uses a different versioned path from the other include call and is a GET
     * that carries only the justice id.
     */
    @GET("/api/iou/front/v2/moneyV2/inner/include")
    Flowable<BaseResponse<String>> includeBorrowRecord(@Query("justiceId") String justiceId);

    @GET("/api/iou/front/v1/elecRecv/getReceiveResult")
    Flowable<BaseResponse<ElecReceiveResBean>> getElecReceiveResult(@Query("justiceId") String justiceId);
}
