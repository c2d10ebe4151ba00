/*
 * Shows and edits the nickname and sex. init fills the view from the cached UserInfo. submit
 * rejects an empty nickname, sends both values and, on success, writes them into the cache, posts
 * UserInfoChangedEvent and closes the page. Only the nickname is checked locally; sex is sent as
 * given.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.business.ModifyNicknameAndSexContract;
import com.hm.iou.userinfo.event.UserInfoChangedEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称和性别，成功后保存到本地并通知其他页面
 */
public class ModifyNicknameAndSexPresenter extends BasePresenter<ModifyNicknameAndSexContract.View> {

    public ModifyNicknameAndSexPresenter(Context context, ModifyNicknameAndSexContract.View view) {
        super(context, view);
    }

    public void init() {
        // Reads the cached UserInfo without any request, so the view shows whatever was last
        // saved.
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        mView.showNickname(userInfo.getNickName());
        mView.showSex(userInfo.getSex());
    }

    public void submit(final String nickname, final int sex) {
        if (TextUtils.isEmpty(nickname)) {
            mView.toastMessage("请输入昵称");
            return;
        }
        UserInfoApi.updateNicknameAndSex(nickname, sex).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        // The cache is updated only after the server accepts the change, so a
                        // failed request leaves local data as it was.
                        UserManager userManager = UserManager.getInstance(mContext);
                        UserInfo userInfo = userManager.getUserInfo();
                        userInfo.setNickName(nickname);
                        userInfo.setSex(sex);
                        userManager.saveUserInfo(userInfo);
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        mView.toastMessage("修改成功");
                        mView.closeCurrPage();
                    }
                });
    }
}
