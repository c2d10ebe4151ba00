/*
 * Loads and saves the main and secondary income sources. getMyIncome shows the fetched data when
 * it is non-null. updateMyIncome sends the bean, then copies only mainIncome into the cached
 * UserInfo, posts an IncomeEvent and shows the submitted bean, since no new data comes back.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.bean.MyIncomeResBean;
import com.hm.iou.userinfo.business.MyIncomeContract;
import com.hm.iou.userinfo.event.IncomeEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 查询和修改主要/次要收入来源
 */
public class MyIncomePresenter extends BasePresenter<MyIncomeContract.View> {

    public MyIncomePresenter(Context context, MyIncomeContract.View view) {
        super(context, view);
    }

    public void getMyIncome() {
        UserInfoApi.getMyIncome().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<MyIncomeResBean>(mView) {
                    @Override
                    public void onHandleSuccess(MyIncomeResBean data) {
                        //接口返回空数据时不显示
                        if (data != null) {
                            mView.showIncome(data);
                        }
                    }
                });
    }

    /**
     * income is final so the success callback can reuse the same object for both the cache and the
     * view.
     */
    public void updateMyIncome(final MyIncomeResBean income) {
        UserInfoApi.updateMyIncome(income).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        //主要收入来源保存在本地用户信息中，用于计算资料完成度
                        UserManager userManager = UserManager.getInstance(mContext);
                        UserInfo userInfo = userManager.getUserInfo();
                        // secondIncome is not kept locally; only mainIncome is read elsewhere, for
                        // example by ProfilePresenter.getIncomeDesc.
                        userInfo.setMainIncome(income.getMainIncome());
                        userManager.saveUserInfo(userInfo);
                        EventBus.getDefault().post(new IncomeEvent());
                        // The page stays open, unlike the other edit presenters, which close on
                        // success.
                        mView.showIncome(income);
                    }
                });
    }
}
