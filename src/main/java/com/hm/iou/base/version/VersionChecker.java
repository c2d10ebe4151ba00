/*
 * Builds a version-check request from CommService, set to subscribe on io. It has no observeOn, so
 * results arrive off the main thread unless the caller switches threads.
 */
package com.hm.iou.base.version;

import com.hm.iou.base.comm.CommService;
import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/**
 * 检查版本升级
 */
public class VersionChecker {

    public static Flowable<BaseResponse<CheckVersionResBean>> getInstance() {
        return HttpManager.getInstance().getService(CommService.class).checkVersion().subscribeOn(Schedulers.io());
    }
}
