/*
 * Presenter for the receipt detail helper that adds no behaviour of its own: construction passes
 * nulls to ViewPresenter, and onDestroy does nothing.
 */
package com.hm.iou.game.business.bankstreet.receiptdetail;

import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.mvp.ViewPresenter;

public class ReceiptDetailPresenter extends ViewPresenter<ReceiptDetailViewHelper, BankStreetIndexFragment>
        implements ReceiptDetailPresenterContract {

    protected ReceiptDetailPresenter() {
        super(null, null);
    }


    @Override
    public void onDestroy() {
    }
}
