package com.hm.iou.router;

import com.hm.iou.router.model.RouteRequest;

/***
 * 路由回调
 */
public interface RouteCallback {

    /**
     * 路由跳转成功
     */
    void onSuccess(RouteRequest request);

    /**
     * 路由跳转失败
     */
    void onFail(RouteRequest request);

}
