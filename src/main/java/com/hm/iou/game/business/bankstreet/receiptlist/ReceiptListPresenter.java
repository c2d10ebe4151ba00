/*
 * Fetches receipts via GameApi.getDebits for the receipt list helper, caches them through
 * GameDataCache, and converts them into ReceiptInfo items for the list.
 * ReceiptListViewHelper.initView starts the first load, and every InvestRepository event posted on
 * the default EventBus starts another. Each new load cancels the one in flight. The constructor
 * registers with the EventBus, so onDestroy must be called to unregister and cancel any pending
 * request.
 */
package com.hm.iou.game.business.bankstreet.receiptlist;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.business.bankstreet.receiptlist.item.ReceiptInfo;
import com.hm.iou.game.dict.ReceiptStatusType;
import com.hm.iou.game.invest.InvestRepository;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.model.MyReceiptInfo;
import com.hm.iou.game.network.GameApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiptListPresenter extends ViewPresenter<ReceiptListViewHelper, BankStreetIndexFragment>
        implements ReceiptListPresenterContract {

    /**
     * Subscription of the latest load; disposed before a new load and in onDestroy so an older
     * response cannot reach the view.
     */
    private Disposable disposable;

    public ReceiptListPresenter(ReceiptListViewHelper v, BankStreetIndexFragment p) {
        super(v, p);
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so the reload can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiptListChanged(InvestRepository event) {
        //账单列表有更新
        loadReceipts();
    }

    /**
     * 加载收款
     */
    public void loadReceipts() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Shows the loading view's animation while the request runs; onSuccess hides it and
        // onHandleError replaces it with the retry view.
        holder.showEmpty();
        Flowable observable = GameApi.getDebits()
                .compose(SchedulerProvider.applySchedulers());
        ApiSubscriber<List<MyReceiptInfo>> subscriber = new ApiSubscriber<List<MyReceiptInfo>>(view) {
            @Override
            public void onSuccess(List<MyReceiptInfo> list) {
                holder.hideLoading();
                //缓存到本地
                GameDataCache.getInstance(context).saveReceiptList(list);
                holder.setReceipts(toItems(list));
                // After an empty or null response the adapter gets an empty list and showLoading
                // makes the loading view visible again.
                if (list == null || list.isEmpty()) {
                    holder.showLoading();
                }
            }

            @Override
            public void onHandleError(Throwable throwable, String code, String msg) {
                holder.showError();
            }
        };
        observable.subscribeWith(subscriber);
        // Stored as the Disposable so a later load or onDestroy can cancel it.
        disposable = (Disposable) subscriber;
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    private List<ReceiptInfo> toItems(List<MyReceiptInfo> list) {
        List<ReceiptInfo> items = new ArrayList<>();
        if (list == null || list.isEmpty())
            return items;
        for (MyReceiptInfo info : list) {
            items.add(new ReceiptInfo() {
                @Override
                public int getAmount() {
                    return info.getAmount();
                }

                @Override
                public String getId() {
                    return info.getName();
                }

                @Override
                public String getBorrowerName() {
                    return info.getNickName();
                }

                @Override
                public String getLenderName() {
                    return info.getLoanDay();
                }

                @Override
                public ReceiptStatusType getStatus() {
                    return ReceiptStatusType.getInstance(info.getStatus());
                }

                @Override
                public String getCreateTime() {
                    return info.getTodo();
                }

                @Override
                public int getCount() {
                    return info.getInterest();
                }

                @Override
                public String getReceiptNo() {
                    return info.getScheduleRepayDay();
                }

                @Override
                public String getRemark() {
                    return info.getAutoId();
                }
            });
        }
        return items;
    }
}
