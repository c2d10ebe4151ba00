/*
 * Loads the real-name authentication info from the server and passes it to the view through a
 * ProgressObserver built on mView; a null response is ignored.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.bean.AuthenticationInfoResBean;
import com.hm.iou.userinfo.business.AuthenticationInfoContract;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 获取实名认证信息
 */
public class AuthenticationInfoPresenter extends BasePresenter<AuthenticationInfoContract.View> {

    public AuthenticationInfoPresenter(Context context, AuthenticationInfoContract.View view) {
        super(context, view);
    }

    public void getAuthenticationInfo() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so the
        // callback cannot reach a page that has already finished.
        UserInfoApi.getAuthenticationInfo().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<AuthenticationInfoResBean>(mView) {
                    @Override
                    public void onHandleSuccess(AuthenticationInfoResBean data) {
                        //接口返回空数据时不显示
                        if (data != null) {
                            mView.showAuthenticationInfo(data);
                        }
                    }
                });
    }
}
