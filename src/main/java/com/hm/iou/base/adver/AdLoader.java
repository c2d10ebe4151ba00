package com.hm.iou.base.adver;

import com.hm.iou.base.comm.CommService;
import com.hm.iou.http.HttpManager;
import com.hm.iou.sharedata.model.BaseResponse;

import java.util.List;

import io.reactivex.Flowable;

/**
 * 按广告位编号（如 banner004）获取广告列表
 */
public class AdLoader {

    public static Flowable<BaseResponse<List<AdBean>>> load(String adPosition) {
        return HttpManager.getInstance().getService(CommService.class).getAdvertisement(adPosition);
    }
}
