/*
 * Runs the start screen's loading sequence. A two-phase progress ticker runs alongside a chain
 * that downloads game resources, then fetches the house list, the target list and the next-day
 * state, storing each result in GameDataCache before requesting the next. If the game has ended it
 * opens the game-over page; otherwise it saves the player's state and runs the ticker's second
 * phase, whose completion opens the home page and closes this screen. A failure cancels the ticker
 * and shows the start button so the user can retry. The presenter registers with EventBus when
 * constructed and needs onDestroy to unregister and cancel the ticker.
 */
package com.hm.iou.game.business.launch.start;

import android.content.Context;

import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.bean.NextDayResBean;
import com.hm.iou.game.invest.InvestCalculator;
import com.hm.iou.game.invest.InvestHelper;
import com.hm.iou.game.model.DateListItemInfo;
import com.hm.iou.game.model.GameUserInfo;
import com.hm.iou.game.model.HouseListItemInfo;
import com.hm.iou.game.model.MyBaseInfo;
import com.hm.iou.game.mvp.ActivityPresenter;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.CountdownTicker;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.log.LogHelper;
import com.hm.iou.network.exception.ApiException;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

public class StartPresenter extends ActivityPresenter<StartView> implements StartPresenterContract {

    /**
     * One ticker is shared by both phases and is cancelled on error and in onDestroy.
     */
    private CountdownTicker downloader;
    /**
     * Set when the ticker's first phase finishes, and it decides whether the second phase starts
     * at once or after a delay.
     */
    private boolean downloadComplete;


