/*
 * Wraps one RxJava Disposable so that a page can cancel its in-flight request.
 */
package com.hm.iou.jietiao.business.common.view.request;

import io.reactivex.disposables.Disposable;

/**
 * 页面上进行中的请求，页面销毁时 release 取消它
 */
public class PendingRequest {

    private Disposable disposable;

    public PendingRequest(Disposable disposable) {
        this.disposable = disposable;
    }

    /**
     * Disposes only while the request is still active, then drops the reference, so later calls do
     * nothing.
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
