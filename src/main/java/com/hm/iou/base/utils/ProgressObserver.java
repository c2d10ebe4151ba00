/*
 * Wraps one request in an RxJava subscriber: the bound HMBaseView shows a loading view from
 * onStart until the first onNext or onError, and all failures are sorted in one place. Results
 * reach subclasses through onSuccess then onHandleSuccess. Errors reach them through onError(e,
 * code, msg) then onHandleError, so a subclass may override either level. Boolean hooks decide
 * whether loading appears and which errors are toasted, and both toast hooks fall back to
 * isShowErrorToast.
 */
package com.hm.iou.base.utils;

import android.text.TextUtils;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.network.exception.ApiException;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 接口请求的订阅者：显示加载框，统一处理登录过期、被踢下线、账号冻结等错误
 */
public abstract class ProgressObserver<T> extends DisposableSubscriber<T> {

    //登录过期
    private static final String CODE_TOKEN_OVERDUE = "901002";
    //账号在其他设备登录
    private static final String CODE_KICK_OFFLINE = "901003";
    //账号被冻结
    private static final String CODE_ACCOUNT_FREEZE = "901004";

    private HMBaseView mView;

    public ProgressObserver(HMBaseView view) {
        mView = view;
    }

    /**
     * 成功回调；子类重写它或 onHandleSuccess
     */
    public void onSuccess(T t) {
        onHandleSuccess(t);
    }

    public void onHandleSuccess(T t) {
    }

    /**
     * 失败回调；子类重写它或 onHandleError
     */
    public void onError(Throwable e, String code, String msg) {
        onHandleError(e, code, msg);
    }

    public void onHandleError(Throwable e, String code, String msg) {
    }

    /**
     * 出错时是否吐出错误信息，默认true
     */
    public boolean isShowErrorToast() {
        return true;
    }

    /**
     * 接口返回的业务错误是否吐出，默认同 isShowErrorToast
     */
    public boolean isShowBusinessError() {
        return isShowErrorToast();
    }

    /**
     * 网络等其他错误是否吐出，默认同 isShowErrorToast
     */
    public boolean isShowCommError() {
        return isShowErrorToast();
    }

    /**
     * 请求过程中是否显示加载框，默认true
     */
    public boolean isShowLoading() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isShowLoading must return the same value here as in onNext and onError, or the loading
        // view is shown and never dismissed.
        if (isShowLoading()) {
            mView.showLoadingView();
        }
    }

    @Override
    public void onNext(T t) {
        if (isShowLoading()) {
            mView.dismissLoadingView();
        }
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // The loading view is dismissed before any branch below, including the silent return for
        // RxJavaStopException.
        if (isShowLoading()) {
            mView.dismissLoadingView();
        }
        //手动停止Rxjava时不做任何提示
        if (e instanceof RxJavaStopException) {
            return;
        }
        //接口返回空数据，当作成功处理
        if (e instanceof ResponseDataEmptyException) {
            // An empty response is delivered as a null success, so onSuccess overrides must accept
            // null.
            onSuccess(null);
            return;
        }
        String code = null;
        String msg = "出现异常，请稍后重试";
        if (e instanceof ApiException) {
            code = ((ApiException) e).getCode();
            msg = e.getMessage();
            // These three codes are handled only by the view's dialogs: they return before the
            // toast and before onError(e, code, msg), so subclasses never see them.
            if (CODE_TOKEN_OVERDUE.equals(code)) {
                mView.showTokenOverdue();
                return;
            }
            if (CODE_KICK_OFFLINE.equals(code)) {
                mView.showKickOfflineDialog("下线通知", msg);
                return;
            }
            if (CODE_ACCOUNT_FREEZE.equals(code)) {
                mView.showAccountFreezeDialog("账号已冻结", msg);
                return;
            }
        }
        // code stays null for non-API failures and for an ApiException without a code; those use
        // isShowCommError, and all others use isShowBusinessError. A null or empty message shows
        // no toast.
        if ((code == null ? isShowCommError() : isShowBusinessError()) && !TextUtils.isEmpty(msg)) {
            mView.toastErrorMessage(msg);
        }
        onError(e, code, msg);
    }

    @Override
    public void onComplete() {
    }
}
