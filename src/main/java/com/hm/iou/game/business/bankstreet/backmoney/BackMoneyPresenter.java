/*
 * Drives the repayment panel of the bank street screen: submitBackMoney sends a repayment for one
 * receipt. On success it updates the panel, writes the new cash, credit and assets into the cached
 * top data, posts three update events and picks which credit dialog to show. The presenter
 * registers itself on the default EventBus when it is built and unregisters only in onDestroy, so
 * onDestroy must run once the panel is torn down. Dialogs and the repay button state live on the
 * view helper, while the loading view and panel visibility go through the fragment.
 */
package com.hm.iou.game.business.bankstreet.backmoney;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.game.bean.BackMoneyReceiptRespBean;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.dict.CreditQuotaChangeType;
import com.hm.iou.game.invest.InvestConstants;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.invest.InvestRepository;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏中的还款详情
 */
public class BackMoneyPresenter extends ViewPresenter<BackMoneyViewHelper, BankStreetIndexFragment> implements IBackMoneyPresenter{

    /**
     * Holds the repayment request that is still running, so a new submit or onDestroy can cancel
     * it.
     */
    private Disposable disposable;

    public BackMoneyPresenter(BackMoneyViewHelper helper, BankStreetIndexFragment indexFragment) {
        super(helper, indexFragment);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread whenever an InvestFormatter event is posted, including the one that
     * submitBackMoney posts after a repayment, so the button is grayed or enabled again against
     * the freshly saved cash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankStreetListChanged(InvestFormatter event) {
        holder.refreshGrayStatus();
    }

    @Override
    public void onDestroy() {
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The earlier request is disposed first, so after repeated taps only the newest result updates
     * the panel.
     */
    public void submitBackMoney(String id) {
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        view.showLoadingView();
        disposable =GameApi.repayment(id)
                .compose(SchedulerProvider.<BackMoneyReceiptRespBean>applySchedulers())
                .subscribeWith(new ApiSubscriber<BackMoneyReceiptRespBean>(view) {
                    @Override
                    public void onSuccess(BackMoneyReceiptRespBean backMoneyReceiptRespBean) {
                        view.dismissLoadingView();
                        view.showBackMoney(false);
                        view.showReceiptDetail(true);

                        view.showReceiptPaidState();
                        long cash = backMoneyReceiptRespBean.getCash();
                        int credit = backMoneyReceiptRespBean.getCredit();
                        long assets = backMoneyReceiptRespBean.getAssets();

                        // The cached entry is read, changed and saved back, so later readers of
                        // the top data see the balance after the repayment.
                        HomeTopDataInfo dataInfo = GameDataCache.getInstance(context).getTopData();
                        dataInfo.setCash(cash);
                        dataInfo.setCredit(credit);
                        dataInfo.setAssets(assets);
                        GameDataCache.getInstance(context).saveTopData(dataInfo);

                        EventBus.getDefault().post(new InvestFormatter());
                        EventBus.getDefault().post(new InvestRepository());
                        EventBus.getDefault().post(new InvestConstants());

                        // Only one outcome is shown. A reduced quota shows the subtract dialog and
                        // returns, ignoring any credit change. Otherwise a credit rise shows the
                        // result dialog, which chains a second dialog only if the quota also went
                        // up. For example, quotaChange REDUCE with creditChange GO_UP shows only
                        // the subtract dialog, and GO_UP for both shows two dialogs. When neither
                        // case applies, no dialog appears.
                        int quotaChange = backMoneyReceiptRespBean.getQuotaChange();
                        //当还款额度降低的时候，直接弹窗
                        if(CreditQuotaChangeType.REDUCE.getType() == quotaChange){
                            holder.showSubtractCreditDialog();
                            return;
                        }
                        //判断信用等级是否提升
                        int creditChange = backMoneyReceiptRespBean.getCreditChange();
                        if(CreditQuotaChangeType.GO_UP.getType() == creditChange){
                            //信用等级上升
                            if(CreditQuotaChangeType.GO_UP.getType() == quotaChange){
                                //还款额度也提升
                                holder.showAddCreditResultDialog(true);
                            }else{
                                holder.showAddCreditResultDialog(false);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Throwable t, String errorCode, String errorMsg) {
                        // On failure only the loading view is hidden, and the panel is left as it
                        // was.
                        view.dismissLoadingView();
                    }
                });
    }
}