    /**
     * Both EventBus handlers close this screen on the main thread when their event type is posted,
     * and neither reads the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeginSeleceSex(InvestHelper event) {
        mView.closeCurrPage();
    }

    public StartPresenter(Context context, StartView view) {
        super(context, view);

        downloadComplete = false;
        downloader = new CountdownTicker();
        // This registration pairs with the unregister call in onDestroy, and a presenter that is
        // never destroyed stays subscribed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (downloader != null) {
            downloader.cancel();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(InvestCalculator logoutEvent) {
        mView.closeCurrPage();
    }
    private void listenDownloadProgress() {
        // The flag is reset before each run, so a retry waits for the new first phase rather than
        // a previous one.
        downloadComplete = false;
        downloader.startFirstPhase(new CountdownTicker.CountdownListener() {
            @Override
            public void onProgress(int progress) {
                mView.showProgress(progress);
            }

            @Override
            public void onComplete() {
                downloadComplete = true;
            }
        });
    }

    private void listenLoginProgress() {
        downloader.startSecondPhase(new CountdownTicker.CountdownListener() {
            @Override
            public void onProgress(int progress) {
                mView.showProgress(progress);
            }

            @Override
            public void onComplete() {
                // Home opens only when the second phase completes, and that phase is started only
                // from the success path for a game that has not ended.
                GameNavigator.openHome(mContext);
                mView.closeCurrPage();
            }
        });
    }

    /**
     * Each flatMap runs only after the previous request succeeds. The applySchedulers calls unwrap
     * BaseResponse, so each next step receives the bare list or bean. Every step is bound to
     * DESTROY, so the chain stops when the activity is destroyed.
     */
    public void loadStartData() {
        // 开始监听下载进度
        listenDownloadProgress();
        // 下载资源包，然后登陆。用户登录成功后才开始关闭界面
        GameImageManager.getInstance(mContext).checkAndDownloadResources()
                .flatMap(new Function<Boolean, Publisher<BaseResponse<List<HouseListItemInfo>>>>() {
                    @Override
                    public Publisher<BaseResponse<List<HouseListItemInfo>>> apply(
                            Boolean flag) throws Exception {
                        // A false result from the resource check becomes an ApiException, which
                        // skips the remaining requests and ends in onHandleError.
                        if (flag) {
                            return GameApi.getHouseList();
                        } else {
                            throw new ApiException("资源包下载存储失败");
                        }
                    }
                }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<List<HouseListItemInfo>>applySchedulers()) //得到houseList
                .flatMap(new Function<List<HouseListItemInfo>, Publisher<BaseResponse<List<DateListItemInfo>>>>() {
                    @Override
                    public Publisher<BaseResponse<List<DateListItemInfo>>> apply(
                            List<HouseListItemInfo> houseList) throws Exception {
                        // The house list is put in the cache before the targets are requested, and
                        // the date list is cached the same way before the next-day request.
                        GameDataCache dataCache = GameDataCache.getInstance(mContext);
                        dataCache.setAllHouseList(houseList);
                        return GameApi.getTargets();
                    }
                }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)) //得到DateList
                .compose(RxSchedulers.<List<DateListItemInfo>>applySchedulers())
                .flatMap(new Function<List<DateListItemInfo>, Publisher<BaseResponse<NextDayResBean>>>() {
                    @Override
                    public Publisher<BaseResponse<NextDayResBean>> apply(
                            List<DateListItemInfo> dateList) throws Exception {
                        GameDataCache dataCache = GameDataCache.getInstance(mContext);
                        dataCache.setAllDateList(dateList);
                        return GameApi.getNextDay();
                    }
                }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)) //得到NextDay
                .compose(SchedulerProvider.<NextDayResBean>applySchedulers())
                .subscribeWith(new ApiSubscriber<NextDayResBean>(mView) {
                    @Override
                    public void onSuccess(NextDayResBean result) {
                        // Footprints are split into a score and a description. For example,
                        // ["900", "A", "B"] gives the score "900" and the description "A。\nB。\n",
                        // while a null or empty list gives a null score and an empty description.
                        if (result.isEnd()) {
                            String assets = String.valueOf(result.getAssets());
                            List<String> list = result.getFootprints();
                            String score = null;
                            StringBuilder desc = new StringBuilder();
                            if (list != null && list.size() > 0) {
                                score = list.get(0);
                                for (int i = 1; i < list.size(); i++) {
                                    desc.append(list.get(i));
                                    desc.append("。\n");

                                }
                            }

                            GameNavigator.openGameOver(mContext, score, desc.toString(), assets);
                            mView.closeCurrPage();
                        } else {
                            // Player data is cached before the second phase starts, so it is in
                            // place before openHome runs.
                            saveUserData(result);
                            // If the first phase has not finished, the code does not wait for it;
                            // after a fixed 2-second delay the second phase starts anyway. The
                            // delay is bound to DESTROY, so it does not fire once the screen is
                            // destroyed.
                            if (downloadComplete) {//如果下载已经完成
                                listenLoginProgress();
                            } else {
                                //延迟2秒后再开始
                                Flowable.just(0).delay(2, TimeUnit.SECONDS).subscribeOn(
                                        io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .compose(getProvider().<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer integer) throws Exception {
                                                listenLoginProgress();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {

                                            }
                                        });
                            }
                            LogHelper.logInfo("初始化成功" + result.toString());
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String errorMsg) {
                        e.printStackTrace();
                        // The ticker is cancelled before the start button appears, and tapping
                        // start runs loadStartData again from the first phase.
                        if (downloader != null) {
                            downloader.cancel();
                        }
                        mView.showStartButton();

                        LogHelper.logInfo("登陆失败：" + errorMsg);
                    }
                });
    }

    /**
     * Expects the response to carry base info and the cache to already hold a user. Only sex and
     * nickname are overwritten on that user before it is saved, and every other section of the
     * response is handed to its own cache setter.
     */
    private void saveUserData(NextDayResBean data) {
        GameDataCache dataCache = GameDataCache.getInstance(mContext);
        GameUserInfo user = dataCache.getUserInfo();

        MyBaseInfo baseInfo = data.getBase();
        user.setSex(baseInfo.getSex());
        user.setNickName(baseInfo.getNickName());

        dataCache.saveUserInfo(user);
        dataCache.saveTopData(data.getData());
        dataCache.saveShop(data.getShop());
        dataCache.saveKnapsack(data.getKnapsack());
        dataCache.saveRoundMsg(data.getRoundMsg());
        dataCache.saveBankList(data.getLoan());
        dataCache.setMyHouseList(data.getHouse());
        dataCache.setMyDateList(data.getDate());
        dataCache.setStockList(data.getStock());
    }
}
