package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.bean.UserBankCardInfoResBean;
import com.hm.iou.userinfo.business.UserBankCardInfoContract;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 获取绑定的银行卡信息
 */
public class UserBankCardInfoPresenter extends BasePresenter<UserBankCardInfoContract.View> {

    public UserBankCardInfoPresenter(Context context, UserBankCardInfoContract.View view) {
        super(context, view);
    }

    public void getBankCardInfo() {
        UserInfoApi.getBankCardInfo().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<UserBankCardInfoResBean>(mView) {
                    @Override
                    public void onHandleSuccess(UserBankCardInfoResBean data) {
                        //接口返回空数据时不显示
                        if (data != null) {
                            mView.showBankCardInfo(data);
                        }
                    }
                });
    }
}
