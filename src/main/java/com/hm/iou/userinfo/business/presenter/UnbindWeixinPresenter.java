/*
 * Unbinds Weixin with two chained requests: checkPassword verifies the login password, and only on
 * success does unbindWeixin run. After unbinding, the cached user type moves from a Plus type to
 * its Sub counterpart, the cache is saved, UserInfoChangedEvent is posted and the page closes.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.sharedata.model.CustomerTypeEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.event.UserInfoChangedEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 解绑微信
 */
public class UnbindWeixinPresenter extends BasePresenter<HMBaseView> {

    public UnbindWeixinPresenter(Context context, HMBaseView view) {
        super(context, view);
    }

    /**
     * 先校验登录密码，通过后解绑
     */
    public void checkPassword(String pwd) {
        // There is no local empty check; the password goes to the server as given.
        UserInfoApi.checkPassword(pwd).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        // The second request starts from the first one's success callback, so a
                        // failed password check never leads to an unbind.
                        unbindWeixin();
                    }
                });
    }

    private void unbindWeixin() {
        UserInfoApi.unbindWeixin().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.toastMessage("解绑成功");
                        //Plus类用户解绑微信后转为对应的Sub类用户
                        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
                        int userType = userInfo.getType();
                        // Maps APlus to ASub, BPlus to BSub and CPlus to CSub; any other type is
                        // saved unchanged.
                        if (CustomerTypeEnum.APlus.getValue() == userType) {
                            userType = CustomerTypeEnum.ASub.getValue();
                        } else if (CustomerTypeEnum.BPlus.getValue() == userType) {
                            userType = CustomerTypeEnum.BSub.getValue();
                        } else if (CustomerTypeEnum.CPlus.getValue() == userType) {
                            userType = CustomerTypeEnum.CSub.getValue();
                        }
                        // The saved type is what ProfilePresenter passes to UserTypeHelper to pick
                        // the Weixin label.
                        userInfo.setType(userType);
                        UserManager.getInstance(mContext).saveUserInfo(userInfo);
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        mView.closeCurrPage();
                    }
                });
    }
}
