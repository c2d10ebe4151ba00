/*
 * Checks whether a bank loan can be taken. loadBorrowDetail fetches the borrow detail for one bank
 * and then either opens the receipt creation panel with its quota or asks the view helper to show
 * the no-amount dialog. Only one request runs at a time, and onDestroy cancels the one still
 * running. Unlike the repayment presenter, this one does not use EventBus.
 */
package com.hm.iou.game.business.bankstreet.bankdetail;

import com.hm.iou.game.network.GameApi;
import com.hm.iou.game.bean.GetBankHaveBorrowDetailRespBean;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;

import io.reactivex.disposables.Disposable;

/**
 * 银行详情
 */
public class BankDetailPresenter extends ViewPresenter<BankDetailViewHelper, BankStreetIndexFragment> implements IBankDetailPresenter {

    private Disposable disposable;


    public BankDetailPresenter(BankDetailViewHelper helper, BankStreetIndexFragment bankDetailIndexFragment) {
        super(helper, bankDetailIndexFragment);
    }

    @Override
    public void onDestroy() {
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }


    /**
     * borrowId comes from BankDetailViewHelper, which sets it only when the bank has a nonzero
     * quota.
     */
    public void loadBorrowDetail(final String borrowId) {

        // Cancelling the earlier request keeps a second tap from opening the creation panel twice.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
        view.showLoadingView();
        disposable =GameApi.getBankWithLoan(borrowId).compose(SchedulerProvider.<GetBankHaveBorrowDetailRespBean>applySchedulers())
                .subscribeWith(new ApiSubscriber<GetBankHaveBorrowDetailRespBean>(view) {
                    @Override
                    public void onSuccess(GetBankHaveBorrowDetailRespBean getBankHaveBorrowDetailRespBean) {
                        view.dismissLoadingView();
                        int amount = getBankHaveBorrowDetailRespBean.getAmount();
                        if(amount == 0){
                            //无还款记录，那么可以创建借条
                            view.showReceiptCreate(true);
                            // The quota and the same borrowId that was passed in go to the
                            // creation panel, so the panel targets the bank that was tapped.
                            view.setReceiptCreateData(getBankHaveBorrowDetailRespBean.getQuota(),borrowId);
                        }else{
                            holder.showNoAmountDialog();
                        }
                    }

                    @Override
                    public void onHandleError(Throwable t, String errorCode, String errorMsg) {
                        // Errors only hide the loading view, and the bank detail panel stays as it
                        // was.
                        view.dismissLoadingView();
                    }
                });

    }
}
