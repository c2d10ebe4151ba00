/*
 * Retrofit definition of the home dialog request; the leading slash makes the path resolve from
 * the base URL's host root.
 */
package com.hm.iou.home.api.dialog;

import com.hm.iou.hmreceipt.main.bean.HomeDialogResBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;
import retrofit2.http.GET;

public interface HomeDialogService {

    @GET("/api/adActivity/v1/getHomeDialog")
    Flowable<BaseResponse<HomeDialogResBean>> getHomeDialog();
}
