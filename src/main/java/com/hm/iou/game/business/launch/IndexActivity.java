/*
 * Entry activity with no layout that copies the current user's id, token, mobile, nickname and
 * avatar from UserManager into extras, starts LaunchActivity and finishes itself, so it does not
 * stay on the back stack.
 */
package com.hm.iou.game.business.launch;

import android.content.Intent;
import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;

public class IndexActivity<T extends BasePresenter> extends BaseActivity<T> {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = new Intent(mContext, LaunchActivity.class);

        UserManager manager = UserManager.getInstance(this);
        UserInfo userInfo = manager.getUserInfo();
        // These extra keys must match the ones LaunchActivity reads in initEventAndData.
        intent.putExtra("user_id", userInfo.getUserId());
        intent.putExtra("token", userInfo.getToken());
        intent.putExtra("mobile", userInfo.getMobile());
        intent.putExtra("nickname", userInfo.getNickName());
        intent.putExtra("avatar", userInfo.getAvatarUrl());

        startActivity(intent);
        finish();
    }

    @Override
    protected T initPresenter() {
        return null;
    }
}
