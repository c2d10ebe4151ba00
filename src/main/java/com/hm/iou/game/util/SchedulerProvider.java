/*
 * Game-side entry point to the shared RxSchedulers.applySchedulers transformer, which turns a
 * BaseResponse stream into a stream of its payload type.
 */
package com.hm.iou.game.util;

import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.FlowableTransformer;

/**
 * 游戏接口的线程切换及返回数据处理
 */
public class SchedulerProvider {

    public static <T> FlowableTransformer<BaseResponse<T>, T> applySchedulers() {
        return RxSchedulers.applySchedulers();
    }
}
