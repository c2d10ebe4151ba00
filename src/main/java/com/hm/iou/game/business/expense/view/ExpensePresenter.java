/*
 * Runs the heal request for the expense panel and writes the result back into the shared game
 * cache. It shows a loading view on the fragment and hides it again on both success and error. On
 * success it copies assets, cash and health from the response into the cached top data and posts
 * an InvestFormatter event.
 */
package com.hm.iou.game.business.expense.view;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.bean.AddHealthRespBean;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.log.LogHelper;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ExpensePresenter extends ViewPresenter<DefaultViewHelper, ExpenseFragment> {

    Disposable disposable;

    public ExpensePresenter(DefaultViewHelper customView, ExpenseFragment iView) {
        super(customView, iView);
    }

    @Override
    public void onDestroy() {
        if(disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void addHealth() {
        if(disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
        // Every path of the request below dismisses this loading view, in onSuccess as well as in
        // onHandleError.
        view.showLoadingView();
        GameApi.getConsumption("1001").compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<AddHealthRespBean>(view) {
                    @Override
                    public void onSuccess(AddHealthRespBean bean) {
                        LogHelper.logInfo("成功增加健康值：" + bean.toString());
                        view.dismissLoadingView();
                        // If nothing is cached yet, a fresh object is used, so only the three
                        // fields from the response get set.
                        HomeTopDataInfo topData = GameDataCache.getInstance(context).getTopData();
                        if (topData == null) {
                            topData = new HomeTopDataInfo();
                        }
                        topData.setAssets(bean.getAssets());
                        topData.setCash(bean.getCash());
                        topData.setHealth(bean.getHealth());
                        // The cache is saved before the event is posted, so any subscriber that
                        // reads the cache when the event arrives sees the new values.
                        GameDataCache.getInstance(context).saveTopData(topData);
                        EventBus.getDefault().post(new InvestFormatter());
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        view.dismissLoadingView();
                    }
                });
    }
}
