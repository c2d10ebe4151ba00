/*
 * Checks the old and new login passwords locally, then sends them to the server and closes the
 * page on success.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 修改登录密码：新密码6-16位且不能与原密码相同
 */
public class ModifyPasswordPresenter extends BasePresenter<HMBaseView> {

    public ModifyPasswordPresenter(Context context, HMBaseView view) {
        super(context, view);
    }

    public void modifyPassword(String oldPswd, String newPswd) {
        if (TextUtils.isEmpty(oldPswd)) {
            mView.toastMessage("请输入原密码");
            return;
        }
        // Length counts chars: 6 and 16 pass, 5 and 17 fail. newPswd must be non-null here, unlike
        // oldPswd, which is checked with isEmpty.
        if (newPswd.length() < 6 || newPswd.length() > 16) {
            mView.toastMessage("请输入6-16位新密码");
            return;
        }
        // Runs only after the length check; an identical password is refused before any request.
        if (newPswd.equals(oldPswd)) {
            mView.toastMessage("新密码不能与原密码相同");
            return;
        }
        UserInfoApi.modifyPassword(oldPswd, newPswd).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.toastMessage("密码修改成功");
                        mView.closeCurrPage();
                    }
                });
    }
}
