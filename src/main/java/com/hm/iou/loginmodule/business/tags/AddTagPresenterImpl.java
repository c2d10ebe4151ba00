/*
 * Loads the selectable tags and submits the avatar, nickname and chosen tag ids, each through a
 * LoginApi request. Each request is bound to end when the activity is destroyed, is unwrapped by
 * RxSchedulers.handleResponse, and is delivered to a ProgressObserver that reports back to the
 * AddTagView.
 */
package com.hm.iou.loginmodule.business.tags;

import android.content.Context;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.loginmodule.api.LoginApi;
import com.hm.iou.loginmodule.bean.CheckUserTagResp;
import com.hm.iou.loginmodule.business.BasePresenter;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 设置头像、昵称和用户标签
 */
public class AddTagPresenterImpl extends BasePresenter<AddTagView> implements AddTagPresenter {

    public AddTagPresenterImpl(Context context, AddTagView view) {
        super(context, view);
    }

    /**
     * 获取可选标签
     */
    public void getTags() {
        LoginApi.checkUserTag()
                .compose(getProvider().<BaseResponse<CheckUserTagResp>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<CheckUserTagResp>handleResponse())
                .subscribeWith(new ProgressObserver<CheckUserTagResp>(mView) {
                    @Override
                    public void onHandleSuccess(CheckUserTagResp resp) {
                        // A null response shows nothing and leaves the current list. A null label
                        // list is passed on, and showTags turns it into an empty list.
                        if (resp != null) {
                            mView.showTags(resp.getLabelList());
                        }
                    }
                });
    }

    /**
     * 提交头像、昵称和选中的标签
     */
    public void setTag(String avatarUrl, String nickName, List<Integer> idList) {
        LoginApi.setTag(avatarUrl, nickName, idList)
                .compose(getProvider().<BaseResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        // On success it confirms with a message and then closes the page.
                        mView.showMessage("设置成功");
                        mView.closeCurrPage();
                    }

                    // Turns off the observer's own error toast, so the failure text reaches the
                    // user only through showError below.
                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.showError(msg);
                    }
                });
    }
}
