/*
 * Runs the home screen. It shows cached top data and round messages, and its nextDay call advances
 * the game. On success it either opens the game-over page or saves every part of the new day into
 * GameDataCache and then posts events so other screens re-read the cache. Top data is redrawn
 * whenever an InvestFormatter event arrives, including ones this presenter posts itself. Two other
 * events close the page, and InvestCache triggers nextDay.
 */
package com.hm.iou.game.home;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.bean.NextDayResBean;
import com.hm.iou.game.invest.InvestCache;
import com.hm.iou.game.invest.InvestCalculator;
import com.hm.iou.game.invest.InvestConstants;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.invest.InvestHelper;
import com.hm.iou.game.invest.InvestParser;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.model.GameUserInfo;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.MyBaseInfo;
import com.hm.iou.game.model.RoundMsg;
import com.hm.iou.game.network.GameApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenter extends BasePresenter<HomeView> implements HomeBaseView {

    /**
     * Shared cache set in the constructor; nextDay saves the new day's data into it.
     */
    GameDataCache gameData;


    public HomePresenter(Context context, HomeView view) {
        super(context, view);
        // Registered in the constructor, so events are received from creation onward, not tied to
        // start and stop.
        EventBus.getDefault().register(this);
        gameData = GameDataCache.getInstance(mContext);
    }


    /**
     * Shows only cached data, without a network call; round text comes from the cached round
     * message.
     */
    public void init() {
        mView.showTopData(gameData.getTopData());
        List<String> text = gameData.getRoundMsg().getText();
        mView.showRoundText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeginSeleceSex(InvestHelper event) {
        mView.closeCurrPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(InvestCalculator event) {
        mView.closeCurrPage();
    }

    /**
     * Re-reads the cache instead of using the event, so posters must save top data before posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopDataChanged(InvestFormatter event) {
        mView.showTopData(GameDataCache.getInstance(mContext).getTopData());
    }


    /**
     * 获取下一天信息
     */
    public void nextDay() {
        mView.showLoadingView();
        GameApi.getNextDay().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<NextDayResBean>(mView) {
                    @Override
                    public void onSuccess(NextDayResBean data) {
                        mView.dismissLoadingView();
                        if (data.isEnd()) {
                            String title;
                            String content;
                            String tvAssets = String.valueOf(data.getAssets());
                            List<String> footprints = data.getFootprints();
                            if (footprints != null && footprints.size() > 0) {
                                int size = footprints.size();
                                title = footprints.get(0);
                                StringBuilder sb = new StringBuilder();
                                for (int i = 1; i < size; i++) {
                                    sb.append(footprints.get(i)).append("。\n");
                                }
                                content = sb.toString();
                            } else {
                                title = null;
                                content = "";
                            }
                            GameNavigator.openGameOver(mContext, title, content, tvAssets);
                            mView.closeCurrPage();
                            return;
                        }
                        //1.更新个人信息
                        GameUserInfo userInfo = gameData.getUserInfo();
                        MyBaseInfo info = data.getBase();
                        // Only sex and nickname are copied into the cached user object; its other
                        // fields are kept.
                        userInfo.setSex(info.getSex());
                        userInfo.setNickName(info.getNickName());
                        gameData.saveUserInfo(userInfo);
                        //2.更新top上的数据。
                        HomeTopDataInfo topData = data.getData();
                        gameData.saveTopData(topData);
                        mView.showTopData(topData);
                        //3.更新背包、黑市、银行、房产、股票
                        gameData.saveKnapsack(data.getKnapsack());
                        gameData.saveShop(data.getShop());
                        gameData.saveBankList(data.getLoan());
                        gameData.setMyHouseList(data.getHouse());
                        gameData.setMyDateList(data.getDate());
                        gameData.setStockList(data.getStock());
                        //4.展示通知信息
                        RoundMsg roundMsgBean = data.getRoundMsg();
                        gameData.saveRoundMsg(roundMsgBean);
                        List<String> list = roundMsgBean.getText();
                        // Round state is reset and text shown only when the new message has lines;
                        // otherwise the old text stays on screen.
                        if (list != null && !list.isEmpty()) {
                            mView.resetRoundState();
                            mView.showRoundText(list);
                        }
                        // Posted after all saves. InvestFormatter redraws top data, and
                        // InvestParser makes BuySellPresenter rebuild its shop and knapsack lists
                        // from the cache.
                        EventBus.getDefault().post(new InvestFormatter());
                        EventBus.getDefault().post(new InvestParser());
                        EventBus.getDefault().post(new InvestConstants());
                        mView.onNextDayFinished();

                    }

                    @Override
                    public void onHandleError(Throwable tr, String code, String errorMessage) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Fetches fresh top data without a loading view, saves it, then posts InvestFormatter, which
     * this presenter's own handler shows. Errors are ignored and leave the cached data unchanged.
     */
    public void refreshTopData() {
        GameApi.getShareLife()
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<HomeTopDataInfo>(mView) {
                    @Override
                    public void onSuccess(HomeTopDataInfo data) {
                        GameDataCache.getInstance(mContext).saveTopData(data);
                        EventBus.getDefault().post(new InvestFormatter());
                    }

                    @Override
                    public void onHandleError(Throwable tr, String code, String errorMessage) {
                    }
                });
    }

    /**
     * An InvestCache event starts the same flow as a manual nextDay, loading view included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(InvestCache event) {
        nextDay();
    }
}
