/*
 * Fetches cloud storage usage and shows it when the response is non-null.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.bean.CloudSpaceResBean;
import com.hm.iou.userinfo.business.CloudSpaceContract;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 获取云存储空间使用情况
 */
public class CloudSpacePresenter extends BasePresenter<CloudSpaceContract.View> {

    public CloudSpacePresenter(Context context, CloudSpaceContract.View view) {
        super(context, view);
    }

    public void getCloudSpace() {
        // bindUntilEvent(DESTROY) disposes the subscription once the activity is destroyed, so the
        // callback cannot reach a destroyed view.
        UserInfoApi.getCloudSpace().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<CloudSpaceResBean>(mView) {
                    @Override
                    public void onHandleSuccess(CloudSpaceResBean data) {
                        //接口返回空数据时不显示
                        if (data != null) {
                            mView.showCloudSpace(data);
                        }
                    }
                });
    }
}
