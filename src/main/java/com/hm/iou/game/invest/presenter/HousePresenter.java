/*
 * Drives the house investment screen. It builds the list from the cached catalogue, top data and
 * owned houses, gates buying and selling on each item's checks, and opens an amount dialog whose
 * confirmation sends a buy or sell request. A successful trade writes the returned cash, assets
 * and owned houses back into the cache and rebuilds the list. It also posts an InvestFormatter
 * event, and every presenter registered on EventBus, this one included, reloads when that event
 * arrives. Registration happens in onCreate and is undone in onDestroy, so events arrive only
 * between those two calls.
 */
package com.hm.iou.game.invest.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.bean.HouseTransactionRespBean;
import com.hm.iou.game.business.invest.view.InvestAmountDialog;
import com.hm.iou.game.business.invest.view.list.HoldingInfo;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.invest.contract.HousePresenterContract;
import com.hm.iou.game.invest.contract.HouseView;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.HouseListItemInfo;
import com.hm.iou.game.model.MyHouseInfo;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.log.LogHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HousePresenter extends BasePresenter2<HouseView> implements HousePresenterContract {

    public HousePresenter(Context context, HouseView view) {
        super(context, view);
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

    /**
     * Reads all three inputs from the shared cache on each call, so it shows fresh data only if it
     * runs after the cache has been updated.
     */
    public void loadHouseList() {
        List<HouseListItemInfo> houseList = GameDataCache.getInstance(mContext).getAllHouseList();
        HomeTopDataInfo gotData = GameDataCache.getInstance(mContext).getTopData();
        List<MyHouseInfo> myHouseList = GameDataCache.getInstance(mContext).getMyHouseList();
        List<HoldingInfo> list = HouseListFactory.buildHouseItems(mContext, houseList, gotData, myHouseList);
        mView.showHouseList(list);
    }

    /**
     * Delivered on the main thread because it touches the view; it fires after any trade on this
     * screen or the stock screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldCoinAndCreditChanged(InvestFormatter dataFormatter) {
        loadHouseList();
    }

    public void sellHouse(HoldingInfo houseInfo) {
        // This check also keeps getSetCount above zero, which the per-unit cost division below
        // needs.
        if (!houseInfo.isRenewable()) {
            mView.toastMessage("请先拥有此房屋");
            return;
        }

        String imgPath = "file://" + GameImageManager.getInstance(mContext).getImagePath(GameImageManager.ImageType.BUILDING, houseInfo.getDescription(), "pop");
        // getAmount is the price now and getCode what all owned houses cost, so two houses bought
        // for 6000 in all and priced at 3600 bring in 600 each.
        int mySellPrice = houseInfo.getAmount() - (int) (houseInfo.getCode() / houseInfo.getSetCount());

        // Selling is capped at the number of units owned and priced at the per-unit difference
        // computed above.
        mView.showSellDialog(imgPath, houseInfo.getName(), houseInfo.getSetCount(), mySellPrice, new InvestAmountDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int number) {
                LogHelper.logInfo("确认出售房产，数量为：" + number);
                requestSellHouse(houseInfo.getDescription(), number);
            }
        });
    }

    public void buyHouse(HoldingInfo houseInfo) {
        if (!houseInfo.isChecked()) {
            mView.toastMessage("未达到购房要求");
            return;
        }

        // Cash is read again from the cache rather than from the item, so the cap uses the latest
        // saved cash.
        HomeTopDataInfo topData = GameDataCache.getInstance(mContext).getTopData();
        long maxNum = 1;
        if (topData != null) {
            // Integer division caps the count at what the cash covers: 10000 cash at a price of
            // 3600 allows 2. With no top data, the cap stays at 1.
            maxNum = topData.getCash() / houseInfo.getAmount();
        }
        String imgPath = "file://" + GameImageManager.getInstance(mContext).getImagePath(GameImageManager.ImageType.BUILDING, houseInfo.getDescription(), "pop");
        mView.showBuyDialog(imgPath, houseInfo.getName(), maxNum, houseInfo.getAmount(), new InvestAmountDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int number) {
                LogHelper.logInfo("确认购买房产，数量为：" + number);
                requestBuyHouse(houseInfo.getDescription(), number);
            }
        });
    }

    private void requestSellHouse(String houseCode, int count) {
        // The loading view is shown before the request and dismissed in both the success and the
        // error callback.
        mView.showLoadingView();
        // The request is disposed when the fragment is destroyed and runs on the schedulers that
        // RxSchedulers supplies.
        GameApi.saleHouse(houseCode, count)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiSubscriber<HouseTransactionRespBean>(mView) {
                    @Override
                    public void onSuccess(HouseTransactionRespBean houseTransactionResponse) {
                        mView.dismissLoadingView();
                        onHouseTransactionSuccess(houseTransactionResponse);
                    }

                    // An error only dismisses the loading view here; the cache and the list stay
                    // unchanged.
                    @Override
                    public void onHandleError(Throwable exception, String errCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    private void requestBuyHouse(String houseCode, int count) {
        mView.showLoadingView();
        GameApi.buyHouse(houseCode, count)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiSubscriber<HouseTransactionRespBean>(mView) {
                    @Override
                    public void onSuccess(HouseTransactionRespBean houseTransactionResponse) {
                        mView.dismissLoadingView();
                        onHouseTransactionSuccess(houseTransactionResponse);
                    }

                    @Override
                    public void onHandleError(Throwable exception, String errCode, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    private void onHouseTransactionSuccess(HouseTransactionRespBean houseTransactionResponse) {
        // If no top data is cached, a fresh object is created so the returned cash and assets can
        // still be saved; otherwise the other cached fields keep their values.
        HomeTopDataInfo topData = GameDataCache.getInstance(mContext).getTopData();
        if (topData == null) {
            topData = new HomeTopDataInfo();
        }
        topData.setAssets(houseTransactionResponse.getAssets());
        topData.setCash(houseTransactionResponse.getCash());
        // The cache is written before loadHouseList runs, because loadHouseList reads it back.
        GameDataCache.getInstance(mContext).saveTopData(topData);
        GameDataCache.getInstance(mContext).setMyHouseList(houseTransactionResponse.getCycleHouseResponseList());

        loadHouseList();
        // Tells the stock presenter, and this one, to reload with the new cash.
        EventBus.getDefault().post(new InvestFormatter());
    }
}
