/*
 * Drives the launch flow. saveUserInfo stores the user fields in GameDataCache and HttpManager,
 * then checkGameStatus asks the server for the player's status by mobile number. Status 0 or 2
 * leads to sex selection for registration, 1 leads to login, and anything else closes the page. A
 * successful login stores the returned string as the JWT and session id and opens the game start
 * page. Both requests are bound to the activity's DESTROY event, so their results are dropped once
 * the activity is destroyed.
 */
package com.hm.iou.game.business.launch;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.R;
import com.hm.iou.game.model.GameUserInfo;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.util.SoundManager;
import com.hm.iou.http.HttpManager;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class LaunchPresenterImpl extends BasePresenter<LaunchView> implements LaunchPresenter {

    public LaunchPresenterImpl(Context context, LaunchView view) {
        super(context, view);
    }

    private void login() {
        // Reads the mobile number stored earlier by saveUserInfo, so login depends on that call.
        String mobile = GameDataCache.getInstance(mContext).getUserInfo().getMobile();

        GameApi.login(mobile)
                .compose(getProvider().<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerProvider.<String>applySchedulers())
                .subscribeWith(new ApiSubscriber<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        // Sounds are loaded before navigating away, the same as on the
                        // registration path.
                        registerEvents();
                        mView.dismissLoadingView();
                        LogHelper.logInfo("登陆成功");
                        GameDataCache.getInstance(mContext).saveJwt(s);
                        HttpManager.getInstance().setSessionId(s);
                        // false marks a returning player, while registration passes true.
                        GameNavigator.launchStart(mContext, false);
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        // Loading ends but the page stays open, unlike a status failure, which
                        // closes it.
                        LogHelper.logInfo("登陆失败" + message);
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Loads each click and result sound into SoundManager under a key equal to its raw resource
     * name; runs on both the login and registration paths.
     */
    private void registerEvents() {
        SoundManager soundManager = SoundManager.getInstance(mContext);
        soundManager.loadSound("game_btn_click_01", R.raw.game_btn_click_01);
        soundManager.loadSound("game_btn_click_02", R.raw.game_btn_click_02);
        soundManager.loadSound("game_appointment_success", R.raw.game_appointment_success);
        soundManager.loadSound("game_partner_success", R.raw.game_partner_success);
        soundManager.loadSound("game_credit_and_money_limit_add", R.raw.game_credit_and_money_limit_add);
        soundManager.loadSound("game_credit_and_money_limit_sub", R.raw.game_credit_and_money_limit_sub);
    }

    /**
     * Must run before checkGameStatus, login and register, which all read the mobile number from
     * this cached object.
     */
    public void saveUserInfo(String userId, String token, String mobile, String nickname, String avatar) {
        GameUserInfo gameUserInfo = GameDataCache.getInstance(mContext).getUserInfo();
        gameUserInfo.setUserId(userId);
        gameUserInfo.setToken(token);
        gameUserInfo.setMobile(mobile);
        gameUserInfo.setNickName(nickname);
        gameUserInfo.setAvatarUrl(avatar);
        GameDataCache.getInstance(mContext).saveUserInfo(gameUserInfo);
        HttpManager.getInstance().setUserAgent(userId);
        HttpManager.getInstance().setToken(token);
    }

    public void checkGameStatus() {

        // When status 1 leads into login, the loading view stays up until login dismisses it.
        mView.showLoadingView();

        String mobile = GameDataCache.getInstance(mContext).getUserInfo().getMobile();
        GameApi.getGameStatus(mobile)
                .compose(getProvider().<BaseResponse<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerProvider.<Integer>applySchedulers())
                .subscribeWith(new ApiSubscriber<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer integer) {
                        LogHelper.logInfo("获取当前游戏状态" + integer);
                        // Example: status 2 takes the same route as 0 and opens sex selection,
                        // while status 3 only closes the page.
                        if (integer == 0 || 2 == integer) {
                            registerEvents();
                            mView.dismissLoadingView();
                            //需要注册
                            GameNavigator.openSelectSex(mContext);
                            mView.closeCurrPage();
                        } else if (1 == integer) {
                            // login keeps this page and its loading view open until its own result
                            // arrives.
                            login();
                        } else {
                            mView.dismissLoadingView();
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        // Any request failure closes the launch page without opening another.
                        mView.dismissLoadingView();
                        mView.closeCurrPage();
                        LogHelper.logInfo("获取当前游戏状态失败" + message);
                    }
                });
    }
}
