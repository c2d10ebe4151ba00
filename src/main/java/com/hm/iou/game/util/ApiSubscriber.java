/*
 * Base subscriber that routes RxJava events to two subclass callbacks, onSuccess and
 * onHandleError, and reports failures through the GameView given at construction. onError sorts
 * the Throwable by type before toasting and handing off, and the two shouldToast methods can be
 * overridden to silence toasts for non-API or API errors.
 */
package com.hm.iou.game.util;

import android.text.TextUtils;

import com.hm.iou.base.utils.ResponseDataEmptyException;
import com.hm.iou.base.utils.RxJavaStopException;
import com.hm.iou.data.ItemHolder;
import com.hm.iou.game.mvp.GameView;
import com.hm.iou.network.exception.ApiException;
import com.hm.iou.network.exception.NoNetworkException;

/**
 * api订阅
 */
public abstract class ApiSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<T> {

    private GameView view;

    public ApiSubscriber(GameView view) {
        this.view = view;
    }

    public abstract void onSuccess(T data);

    public abstract void onHandleError(Throwable e, String code, String msg);


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onError(Throwable e) {
        // With no view the error is dropped: no toast and no onHandleError call.
        if (view == null) {
            return;
        }
        // Empty data arrives as a success with null, so onSuccess must accept null.
        if (e instanceof ResponseDataEmptyException) { //空数据的处理
            onSuccess(null);
            return;
        }

        if (e instanceof RxJavaStopException) { //手动停止Rxjava时不做任何提示
            return;
        }

        String code = null;
        String msg = "出现异常，请稍后重试";
        if (e instanceof NoNetworkException) { //网络不行的异常
            view.showNoNetwork();
            msg = "";
        } else if (e instanceof ApiException) { //接口返回异常
            ApiException ae = (ApiException) e;
            code = ae.getCode();
            //token过期
            if ("901002".equals(code)) {
                // Returns before any toast or onHandleError, so subclasses never see this code in
                // onHandleError.
                view.showTokenOverdue();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ItemHolder());
                return;
            }
            msg = e.getMessage();
        }

        // Code is empty for non-API errors and for an ApiException without a code; network loss
        // arrives here with msg set to empty.
        if (TextUtils.isEmpty(code)) {
            if (shouldToastGenericError()) {
                view.toastMessage(msg);
            }
        } else {
            if (shouldToastApiError()) {
                view.toastMessage(msg);
            }
        }
        onHandleError(e, code, msg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T data) {
        // An exception thrown by onSuccess goes to onHandleError with a null code and is not
        // toasted.
        try {
            onSuccess(data);
        } catch (Exception e) {
            onHandleError(e, null, e.getMessage());
        }
    }

    /**
     * 非接口异常时是否吐出错误信息，默认true
     */
    public boolean shouldToastGenericError() {
        return true;
    }

    /**
     * Api接口异常抛出时吐出错误信息，默认true
     */
    public boolean shouldToastApiError() {
        return true;
    }

}
