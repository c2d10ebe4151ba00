/*
 * Builds the home dialog request from the shared HttpManager service. subscribeOn places the
 * network call on the io scheduler, off the caller's thread.
 */
package com.hm.iou.home.api.dialog;

import com.hm.iou.hmreceipt.main.bean.HomeDialogResBean;
import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页弹窗接口
 */
public class RequestManager {

    /**
     * 获取首页弹窗数据
     */
    public static Flowable<BaseResponse<HomeDialogResBean>> getInstance() {
        return HttpManager.getInstance().getService(HomeDialogService.class).getHomeDialog().subscribeOn(Schedulers.io());
    }
}
