/*
 * Drives the stock investment screen: it shows the player's cash alongside a list built from the
 * cached stocks, and it sends buy and sell requests. A successful trade saves the returned top
 * data and stock list into the shared cache and posts an InvestFormatter event. The list is
 * redrawn only when that event comes back to onGoldCoinChanged, so the EventBus registration made
 * in onCreate is what refreshes the screen after a trade.
 */
package com.hm.iou.game.invest.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.bean.BuyAndSellStockResBean;
import com.hm.iou.game.business.invest.view.list.StockInfo2;
import com.hm.iou.game.dict.StockLiftType;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.invest.contract.StockPresenterContract;
import com.hm.iou.game.invest.contract.StockView;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.model.StockInfo;
import com.hm.iou.game.network.GameApi;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockPresenter extends BasePresenter2<StockView> implements StockPresenterContract {

    /**
     * The cache is looked up once in the constructor; the house presenter reads the same data
     * through GameDataCache.getInstance.
     */
    GameDataCache gameData;

    public StockPresenter(Context context, StockView view) {
        super(context, view);

        gameData = GameDataCache.getInstance(mContext);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void loadStockList() {
        // Expects cached top data to exist, because getCash is called on it directly.
        long currentGoldCoinCnt = gameData.getTopData().getCash();
        List<StockInfo> stockInfoList = gameData.getStockList();
        mView.showStockList(currentGoldCoinCnt, buildStockItems(stockInfoList));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldCoinChanged(InvestFormatter action) {
        loadStockList();
    }


    public void sellStock(String code, int cnt) {
        // Shows the loading view, disposes the request when the fragment is destroyed, and uses
        // SchedulerProvider for threading; both callbacks dismiss the loading view.
        mView.showLoadingView();
        GameApi.saleStock(code, cnt)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<BuyAndSellStockResBean>(mView) {
                    @Override
                    public void onSuccess(BuyAndSellStockResBean response) {
                        mView.dismissLoadingView();
                        onStockTransactionSuccess(response);
                    }

                    @Override
                    public void onHandleError(Throwable exception, String errCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }


    public void buyStock(String code, int cnt) {
        mView.showLoadingView();
        // Mirrors sellStock but calls the buy endpoint with the same code and count.
        GameApi.buyStock(code, cnt)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<BuyAndSellStockResBean>(mView) {
                    @Override
                    public void onSuccess(BuyAndSellStockResBean response) {
                        mView.dismissLoadingView();
                        onStockTransactionSuccess(response);
                    }

                    @Override
                    public void onHandleError(Throwable exception, String errCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    private List<StockInfo2> buildStockItems(List<StockInfo> stockInfoList) {
        List<StockInfo2> list = new ArrayList<>();
        if (stockInfoList == null || stockInfoList.isEmpty()) {
            return list;
        }

        // Each item is an anonymous wrapper whose getters read the captured StockInfo at call
        // time.
        for (int i = 0; i < stockInfoList.size(); i++) {
            StockInfo stockInfo = stockInfoList.get(i);
            list.add(new StockInfo2() {
                @Override
                public String getStockId() {
                    // Every item returns the same shared stock image path as a file URI, not a
                    // per-stock id.
                    return "file://" + GameImageManager.getInstance(mContext).getImagePath(GameImageManager.ImageType.STOCK, "stock");
                }

                @Override
                public String getStockCode() {
                    return stockInfo.getCode();
                }

                @Override
                public String getStockName() {
                    return stockInfo.getName();
                }

                @Override
                public double getChangePercent() {
                    // The reported change percent is the stock's cost value as stored.
                    return stockInfo.getCost();
                }

                @Override
                public double getPrice() {
                    return stockInfo.getPrice();
                }

                @Override
                public long getHoldCount() {
                    return stockInfo.getAmount();
                }

                @Override
                public StockLiftType getLiftType() {
                    return StockLiftType.getInstance(stockInfo.getLifting());
                }
            });

        }
        return list;
    }

    private void onStockTransactionSuccess(BuyAndSellStockResBean response) {
        // The whole cached top data is replaced by the response's data, whereas the house flow
        // updates only cash and assets.
        gameData.saveTopData(response.getData());
        gameData.setStockList(response.getStock());
        // This post triggers loadStockList here and loadHouseList in the house presenter.
        EventBus.getDefault().post(new InvestFormatter());
    }
}
