/*
 * Flowable transformers for API calls: handleResponse unwraps a BaseResponse into its data or an
 * error, and applySchedulers and mainThread add thread switching in front of it.
 */
package com.hm.iou.base.utils;

import com.hm.iou.network.exception.ApiException;
import com.hm.iou.sharedata.model.BaseResponse;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换及接口返回数据处理
 */
public class RxSchedulers {

    /**
     * io线程请求，主线程回调，并取出接口数据
     */
    public static <T> FlowableTransformer<BaseResponse<T>, T> applySchedulers() {
        // observeOn comes before the unwrapping, so handleResponse's flatMap and everything
        // downstream run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.<T>handleResponse());
    }

    /**
     * 主线程回调，并取出接口数据
     */
    public static <T> FlowableTransformer<BaseResponse<T>, T> mainThread() {
        // Leaves the subscribe thread to the upstream, for example a request already set on io.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread())
                .compose(RxSchedulers.<T>handleResponse());
    }

    /**
     * errorCode 为 0 时取出 data，否则抛出 ApiException；data 为空时抛出 ResponseDataEmptyException
     */
    public static <T> FlowableTransformer<BaseResponse<T>, T> handleResponse() {
        return upstream -> upstream.flatMap(new Function<BaseResponse<T>, Publisher<T>>() {
            @Override
            public Publisher<T> apply(BaseResponse<T> response) {
                if (response.getErrorCode() != 0) {
                    // The code is stringified, so errorCode 901002 becomes "901002", the form
                    // ProgressObserver compares against.
                    return Flowable.error(new ApiException(String.valueOf(response.getErrorCode()), response.getMessage()));
                }
                if (response.getData() == null) {
                    // ProgressObserver turns this into onSuccess(null) instead of an error.
                    return Flowable.error(new ResponseDataEmptyException());
                }
                return Flowable.just(response.getData());
            }
        });
    }
}
