/*
 * Sends the loan-creation request assembled by the view helper and, on success, updates the cached
 * top-bar cash and notifies listeners. createReceipt shows the fragment's loading view, subscribes
 * to GameApi.strikeLoan through the scheduler transformer, and keeps the subscriber so that a
 * later request or onDestroy can cancel the pending one. The success and error callbacks both hide
 * the loading view. Only the success callback asks the holder to show its confirmation dialog.
 */
package com.hm.iou.game.business.bankstreet.receiptcreate;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.bean.CreateReceiptRespBean;
import com.hm.iou.game.bean.req.CreateReceiptReqBean;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.invest.InvestRepository;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.network.GameApi;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import com.hm.iou.sharedata.model.BaseResponse;
import io.reactivex.Flowable;

public class ReceiptCreatePresenter extends ViewPresenter<ReceiptCreateViewHelper,BankStreetIndexFragment> implements ReceiptCreatePresenterContract{

    /**
     * Handle for the latest request. It stays null until the first createReceipt call.
     */
    private Disposable disposable;

    public ReceiptCreatePresenter(ReceiptCreateViewHelper holder, BankStreetIndexFragment view) {
        super(holder, view);
    }

    @Override
    public void onDestroy() {
        // Disposing the pending request stops its callbacks from reaching the view after the
        // screen is destroyed.
        if(disposable != null && !disposable.isDisposed() ){
            disposable.dispose();
        }
    }

    public void createReceipt(CreateReceiptReqBean reqBean){

        // Cancelling the previous request first means only the latest submission reaches
        // onSuccess, so repeated submissions do not update the cash twice.
        if(disposable != null && !disposable.isDisposed() ){
            disposable.dispose();
        }
        view.showLoadingView();
        Flowable<BaseResponse<CreateReceiptRespBean>> apiObservable = GameApi.strikeLoan(reqBean);
        ApiSubscriber<CreateReceiptRespBean> subscriber = new ApiSubscriber<CreateReceiptRespBean>(view) {
            @Override
            public void onSuccess(CreateReceiptRespBean respBean) {
                view.dismissLoadingView();
                // The cached top data is read, changed and saved back, so only cash is replaced
                // and the other top-bar fields are kept.
                GameDataCache cache = GameDataCache.getInstance(context);
                HomeTopDataInfo topData = cache.getTopData();
                topData.setCash(respBean.getCash());
                cache.saveTopData(topData);
                // New instances of these two types are posted as signals to any EventBus
                // subscriber registered for them.
                EventBus.getDefault().post(new InvestFormatter());
                EventBus.getDefault().post(new InvestRepository());
                holder.showDialog();

            }

            @Override
            public void onHandleError(Throwable e, String errorCode, String errorMessage) {
                view.dismissLoadingView();
            }
        };

        apiObservable.compose(SchedulerProvider.<CreateReceiptRespBean>applySchedulers()).subscribeWith((ApiSubscriber)subscriber);

        // Stored so that the next createReceipt or onDestroy can dispose it.
        disposable = (Disposable) subscriber;
    }

}
