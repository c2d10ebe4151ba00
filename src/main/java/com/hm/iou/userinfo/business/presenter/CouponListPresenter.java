/*
 * Loads the coupon list and shows the page's own loading state through showDataLoading. The flag
 * is cleared in both the success and the error callback, so it does not stay on after a finished
 * request.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.bean.CouponResBean;
import com.hm.iou.userinfo.business.CouponListContract;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 获取我的优惠券列表，页面内显示加载状态
 */
public class CouponListPresenter extends BasePresenter<CouponListContract.View> {

    public CouponListPresenter(Context context, CouponListContract.View view) {
        super(context, view);
    }

    public void getCouponList() {
        // Set before subscribing so that the loading state shows while the request is pending.
        mView.showDataLoading(true);
        UserInfoApi.getCouponList().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<List<CouponResBean>>(mView) {
                    @Override
                    public boolean isShowLoading() {
                        // Opts out of the observer's loading display, since showDataLoading
                        // already covers it.
                        return false;
                    }

                    @Override
                    public void onHandleSuccess(List<CouponResBean> list) {
                        mView.showDataLoading(false);
                        // A null list leaves the current content unchanged, while an empty list is
                        // still passed on.
                        if (list != null) {
                            mView.showCouponList(list);
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        // This override does not call super and only clears the loading flag.
                        mView.showDataLoading(false);
                    }
                });
    }
}
