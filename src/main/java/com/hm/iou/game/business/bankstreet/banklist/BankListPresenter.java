/*
 * Drives the bank list part of the bank street screen. It fetches the bank list, caches it, wraps
 * each entry as a BankListItem for the view helper, and fetches one bank's quota when asked. An
 * InvestConstants event posted on EventBus reloads the list on the main thread. A successful quota
 * request opens the detail page on the fragment and then reloads the list. The constructor
 * registers with EventBus and onDestroy unregisters it, so onDestroy must be called when the
 * presenter is no longer used.
 */
package com.hm.iou.game.business.bankstreet.banklist;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.invest.InvestConstants;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.model.BankDetailInfo;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.network.GameApi;

import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the bank list and the quota for one bank; each new list load disposes the last list load,
 * and each new quota request disposes the last quota request.
 */
public class BankListPresenter extends ViewPresenter<BankListViewHelper, BankStreetIndexFragment>
        implements BankListPresenterContract {

    /**
     * Subscriber of the list load in flight; disposed by the next load and by onDestroy.
     */
    private Disposable disposable;
    /**
     * Subscriber of the quota request in flight; disposed by the next request and by onDestroy.
     */
    private Disposable detailDisposable;

    public BankListPresenter(BankListViewHelper holder, BankStreetIndexFragment view) {
        super(holder, view);
        // The presenter receives events from construction until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankStreetListChanged(InvestConstants event) {
        // Any event of this type reloads the whole list; the event object itself is not read.
        loadBankList();
    }
    /**
     * 加载银行列表
     */
    public void loadBankList() {
        // Cancelling the running load keeps an older response from overwriting the list after a
        // newer load has started.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        holder.showLoading();

        Flowable observable = GameApi.getBankList();
        ApiSubscriber<List<BankDetailInfo>> subscriber = new ApiSubscriber<List<BankDetailInfo>>(view) {

            @Override
            public void onSuccess(List<BankDetailInfo> bankDetailInfoList) {
                // showBankList runs even when the list is empty; showEmpty below then replaces
                // that state.
                holder.showBankList();
                // The server list is cached as received, before it is wrapped for display.
                GameDataCache.getInstance(context).saveBankList(bankDetailInfoList);
                // buildItems returns an empty list for null input, so the adapter gets a list even
                // then.
                holder.setBankList(buildItems(bankDetailInfoList));
                if (bankDetailInfoList == null || bankDetailInfoList.isEmpty()) {
                    holder.showEmpty();
                }
            }

            @Override
            public void onHandleError(Throwable throwable, String code, String msg) {
                // An error only switches to the retry state; the adapter keeps whatever data it
                // already holds.
                holder.showError();
            }
        };

        // The request starts here on the threads set by SchedulerProvider; subscribeWith returns
        // the same subscriber object.
        observable.compose(SchedulerProvider.applySchedulers()).subscribeWith(subscriber);
        // Kept so the next load or onDestroy can cancel this one.
        disposable = subscriber;
    }

    @Override
    public void onDestroy() {
        // Both requests are cancelled so that no callback reaches the views after teardown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    //其中quota 字段 = 0 表示无额度， = -1 表示没有开通流水
    private List<BankListItem> buildItems(List<BankDetailInfo> bankDetailInfoList) {
        List<BankListItem> list = new ArrayList<>();
        // Null and empty input both give a new, empty list.
        if (bankDetailInfoList == null || bankDetailInfoList.isEmpty()) {
            return list;
        }

        for (int i = 0; i < bankDetailInfoList.size(); i++) {
            // Declared final so the anonymous item below can capture this entry.
            final BankDetailInfo bankInfo = bankDetailInfoList.get(i);
            list.add(new BankListItem() {
                @Override
                public String getName() {
                    return bankInfo.getName();
                }

                @Override
                public String getCode() {
                    return bankInfo.getCode();
                }

                @Override
                public int getQuota() {
                    return bankInfo.getQuota();
                }

                @Override
                public String getImageUrl() {
                    // The logo path comes from the local image store, keyed by the bank code, not
                    // from the server entry.
                    return GameImageManager.getInstance(context).getImagePath(GameImageManager.ImageType.BANK, bankInfo.getCode());
                }
            });
        }
        return list;
    }
    /**
     * 根据银行编码请求流水账额度
     */
    public void showBankDetail(String code) {
        // A new tap while a request is running cancels that request, so only the last tapped
        // bank's result opens the detail page.
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
        }
        // Uses the fragment's loading overlay, not the list helper's loading view.
        view.showLoadingView();

        Flowable observable = GameApi.getApplyAmount(code);
        ApiSubscriber<BankDetailInfo> subscriber = new ApiSubscriber<BankDetailInfo>(view) {

            @Override
            public void onSuccess(BankDetailInfo bankDetailInfo) {
                view.dismissLoadingView();
                // showBankDetail creates the detail page on first use, so it has to run before
                // setBankDetail below.
                view.showBankDetail(true);
                // After a successful request the whole list is fetched again from the server.
                loadBankList();
                view.setBankDetail(bankDetailInfo.getQuota(), bankDetailInfo.getName(), bankDetailInfo.getCode());
            }

            @Override
            public void onHandleError(Throwable throwable, String code, String msg) {
                // On error only the overlay closes; the detail page is not opened.
                view.dismissLoadingView();
            }
        };

        observable.compose(SchedulerProvider.applySchedulers()).subscribeWith(subscriber);
        // Stored for cancellation by the next quota request or by onDestroy.
        detailDisposable = subscriber;
    }
}
