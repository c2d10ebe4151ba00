package com.hm.iou.base.comm;

import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 支付时可用的优惠券
 */
public class CouponApi {

    interface CouponService {
        @GET("/api/coupon/v1/getUsableCouponList")
        Flowable<BaseResponse<List<CouponInfo>>> getUsableCouponList(@Query("scene") int scene);
    }

    /**
     * @param scene 使用场景，1为签章充值
     */
    public static Flowable<BaseResponse<List<CouponInfo>>> getCouponInfoByBorrowInfo(int scene) {
        return HttpManager.getInstance().getService(CouponService.class).getUsableCouponList(scene).subscribeOn(Schedulers.io());
    }
}
