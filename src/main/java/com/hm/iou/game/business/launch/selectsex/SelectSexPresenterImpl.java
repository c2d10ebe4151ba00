/*
 * Registers a new player. It builds a request from the cached user's mobile, nickname and avatar
 * plus the chosen sex. On success it saves the user, stores the returned string as the session id
 * and opens the game start page marked as new.
 */
package com.hm.iou.game.business.launch.selectsex;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.bean.req.RegisterReqBean;
import com.hm.iou.game.dict.SexType;
import com.hm.iou.game.model.GameUserInfo;
import com.hm.iou.game.mvp.ActivityPresenter;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.http.HttpManager;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SelectSexPresenterImpl extends ActivityPresenter<SelectSexView> implements SelectSexPresenter {

    public SelectSexPresenterImpl(Context context, SelectSexView view) {
        super(context, view);
    }

    public void register(SexType sexType) {

        // Shown here and dismissed in both result callbacks.
        mView.showLoadingView();

        GameUserInfo userInfo = GameDataCache.getInstance(mContext).getUserInfo();
        final String mobile = userInfo.getMobile();
        final String nickName = userInfo.getNickName();
        String avatarUrl = userInfo.getAvatarUrl();
        // A null or empty avatar URL is sent as an empty string.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "";
        }
        // The sex is set on this object now, but it is written to GameDataCache only after the
        // server accepts.
        userInfo.setSex(sexType.getType());

        RegisterReqBean reqBean = new RegisterReqBean();
        reqBean.setSex(sexType.getType());
        reqBean.setMobile(mobile);
        reqBean.setAvatarUrl(avatarUrl);
        reqBean.setNickName(nickName);

        //注册到服务端
        GameApi.register(reqBean)
                .compose(getProvider().<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerProvider.<String>applySchedulers())
                .subscribeWith(new ApiSubscriber<String>(mView) {
                    @Override
                    public void onSuccess(String sessionId) {
                        mView.dismissLoadingView();

                        GameDataCache.getInstance(mContext).saveUserInfo(userInfo);
                        //保存jwd
                        GameDataCache.getInstance(mContext).saveJwt(sessionId);
                        // The returned string serves as both the cached JWT and the HttpManager
                        // session id, the same as in the launch login.
                        HttpManager.getInstance().setSessionId(sessionId);
                        LogHelper.logInfo("注册成功");
                        //进入到游戏首页
                        GameNavigator.launchStart(mContext, true);
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        // On failure the page stays open with the same choice, so the player can
                        // submit again.
                        mView.dismissLoadingView();
                        LogHelper.logInfo("注册失败" + message);
                    }
                });

    }
}
