/*
 * Switches between the stock and real-estate views when an InvestTypeHolder event arrives on
 * EventBus; it listens only between onCreate and onDestroy.
 */
package com.hm.iou.game.invest.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.game.dict.InvestType;
import com.hm.iou.game.invest.InvestTypeHolder;
import com.hm.iou.game.invest.contract.InvestTypePresenterContract;
import com.hm.iou.game.invest.contract.InvestTypeView;
import com.hm.iou.log.LogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvestTypePresenter extends BasePresenter2<InvestTypeView> implements InvestTypePresenterContract {

    public InvestTypePresenter(Context context, InvestTypeView view) {
        super(context, view);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Events posted before this registration are not delivered, because the subscription is
        // not sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes the view. Any type other than real estate or
     * stock is ignored, and the current view stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowInvestType(InvestTypeHolder holder) {
        LogHelper.logInfo("收到evenBus事件");
        //房地产
        if (InvestType.REALESTATE.equals(holder.getInvestType())) {
            mView.showHouseView();
        } else if (InvestType.STOCK.equals(holder.getInvestType())) {
            mView.showStockView();
        }
    }
}
