/*
 * Loads the user's bound bank card and either shows it or sends the user to the bind-card page.
 * getBankCardInfo is the only entry point. The request is tied to the host activity's lifecycle,
 * and the result goes either to the view or to the router, never to both.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.router.Router;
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

    /**
     * Call this only once the view exists. The subscription is disposed on ActivityEvent.DESTROY,
     * so a response that arrives after the screen is destroyed reaches neither branch.
     */
    public void getBankCardInfo() {
        UserInfoApi.getBankCardInfo().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<UserBankCardInfoResBean>(mView) {
                    @Override
                    public void onHandleSuccess(UserBankCardInfoResBean data) {
                        //未绑定银行卡时去绑定
                        if (data == null || TextUtils.isEmpty(data.getBankCardNo())) {
                            // A null body and an empty card number both count as unbound. The
                            // return skips showBankCardInfo, so the view never receives such data.
                            Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/bind_bank").navigate(mContext);
                            return;
                        }
                        mView.showBankCardInfo(data);
                    }
                });
    }
}
