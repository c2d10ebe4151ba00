/*
 * Uploads a chosen image, then saves the uploaded file as the user's avatar on the server and
 * refreshes the cached user and the view. uploadAvatar runs first: on success it keeps the file
 * URL in avatarUrl and passes the file id to updateAvatar. updateAvatar's success handler writes
 * that kept URL into the cached user info, saves it, shows it and posts UserInfoChangedEvent. Both
 * requests end when the activity is destroyed, and each failure handler only hides the loading
 * view. showAvatar reads only the cached user.
 */
package com.hm.iou.userinfo.avatar;

import android.content.Context;

import com.hm.iou.userinfo.R;
import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.api.UserInfoApi;
import com.hm.iou.userinfo.business.AvatarPresenterContract;
import com.hm.iou.userinfo.business.AvatarView;
import com.hm.iou.userinfo.event.UserInfoChangedEvent;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class UserAvatarPresenter extends BasePresenter<AvatarView> implements AvatarPresenterContract {

    /**
     * Set by uploadAvatar before it calls updateAvatar; updateAvatar's success handler saves
     * whatever URL this holds.
     */
    private String avatarUrl;

    public UserAvatarPresenter(Context context, AvatarView view) {
        super(context, view);
    }

    @Override
    public void updateAvatar(String fileId) {
        final UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        mView.showLoadingView();
        // Binding until DESTROY drops the callback once the activity is gone, so it cannot reach a
        // destroyed view.
        UserInfoApi.updateAvatar(userInfo, fileId).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribeWith(new ProgressObserver<Object>(mView) {
            @Override
            public void onHandleSuccess(Object o) {
                mView.dismissLoadingView();
                UserManager userManager = UserManager.getInstance(mContext);
                // Re-reads the cached user at success time rather than reusing the copy read
                // before the request.
                UserInfo latestInfo = userManager.getUserInfo();
                latestInfo.setAvatarUrl(avatarUrl);
                userManager.saveUserInfo(latestInfo);
                mView.showUserAvatar(latestInfo.getAvatarUrl(), R.mipmap.userinfo_ic_default_avatar);
                // Lets other screens showing user info refresh after the avatar changes.
                EventBus.getDefault().post(new UserInfoChangedEvent());
            }

            @Override
            public void onHandleError(Throwable e, String errorCode, String msg) {
                mView.dismissLoadingView();
            }
        });

    }

    @Override
    public void showAvatar() {
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        mView.showUserAvatar(userInfo.getAvatarUrl(), R.mipmap.userinfo_ic_default_avatar);
    }

    @Override
    public void uploadAvatar(File file) {
        mView.showLoadingView("图片上传中...");
        FileUploader.INSTANCE.upload(file, FileBizType.Avatar).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribeWith(new ProgressObserver<FileUploadResult>(mView) {
            @Override
            public void onHandleSuccess(FileUploadResult result) {
                mView.dismissLoadingView();
                avatarUrl = result.getFileUrl();
                // The avatar update starts only after the upload succeeds, so avatarUrl is already
                // set when it completes.
                updateAvatar(result.getFileId());

            }

            @Override
            public void onHandleError(Throwable e, String errorCode, String msg) {
                mView.dismissLoadingView();
            }
        });
    }
}
