/*
 * Presenter for the friend-settings page: init loads the two switches from the server and pushes
 * them into the view, and saveSettings posts the chosen values. init is bound to the activity's
 * lifetime and drives the page's loading indicator itself; saveSettings runs detached from both.
 */
package com.hm.iou.userinfo.avatar;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.bean.req.UpdateTypeOfAddFriendByOtherReqBean;
import com.hm.iou.userinfo.contract.SetTypeOfAddFriendView;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 读取并保存他人添加我为好友的方式
 */
public class SetTypeOfAddFriendPresenter extends BasePresenter<SetTypeOfAddFriendView> {

    public SetTypeOfAddFriendPresenter(Context context, SetTypeOfAddFriendView view) {
        super(context, view);
    }

    public void init() {
        mView.showLoading();
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so the callbacks
        // never reach a destroyed view.
        UserInfoApi.getTypeOfAddFriendByOther().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<UpdateTypeOfAddFriendByOtherReqBean>(mView) {
                    @Override
                    public boolean isShowLoading() {
                        // Loading is handled by hand here: shown before subscribing and hidden in
                        // both callbacks below.
                        return false;
                    }

                    @Override
                    public void onHandleSuccess(UpdateTypeOfAddFriendByOtherReqBean bean) {
                        mView.hideLoading();
                        // A null body becomes a default bean, so the switches take its default
                        // values instead of throwing.
                        if (bean == null) {
                            bean = new UpdateTypeOfAddFriendByOtherReqBean();
                        }
                        mView.updateCheckState(bean.getFriendValidationStatus(), bean.getFindByMobileStatus());
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        // On error the switches keep whatever state the view already had.
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 页面已关闭，不绑定页面生命周期，也不显示结果
     */
    public void saveSettings(boolean needCheck, boolean searchable) {
        // With no lifecycle binding the request finishes even after the page is gone; success and
        // error are both ignored, and the view is never told the result.
        UserInfoApi.updateTypeOfAddFriendByOther(needCheck, searchable).compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                }, t -> {
                });
    }
}
