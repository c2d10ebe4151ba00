package com.hm.iou.router;

import com.hm.iou.router.model.RouteRequest;

/**
 * 功能描述：路由拦截器
 */

public interface RouteInterceptor {
    /**
     * @return 是否拦截后面的跳转逻辑
     */
    boolean intercept(RouteRequest request);
}
