/*
 * Takes the user fields from the starting intent, or from saved state after recreation, and hands
 * them to LaunchPresenterImpl to store. It then asks the presenter to check the game status, and
 * that status decides the next page. The five fields are kept so onSaveInstanceState can write
 * them back.
 */
package com.hm.iou.game.business.launch;

import android.content.Intent;
import android.os.Bundle;

import com.hm.iou.base.BaseActivity;

public class LaunchActivity extends BaseActivity<LaunchPresenterImpl> implements LaunchView {

    private String userId;
    private String token;
    private String mobile;
    private String nickname;
    private String avatar;

    @Override
    public void showTipDialog() {
        // showNoNetwork reuses this, so a lost connection ends the launch page instead of leaving
        // it waiting.
        toastErrorMessage("没有网络，请检查网络设置");
        closeCurrPage();
    }

    @Override
    public void showNoNetwork() {
        showTipDialog();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        userId = intent.getStringExtra("user_id");
        token = intent.getStringExtra("token");
        mobile = intent.getStringExtra("mobile");
        nickname = intent.getStringExtra("nickname");
        avatar = intent.getStringExtra("avatar");

        // Saved state overrides the intent values, so a recreated activity keeps the fields it had
        // stored.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("user_id");
            token = savedInstanceState.getString("token");
            mobile = savedInstanceState.getString("mobile");
            nickname = savedInstanceState.getString("nickname");
            avatar = savedInstanceState.getString("avatar");
        }

        // The user info must be saved first because checkGameStatus reads the mobile number back
        // from GameDataCache.
        mPresenter.saveUserInfo(userId, token, mobile, nickname, avatar);

        mPresenter.checkGameStatus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("user_id", userId);
        outState.putString("token", token);
        outState.putString("mobile", mobile);
        outState.putString("nickname", nickname);
        outState.putString("avatar", avatar);
    }

    @Override
    protected LaunchPresenterImpl initPresenter() {
        return new LaunchPresenterImpl(this, this);
    }
}
